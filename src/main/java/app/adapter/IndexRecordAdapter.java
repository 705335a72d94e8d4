/*
 * Lists index records. Each row shows a source label chosen from an integer type, a time, and a
 * count with a leading plus sign. Row taps go to an optional listener as the row index. Data comes
 * in through the constructor list and is read again on each bind, so list changes need an adapter
 * notify call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.IndexRecord;

import java.util.List;

public class IndexRecordAdapter extends RecyclerView.Adapter<IndexRecordAdapter.IndexRecordHolder> {
    public List<IndexRecord.Data> records;
    public View rootView;
    public IndexRecordItemClickListener clickListener = null;

    public IndexRecordAdapter(Context context, List<IndexRecord.Data> records){
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // Equals the list size, 0 when empty. The list must be non-null.
        return records.size() > 0 ? records.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull IndexRecordHolder holder,final int position) {
        // Only types 0, 1 and 2 set the source text. Any other value leaves the text from the
        // holder's previous bind, or the layout default on a fresh row.
        switch(records.get(position).getType()){
            //0:个人提货,1:个人激活,2:有效代理
            case 0:
                holder.sourceText.setText("来源：个人提货");
                break;
            case 1:
                holder.sourceText.setText("来源：个人激活");
                break;
            case 2:
                holder.sourceText.setText("来源：有效代理");
                break;
        }
        // The create_time value is appended directly after the time label, with no separator
        // added.
        holder.timeText.setText("时间" + records.get(position).getCreate_time());
        // The plus sign is always prepended, so a count of 5 shows as "+5".
        holder.numsText.setText("+" + records.get(position).getNums());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    // The position is read at tap time, so it follows later inserts and removals.
                    // It is RecyclerView.NO_POSITION (-1) for a row that has been removed.
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public IndexRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_record,parent,false);
        IndexRecordHolder indexRecordHolder = new IndexRecordHolder(rootView);
        return indexRecordHolder;
    }

    /**
     * Looks up the row's three text views and its container once per inflated row, so binding only
     * sets text and the click listener.
     */
    public class IndexRecordHolder extends RecyclerView.ViewHolder{
        public TextView sourceText;
        public TextView timeText;
        public TextView numsText;
        public ConstraintLayout container;

        public IndexRecordHolder(@NonNull View itemView) {
            super(itemView);
            sourceText = (TextView) itemView.findViewById(R.id.item_index_textview_1);
            timeText = (TextView) itemView.findViewById(R.id.item_index_textview_2);
            numsText = (TextView) itemView.findViewById(R.id.item_index_textview_3);
            container = (ConstraintLayout) itemView.findViewById(R.id.item_index_container);
        }
    }

    public void setClickListener(IndexRecordAdapter.IndexRecordItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    public interface IndexRecordItemClickListener{
        public void onItemClick(int position);
    }
}
