/*
 * Binds a list of HdCodeDetails.Data to rows of item_hd_details, one row per element in list
 * order, each showing step, in_money and deal_time after a fixed label. The list is held by
 * reference, so a caller that changes it must notify the adapter itself; the context argument is
 * not kept.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.HdCodeDetails;

import java.util.List;

/**
 * The cash-back steps of one merchant code: step, amount and the time the step was reached.
 */
public class HdDetailsAdapter extends RecyclerView.Adapter<HdDetailsAdapter.HdDetailsViewHolder> {
    public View inflatedView;
    public List<HdCodeDetails.Data> details;

    public HdDetailsAdapter(Context context, List<HdCodeDetails.Data> details) {
        this.details = details;
    }

    @Override
    public int getItemCount() {
        // A size is never negative, so this always returns the list size, zero for an empty list;
        // a null list throws here.
        return details.size() > 0 ? details.size() : 0;
    }

    @NonNull
    @Override
    public HdDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hd_details, parent, false);
        return new HdDetailsViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull HdDetailsViewHolder holder, int position) {
        // The step value is appended after the word 活动, so step 2 reads 活动步骤: 活动2; an object
        // getter that returns null shows the text null.
        holder.stepText.setText("活动步骤: 活动" + details.get(position).getStep());
        holder.moneyText.setText("返现金额: " + details.get(position).getIn_money());
        holder.timeText.setText("达标时间: " + details.get(position).getDeal_time());
    }

    public class HdDetailsViewHolder extends RecyclerView.ViewHolder {
        public TextView stepText;
        public TextView moneyText;
        public TextView timeText;

        public HdDetailsViewHolder(@NonNull View itemView) {
            super(itemView);
            stepText = itemView.findViewById(R.id.hd_details_step_text);
            moneyText = itemView.findViewById(R.id.hd_details_money_text);
            timeText = itemView.findViewById(R.id.hd_details_time_text);
        }
    }
}
