/*
 * Binds TaskProgressModel.Data items into task rows. Each row has a line built from getSn and
 * getActive_status, an image from getIncome_img loaded by Glide, a name, a step line built from
 * getStep and getStatus, a running total from getSum_money, a details line, and start and end
 * times. Taps on the row layout are forwarded to one OnTaskClickListener set by setClickListener,
 * as the current adapter position, and are ignored while none is set. Glide loads use the context
 * passed to the constructor, and the task list is read by reference on every bind and count.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.TaskProgressModel;
import com.hc.posalliance.util.TextEditUtil;

import java.math.BigDecimal;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class TaskProgressAdapter extends RecyclerView.Adapter<TaskProgressAdapter.TaskProgressViewHolder>{

    private Context context;
    private List<TaskProgressModel.Data> taskList;
    private View rootView;
    private OnTaskClickListener clickListener = null;

    public TaskProgressAdapter(Context context, List<TaskProgressModel.Data> taskList) {
        this.context = context;
        this.taskList = taskList;
    }

    @Override
    public TaskProgressViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_task_progress, viewGroup, false);
        TaskProgressViewHolder viewHolder = new TaskProgressViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final TaskProgressViewHolder holder, int position) {

        // Active status 0, 1 and 2 append （未激活）, （已绑定） and （已激活） after the getSn value, and any
        // other value shows the getSn value alone. For example, status 2 with value A1 gives SN码：
        // A1（已激活）.
        int activeType = taskList.get(position).getActive_status();
        switch (activeType){
            case 0:
                holder.snText.setText("SN码： " + taskList.get(position).getSn() + "（未激活）");
                break;
            case 1:
                holder.snText.setText("SN码： " + taskList.get(position).getSn() + "（已绑定）");
                break;
            case 2:
                holder.snText.setText("SN码： " + taskList.get(position).getSn() + "（已激活）");
                break;
            default:
                holder.snText.setText("SN码： " + taskList.get(position).getSn());
                break;
        }

        String imgUrl = "" + taskList.get(position).getIncome_img();
        // dontAnimate shows the image without a cross-fade, and the portrait placeholder stays in
        // incomeImage until the load finishes. Glide's into replaces any earlier request a
        // recycled row made on that view.
        RequestBuilder requestBuilder = (RequestBuilder) Glide.with(context).load(imgUrl).dontAnimate();
        ((RequestBuilder) requestBuilder.placeholder(R.drawable.icon_placeholder_portrait)).into(holder.incomeImage);

        holder.sonNameText.setText("" + taskList.get(position).getSon_name());

        // The step text is 活动, then getStep passed through TextEditUtil.numberToChinese, then a
        // status word: 0 未开始, 1 进行中, 2 已达标, 3 未达标, 4 不可参与. Other status values leave the word off.
        // For example, step 3 with status 2 gives 活动, then the converted 3, then 已达标.
        int count = taskList.get(position).getStep();
        int status = taskList.get(position).getStatus();
        switch (status){
            case 0:
                holder.stepText.setText("活动" + TextEditUtil.numberToChinese(count) + "未开始");
                break;
            case 1:
                holder.stepText.setText("活动" + TextEditUtil.numberToChinese(count) + "进行中");
                break;
            case 2:
                holder.stepText.setText("活动" + TextEditUtil.numberToChinese(count) + "已达标");
                break;
            case 3:
                holder.stepText.setText("活动" + TextEditUtil.numberToChinese(count) + "未达标");
                break;
            case 4:
                holder.stepText.setText("活动" + TextEditUtil.numberToChinese(count) + "不可参与");
                break;
            default:
                holder.stepText.setText("活动" + TextEditUtil.numberToChinese(count));
                break;
        }

        // Concatenation calls BigDecimal.toString, so the model's scale is kept: 12.50 shows as
        // 累计:12.50, and a null total shows as 累计:null.
        BigDecimal money = taskList.get(position).getSum_money();
        holder.moneyText.setText("累计:" + money);

        String details = "" + taskList.get(position).getDetails();
        holder.detailsText.setText("考核内容： " + details);

        // Start and end times are shown as the model gives them, each turned into text by the
        // empty-string prefix, so a null shows as null after 起 or 止.
        String timef = "" + taskList.get(position).getStart_time();
        String timet = "" + taskList.get(position).getEnd_time();
        holder.startTimeText.setText("起" + timef);
        holder.endTimeText.setText("止" + timet);

        // The listener is replaced on each bind and reads getAdapterPosition at tap time, which
        // can be RecyclerView.NO_POSITION (-1) while a layout is pending.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null){
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if(taskList.size() > 0){
            return taskList.size();
        } else{
            return 0;
        }
    }


    public class TaskProgressViewHolder extends RecyclerView.ViewHolder {

        private TextView snText;
        private ImageView incomeImage;
        private TextView sonNameText;
        private TextView stepText;
        private TextView moneyText;
        private TextView detailsText;
        private TextView startTimeText;
        private TextView endTimeText;
        private ConstraintLayout itemLayout;

        public TaskProgressViewHolder(View itemView) {
            super(itemView);
            snText = itemView.findViewById(R.id.sn_number_text);
            incomeImage = itemView.findViewById(R.id.row_image);
            sonNameText = itemView.findViewById(R.id.son_name_text);
            stepText = itemView.findViewById(R.id.bar_title_text);
            moneyText = itemView.findViewById(R.id.amount_money_text);
            detailsText = itemView.findViewById(R.id.details_content_text);
            startTimeText = itemView.findViewById(R.id.task_start_text);
            endTimeText = itemView.findViewById(R.id.task_end_text);
            itemLayout = itemView.findViewById(R.id.row_layout);
        }
    }

    /*
     * 接口回调
     */
    public void setClickListener(OnTaskClickListener listener){
        // Replaces any earlier listener; passing null stops tap callbacks.
        this.clickListener = listener;
    }

    public interface OnTaskClickListener {
        void onItemClick(int position);
    }
}
