/*
 * Lists past lottery records, each row showing the reward and the draw time as plain text taken
 * from the entry at that position. Rows have no click handling and are inflated with the parent
 * view's context.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.HistoryLotteryRecord;

import java.util.List;

public class RewardRecordAdapter extends RecyclerView.Adapter<RewardRecordAdapter.RewardViewHolder> {
    public View rowView;
    public List<HistoryLotteryRecord.Data> records;

    public RewardRecordAdapter(Context context, List<HistoryLotteryRecord.Data> records) {
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // records must not be null; an empty list yields zero rows.
        return records.size() > 0 ? records.size() : 0;
    }

    public class RewardViewHolder extends RecyclerView.ViewHolder {
        public TextView rewardText, timeText;

        public RewardViewHolder(View view) {
            super(view);
            rewardText = view.findViewById(R.id.reward_text);
            timeText = view.findViewById(R.id.time_text);
        }
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_record,parent,false);
        return new RewardViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RewardViewHolder holder, int position) {
        // Both values are converted by appending "", so numbers show in their default form and
        // null shows as "null".
        holder.rewardText.setText(records.get(position).getReward() + "");
        holder.timeText.setText(records.get(position).getLottery_time() + "");
    }
}
