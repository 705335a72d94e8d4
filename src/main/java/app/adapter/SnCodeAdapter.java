/*
 * Lists code records from QueryMySnCode, showing merchant name, terminal serial, creation time, a
 * detail text and a binding status label on each row. Row taps go to an optional
 * SnCodeClickListener as adapter positions. Every field is read straight from snCodeList at bind
 * time. The listener is set separately through setItemClickListener and read again on each tap.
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
import com.hc.posalliance.model.QueryMySnCode;

import java.util.List;

public class SnCodeAdapter extends RecyclerView.Adapter<SnCodeAdapter.SnCodeViewHolder> {

    //view
    public View inflatedView;
    /**
     * Null until setItemClickListener is called, and taps are ignored while it is null.
     */
    public SnCodeClickListener itemClickListener = null;

    //data
    public List<QueryMySnCode.Data> snCodeList;

    public SnCodeAdapter(Context context, List<QueryMySnCode.Data> snCodeList) {
        this.snCodeList = snCodeList;
    }

    @Override
    public int getItemCount() {
        return snCodeList.size() > 0 ? snCodeList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull SnCodeViewHolder holder, int position) {

        // Each field is forced to a String with "", so a null value shows up as the text "null".
        String alipay_name = "" + snCodeList.get(position).getAlipay_name();
        String mer_name = "" + snCodeList.get(position).getMer_name();
        String sn = "" + snCodeList.get(position).getSn();
        String create_time = "" + snCodeList.get(position).getCreate_time();
        String detail = "" + snCodeList.get(position).getDetail();
        int status = snCodeList.get(position).getStatus();

        holder.merchantNameText.setText("商户名称: " + mer_name);
        holder.snText.setText("机身终端号: " + sn);
        holder.createTimeText.setText("编码生成时间: " + create_time);

        // The detail text is shown on its own, with no label in front of it.
        holder.detailText.setText("" + detail);

        // Status 0 and 1 each pick one of two binding labels. Any other code sets nothing, so a
        // recycled row keeps the label from its earlier item.
        switch (status){

            case 0:
                holder.bindStatusText.setText("未绑定返利账户");
                break;

            case 1:
                holder.bindStatusText.setText("已绑定返利账户");
                break;
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    // The position is taken at click time and may be RecyclerView.NO_POSITION (-1)
                    // during removal or before layout. It is passed on unchanged, so the listener
                    // must check it before indexing snCodeList.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public SnCodeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sn_code, viewGroup, false);
        return new SnCodeViewHolder(inflatedView);
    }

    public class SnCodeViewHolder extends RecyclerView.ViewHolder {

        public TextView merchantNameText;
        public TextView snText;
        public TextView createTimeText;
        public TextView detailText;
        public TextView bindStatusText;
        public ConstraintLayout itemLayout;

        public SnCodeViewHolder(@NonNull View itemView) {
            super(itemView);

            merchantNameText = itemView.findViewById(R.id.name_txt);
            snText = itemView.findViewById(R.id.terminal_sn_txt);
            createTimeText = itemView.findViewById(R.id.time_txt);
            detailText = itemView.findViewById(R.id.detail_txt);
            bindStatusText = itemView.findViewById(R.id.bind_status_txt);
            itemLayout = itemView.findViewById(R.id.item_root);
        }
    }

    /**
     * Receives the tapped row's adapter position.
     */
    public interface SnCodeClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces any earlier listener, and passing null stops taps from being reported.
     */
    public void setItemClickListener(SnCodeClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
