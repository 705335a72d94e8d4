/*
 * Lists activity periods, one row per entry, each showing the step, a status label in its own
 * color, the active count and four time stamps. onBindViewHolder first turns each field into a
 * string, so null values show as the text "null". It then picks the status label and color by
 * matching the status string. The adapter has no click handling, so the rows are display-only.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.KingListModel;

import java.util.List;

public class KingListAdapter extends RecyclerView.Adapter<KingListAdapter.KingListViewHolder> {

    /**
     * Used for inflation and for looking up the status text colors.
     */
    private Context context;
    private List<KingListModel.Data> dataList;
    private View inflatedView;

    public KingListAdapter(Context context, List<KingListModel.Data> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public KingListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the stored context rather than from the parent's context.
        inflatedView = LayoutInflater.from(context)
                .inflate(R.layout.king_list_item_rv_1, parent, false);

        return new KingListViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(KingListViewHolder holder, int position) {
        //设置周期
        String step = dataList.get(position).getStep() + "";
        //状态
        String status = dataList.get(position).getStatus() + "";
        //时间
        String startTime = dataList.get(position).getStart_time() + "";

        // Active count, shown with a unit suffix; for example, 12 gives "12 台".
        String activeNums = dataList.get(position).getActive_nums() + "";

        String endTime = dataList.get(position).getEnd_time() + "";

        String createTime = dataList.get(position).getCreate_time() + "";

        String updateTime = dataList.get(position).getUpdate_time() + "";

        // Step is shown after a fixed label; for example, step 3 gives "活动周期: 3".
        holder.getStepText().setText("活动周期: " + step);

        // The switch is on the string form, so any unmatched value, including "null" from a null
        // status, takes the default label and color.
        switch (status) {
            case "0":
                holder.getStatusText().setText("未开始");/* 未开始 */
                // Every branch sets a color, because a recycled row would otherwise keep the color
                // of the row it showed before.
                holder.getStatusText().setTextColor(context.getResources().getColor(R.color.feeds_king_color15));
                break;

            case "2":
                holder.getStatusText().setText("已完成");/* 已完成 */
                holder.getStatusText().setTextColor(context.getResources().getColor(R.color.feeds_king_color4));
                break;

            case "3":
                holder.getStatusText().setText("未完成（已结束）");/* 3 未完成(已结束) */
                holder.getStatusText().setTextColor(context.getResources().getColor(R.color.feeds_king_color16));
                break;

            case "1":
                holder.getStatusText().setText("进行中");/* 1 进行中 */
                holder.getStatusText().setTextColor(context.getResources().getColor(R.color.feeds_king_color14));
                break;

            default:
                holder.getStatusText().setText("活动状态");
                holder.getStatusText().setTextColor(context.getResources().getColor(R.color.zp_color_333333));
                break;
        }

        // Time values are shown exactly as received, with no formatting.
        holder.getStartTimeText().setText("" + startTime);

        holder.getActiveNumsText().setText(activeNums + " 台");

        holder.getEndTimeText().setText("" + endTime);

        holder.getCreateTimeText().setText("" + createTime);

        holder.getUpdateTimeText().setText("" + updateTime);
    }

    @Override
    public int getItemCount() {
        return dataList.size() > 0 ? dataList.size() : 0;
    }

    /**
     * Caches the seven text views looked up in king_list_item_rv_1.
     */
    public class KingListViewHolder extends RecyclerView.ViewHolder {
        private TextView stepText;
        private TextView statusText;

        private TextView startTimeText;
        private TextView activeNumsText;
        private TextView endTimeText;
        private TextView createTimeText;
        private TextView updateTimeText;

        public KingListViewHolder(View itemView) {
            super(itemView);
            // The step goes into the view with id title_text.
            stepText = itemView.findViewById(R.id.title_text);
            statusText = itemView.findViewById(R.id.status_text);

            startTimeText = itemView.findViewById(R.id.start_time_text);
            // The active count goes into the view with id number_text.
            activeNumsText = itemView.findViewById(R.id.number_text);
            endTimeText = itemView.findViewById(R.id.end_time_text);
            createTimeText = itemView.findViewById(R.id.create_time_text);
            updateTimeText = itemView.findViewById(R.id.update_time_text);

        }

        public TextView getStepText() {
            return stepText;
        }

        public TextView getStatusText() {
            return statusText;
        }

        public TextView getStartTimeText() {
            return startTimeText;
        }

        public TextView getActiveNumsText() {
            return activeNumsText;
        }

        public TextView getEndTimeText() {
            return endTimeText;
        }

        public TextView getCreateTimeText() {
            return createTimeText;
        }

        public TextView getUpdateTimeText() {
            return updateTimeText;
        }

    }

}
