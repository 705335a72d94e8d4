/*
 * Lists reward records as rows of task description, creation time and a claimed or unclaimed
 * label, with no click handling. onCreateViewHolder inflates it_recycler_lottery and looks up
 * three text views, and onBindViewHolder fills them from the record list given to the constructor.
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
import com.hc.posalliance.model.LotteryNumberDetails;

import java.util.List;

public class LotteryDetailAdapter extends RecyclerView.Adapter<LotteryDetailAdapter.LotteryDetailViewHolder> {
    /**
     * Held by reference, so it must be non-null because getItemCount reads its size.
     */
    private List<LotteryNumberDetails.Data> records;

    public LotteryDetailAdapter(Context context, List<LotteryNumberDetails.Data> records) {
        this.records = records;
    }

    @Override
    public int getItemCount() {
        return records.size() > 0 ? records.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull LotteryDetailViewHolder holder, int position) {
        // Appending "" turns any value into text, so a null description shows as "null".
        holder.taskDescText.setText(records.get(position).getTask_desc() + "");
        holder.createTimeText.setText(records.get(position).getCreate_time() + "");
        // Only reward_status 0 shows the unclaimed text, and any other value, such as 1 or 2,
        // shows the claimed text.
        if (records.get(position).getReward_status() == 0) {
            holder.statusText.setText("未领取");
        } else {
            holder.statusText.setText("已领取");
        }
    }

    @NonNull
    @Override
    public LotteryDetailAdapter.LotteryDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.it_recycler_lottery, parent, false);
        return new LotteryDetailViewHolder(inflatedView);
    }

    class LotteryDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView taskDescText;
        private TextView createTimeText;
        private TextView statusText;

        LotteryDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each id must exist in it_recycler_lottery, or the field stays null and
            // onBindViewHolder throws.
            taskDescText = itemView.findViewById(R.id.nameText);
            createTimeText = itemView.findViewById(R.id.tv_expire_desc);
            statusText = itemView.findViewById(R.id.countText);
            ConstraintLayout layout = itemView.findViewById(R.id.it_core_layout);
        }
    }

    private View inflatedView;
}
