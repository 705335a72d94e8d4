/*
 * Binds OpenHistoryModel.Data items into rows with an icon chosen by getType, a merchant name or a
 * placeholder label, a customer phone passed through TextEditUtil.phoneToEncrypt, an update time,
 * an optional terminal line, and a secondary button whose label follows getStatus. Each row has
 * two buttons with separate callbacks: the primary one goes to OnOpenItemClickListener and the
 * secondary one to OnOpenActionListener. Each listener has its own setter, and its taps are
 * skipped while it is null. Both callbacks pass the holder's current adapter position, so the
 * caller looks the item up in the same list it gave the constructor.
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
import com.hc.posalliance.model.OpenHistoryModel;
import com.hc.posalliance.util.TextEditUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class OpenHistoryAdapter extends RecyclerView.Adapter<OpenHistoryAdapter.OpenHistoryViewHolder>{

    private List<OpenHistoryModel.Data> dataList;
    private View rootView;
    private OnOpenItemClickListener clickListener = null;
    private OnOpenActionListener actionListener = null;

    public OpenHistoryAdapter(Context context, List<OpenHistoryModel.Data> dataList) {
        this.dataList = dataList;
    }


    @Override
    public OpenHistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_open_history, viewGroup, false);
        OpenHistoryViewHolder viewHolder = new OpenHistoryViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final OpenHistoryViewHolder holder, int position) {

        // Types 0, 1 and 2 pick icon_tiny_blue, icon_individual_blue and icon_company_blue; any
        // other type leaves whatever icon the holder already has.
        switch(dataList.get(position).getType()){
            case 0:
                holder.statusIcon.setImageResource(R.drawable.icon_tiny_blue);
                break;
            case 1:
                holder.statusIcon.setImageResource(R.drawable.icon_individual_blue);
                break;
            case 2:
                holder.statusIcon.setImageResource(R.drawable.icon_company_blue);
                break;
            default:
                break;
        }

        // The empty-string prefix means a null name arrives here as the text null rather than
        // empty, so only an empty string from the model picks the 未完善商户名 label.
        String merchantName = "" + dataList.get(position).getMerchant_name();
        if(merchantName.isEmpty()){
            holder.merchantNameText.setText("未完善商户名");
        } else{
            holder.merchantNameText.setText(merchantName);
        }

        String phone = "" + dataList.get(position).getRequire_phone();
        holder.customerText.setText("客户: " + TextEditUtil.phoneToEncrypt(phone));

        String time = "" + dataList.get(position).getUpdate_time();
        holder.updateTimeText.setText(time);

        int typeInt = dataList.get(position).getStatus();

        // The terminal line shows only when status is 2 and the getTerminalNOs text is non-empty;
        // for example, status 2 with 12345 shows 终端编号:12345 (用于商户首次登录). Every branch sets
        // visibility explicitly, so a recycled row does not keep an earlier row's line.
        if(typeInt == 2){
            String no = "" + dataList.get(position).getTerminalNOs();
            if(no.isEmpty()){
                holder.terminalText.setVisibility(View.GONE);
            } else {
                holder.terminalText.setVisibility(View.VISIBLE);
                holder.terminalText.setText("终端编号:" + no + " (用于商户首次登录)");
            }
        } else {
            holder.terminalText.setVisibility(View.GONE);
        }

        // Status 0 to 3 label the secondary button 继续填写, 刷新状态, 更多操作 and 修改资料; other values keep
        // the label the holder had. The action callback only gets the position, so a receiver that
        // depends on the status must read it from the item itself.
        switch(typeInt){
            case 0:
                holder.secondaryButton.setText("继续填写");
                break;
            case 1:
                holder.secondaryButton.setText("刷新状态");
                break;
            case 2:
                holder.secondaryButton.setText("更多操作");
                break;
            case 3:
                holder.secondaryButton.setText("修改资料");
                break;
            default:
                break;
        }

        // Both listeners are replaced on every bind and read getAdapterPosition at tap time, which
        // can be RecyclerView.NO_POSITION (-1) while a layout is pending.
        holder.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null){
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(actionListener!=null){
                    actionListener.onActionClick(holder.getAdapterPosition());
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


    public class OpenHistoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView statusIcon;
        private TextView merchantNameText;
        private TextView customerText;
        private TextView updateTimeText;
        private TextView terminalText;
        private QMUIRoundButton secondaryButton;
        private QMUIRoundButton primaryButton;

        public OpenHistoryViewHolder(View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.status_icon);
            // The primary button is the view with id call_customer_button, and the secondary one
            // is action_button.
            primaryButton = itemView.findViewById(R.id.call_customer_button);
            secondaryButton = itemView.findViewById(R.id.action_button);
            customerText = itemView.findViewById(R.id.customer_text);
            updateTimeText = itemView.findViewById(R.id.row_time_text);
            terminalText = itemView.findViewById(R.id.sn_number_text);
            merchantNameText = itemView.findViewById(R.id.row_name_text);
            ConstraintLayout itemLayout = itemView.findViewById(R.id.row_layout);
        }
    }

    /*
     * 接口回调
     */
    public void setClickListener(OnOpenItemClickListener listener){
        this.clickListener = listener;
    }

    public interface OnOpenItemClickListener {
        void onItemClick(int position);
    }

    public void setActionListener(OnOpenActionListener listener){
        this.actionListener = listener;
    }

    public interface OnOpenActionListener {
        void onActionClick(int position);
    }


}
