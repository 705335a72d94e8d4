/*
 * Binds each CallbackMachinesModel.Data item into a row showing the getSn value, a user name
 * passed through TextEditUtil.nameToEncrypt, an end time, a status word chosen from getIs_fx and a
 * checkbox that follows isChecked. The adapter keeps the caller's list by reference and reads it
 * on every bind and count, so the caller changes that list and then notifies the adapter. Taps on
 * a row layout go to the one OnCallbackClickListener registered through setClickListener, as the
 * row's current adapter position. Taps made while no listener is set are dropped.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.model.CallbackMachinesModel;
import com.hc.posalliance.util.TextEditUtil;
import com.hc.posalliance.R;

import java.util.List;

public class CallbackMachineAdapter extends RecyclerView.Adapter<CallbackMachineAdapter.CallbackMachineViewHolder>{

    private List<CallbackMachinesModel.Data> dataList;
    private View rootView;
    private OnCallbackClickListener clickListener = null;

    public CallbackMachineAdapter(Context context, List<CallbackMachinesModel.Data> dataList) {
        this.dataList = dataList;
    }

    @Override
    public CallbackMachineViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params but leaves attaching it to RecyclerView. rootView only ever holds the most
        // recently inflated row.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_callback_machine, parent, false);
        CallbackMachineViewHolder viewHolder = new CallbackMachineViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CallbackMachineViewHolder holder, int position) {

        String sn = dataList.get(position).getSn();
        holder.snText.setText("SN: " + sn);

        // The empty-string prefix turns a null user name into the text null before it reaches
        // TextEditUtil.nameToEncrypt.
        String username = "" + dataList.get(position).getUser_name();
        holder.userNameText.setText("回拨对象: " + TextEditUtil.nameToEncrypt(username));

        holder.endTimeText.setText("活动截止时间: " + dataList.get(position).getEnd_time());

        // Only getIs_fx equal to 0 shows 未截留; any other value, such as 1 or -1, shows 截留.
        if(dataList.get(position).getIs_fx() == 0){
            holder.statusText.setText("未截留");
        } else {
            holder.statusText.setText("截留");
        }

        // Both branches are needed because holders are recycled: without the false branch a row
        // could keep the tick of the item it showed before.
        if(dataList.get(position).isChecked()){
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // The listener is replaced on each bind and reads getAdapterPosition when tapped, not the
        // bound position, so a moved row reports where it is now; that value can be
        // RecyclerView.NO_POSITION (-1) while a layout is pending, and it is passed on unchanged.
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
        if(dataList.size() > 0){
            return dataList.size();
        } else {
            return 0;
        }
    }

    public class CallbackMachineViewHolder extends RecyclerView.ViewHolder {

        private TextView snText;
        private TextView userNameText;
        private TextView statusText;
        private TextView endTimeText;
        private CheckBox checkBox;
        private ConstraintLayout itemLayout;

        public CallbackMachineViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            snText = itemView.findViewById(R.id.sn_number_text);
            userNameText = itemView.findViewById(R.id.row_name_text);
            endTimeText = itemView.findViewById(R.id.row_time_text);
            statusText = itemView.findViewById(R.id.row_status_text);
            itemLayout = itemView.findViewById(R.id.row_layout);
        }
    }

    /*
     * 接口回调
     */
    public void setClickListener(OnCallbackClickListener listener){
        this.clickListener = listener;
    }

    public interface OnCallbackClickListener {
        void onItemClick(int position);
    }

}
