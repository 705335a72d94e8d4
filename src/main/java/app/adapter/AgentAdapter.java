/*
 * Renders agent records as rows, each with an avatar, a name passed through
 * TextEditUtil.nameToEncrypt, a phone number, a machine count, a registration time and a real-name
 * status label. How the phone appears depends on phoneDisplayMode, fixed at construction: "0"
 * shows the raw value, and any other value passes it through TextEditUtil.phoneToEncrypt. Binding
 * reads every field straight from agentList by position, so the owner must keep that list in step
 * with the notify calls it makes.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import com.bumptech.glide.Glide;
import com.hc.posalliance.R;
import com.hc.posalliance.model.NewAgentModel;
import com.hc.posalliance.util.TextEditUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class AgentAdapter extends RecyclerView.Adapter<AgentAdapter.AgentViewHolder> {

    //view
    public View inflatedView;
    public Context context;

    //data
    public List<NewAgentModel.Agent_list> agentList;
    /**
     * Compared with "0" on every bind. A null value here would make equals throw, so callers must
     * pass a non-null string.
     */
    public String phoneDisplayMode = "";

    public AgentAdapter(Context context, List<NewAgentModel.Agent_list> agentList, String phoneDisplayMode) {
        this.context = context;
        this.agentList = agentList;
        this.phoneDisplayMode = phoneDisplayMode;
    }

    @Override
    public int getItemCount() {
        // Returns the list size. The list passed to the constructor must be non-null, because its
        // size is read directly.
        return agentList.size() > 0 ? agentList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull AgentViewHolder holder, int position) {

        //初始控件显示
        if (position == agentList.size() - 1){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        String url = "" + agentList.get(position).getIcon();
        // centerCrop fills the round avatar view, and the placeholder portrait shows until the
        // image arrives.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.icon_placeholder_portrait)
                .into(holder.avatar);

        if (phoneDisplayMode.equals("0")){
            String user_name = "" + agentList.get(position).getUser_name();
            String user_phone = "" + agentList.get(position).getUser_phone();
            holder.nameText.setText(TextEditUtil.nameToEncrypt(user_name) + "    " + user_phone);
        }else {
            String user_name = "" + agentList.get(position).getUser_name();
            String user_phone = TextEditUtil.phoneToEncrypt(agentList.get(position).getUser_phone());
            holder.nameText.setText(TextEditUtil.nameToEncrypt(user_name) + "    " + user_phone);
        }

        //姓名
        String user_name = "" + agentList.get(position).getUser_name();
        // The same mode test done in one expression: "0" keeps the raw phone, any other mode masks
        // it. Four spaces separate name and phone inside the single TextView.
        String user_phone = phoneDisplayMode.equals("0") ? "" + agentList.get(position).getUser_phone() : TextEditUtil.phoneToEncrypt(agentList.get(position).getUser_phone());
        holder.nameText.setText(TextEditUtil.nameToEncrypt(user_name) + "    " + user_phone);
        //机具数量
        String machines = "" + agentList.get(position).getMachines();
        holder.machineText.setText(machines);
        //注册时间
        String create_time = "注册时间：" + agentList.get(position).getCreate_time();
        holder.regTimeText.setText(create_time);
        //实名状态
        int realStatus = agentList.get(position).getReal_status();
        // Codes 0, 1 and 2 each map to one status label. Any other code sets nothing, so a
        // recycled row keeps the label from its previous item.
        switch (realStatus){

            case 0:
                holder.statusText.setText("未实名");
                break;

            case 1:
                holder.statusText.setText("已实名");
                break;

            case 2:
                holder.statusText.setText("已实名已绑卡");
                break;
        }
    }

    @NonNull
    @Override
    public AgentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_agent, viewGroup, false);
        return new AgentViewHolder(inflatedView);
    }

    public class AgentViewHolder extends RecyclerView.ViewHolder {

        public QMUIRadiusImageView avatar;
        public TextView nameText;
        public TextView machineText;
        public TextView regTimeText;
        public TextView statusText;

        public View divider;

        /**
         * Looks up the row's views once, so each later bind reuses them without calling
         * findViewById again.
         */
        public AgentViewHolder(@NonNull View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.avatar);
            nameText = itemView.findViewById(R.id.name_txt);
            machineText = itemView.findViewById(R.id.machine_txt);
            regTimeText = itemView.findViewById(R.id.time_txt);
            statusText = itemView.findViewById(R.id.status_txt);

            divider = itemView.findViewById(R.id.list_divider);
        }
    }
}
