/*
 * Shows a list of monthly dividend records, one row per entry with its time and sum, and reports
 * taps on a row to an optional listener. The row layout is inflated with the constructor's
 * context, and each bound row reads its entry from the records list by position. Callers register
 * for taps by assigning the public clickListener field directly; while it is null, taps do
 * nothing.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.DividendRecordMonth;

import java.util.List;

public class DividendRecordAdapter extends RecyclerView.Adapter<DividendRecordAdapter.DividendRecordViewHolder> {
    public View rowView;
    public Context context;
    public List<DividendRecordMonth.Data> records;

    public DividendRecordAdapter(Context context, List<DividendRecordMonth.Data> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // Returns the list's size, and an empty list gives zero rows; records must not be null,
        // since size() is called on it.
        return records.size() > 0 ? records.size() : 0;
    }

    public class DividendRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText, sumText;
        public ConstraintLayout itemLayout;
        public DividendRecordViewHolder(View view) {
            super(view);
            timeText = view.findViewById(R.id.time_text);
            sumText = view.findViewById(R.id.reward_text);
            itemLayout = view.findViewById(R.id.item_container);
        }
    }

    @Override
    public DividendRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // rowView only keeps the most recently inflated row; each new holder overwrites it.
        rowView = LayoutInflater.from(context).inflate(R.layout.item_dividend_record,parent,false);
        return new DividendRecordViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(DividendRecordViewHolder holder, int position) {
        // Appending "" turns the getter's value into text, so a null value shows as the word
        // "null".
        holder.timeText.setText(records.get(position).getTime() + "");
        holder.sumText.setText(records.get(position).getSum_money() + "");

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener != null) {
                    // The position is read at click time rather than captured at bind, so it
                    // follows moves; a row already removed reports -1 (RecyclerView.NO_POSITION),
                    // and that value is passed on unchanged.
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public interface DividendClickListener {
        void onItemClick(int position);
    }

    public DividendClickListener clickListener = null;
}
