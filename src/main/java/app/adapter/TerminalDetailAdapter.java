/*
 * Lists the terminals of one policy and is nested inside each row of TerminalListAdapter. Each row
 * shows the terminal serial number; its active status picks either the policy, provider and
 * activity end time or the merchant code, merchant name and joining time, and a label shows
 * whether it is registered. Tapping a row opens TerminalRegisterActivity with the item's
 * registration flag and id and the typeId given to the constructor. The item list can start empty;
 * the caller fills it and notifies the adapter.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.activity.TerminalRegisterActivity;
import com.hc.posalliance.model.TerminalDetailsModel;

import java.util.List;

public class TerminalDetailAdapter extends RecyclerView.Adapter<TerminalDetailAdapter.TerminalDetailViewHolder> {

    private Context context;

    private List<TerminalDetailsModel.Data> items;

    private View rootView;

    /**
     * Passed unchanged as type_Id to TerminalRegisterActivity on every row tap.
     */
    private String typeId;

    public TerminalDetailAdapter(Context context, List<TerminalDetailsModel.Data> items, String typeId) {
        this.context = context;
        this.items = items;
        this.typeId = typeId;
    }

    @Override
    public int getItemCount() {
        return items.size() > 0 ? items.size() : 0;
    }


    /**
     * snText, policyText and timeText each show one of two values, picked by active status at bind
     * time.
     */
    public class TerminalDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView providerText;       //终端编号
        private TextView snText;             //终端服务商/商户名称
        private TextView policyText;         //终端政策/商户编号
        private TextView logText;            //登记状态
        private ConstraintLayout container;  //布局容器
        private TextView timeText;           //时间

        public TerminalDetailViewHolder(View view){
            super(view);

            snText       = (TextView) view.findViewById(R.id.sn_text);
            policyText   = (TextView) view.findViewById(R.id.display_name_text);
            providerText = (TextView) view.findViewById(R.id.provider_text);
            timeText     = (TextView) view.findViewById(R.id.time_text);
            logText      = (TextView) view.findViewById(R.id.log_text);
            container    = (ConstraintLayout) view.findViewById(R.id.container);
        }
    }

    @Override
    public TerminalDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.terminal_detail_layout, parent, false);
        return new TerminalDetailViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final TerminalDetailViewHolder holder, final int position) {

        holder.providerText.setText("终端编号:SN" + items.get(position).getSn());

        // Active status 0 shows policy data; any other value, not only 1, shows merchant data.
        if(items.get(position).getActive_status() == 0){
            holder.policyText.setText(items.get(position).getPolicy_name() + "");
            holder.snText.setText("终端服务商:" + items.get(position).getUser_name());
            holder.timeText.setText("活动截止时间:" + items.get(position).getEnd_time());
        }else{
            holder.policyText.setText("商户编号:" + items.get(position).getMer_code());
            holder.snText.setText("商户名称::" + items.get(position).getMer_name());
            holder.timeText.setText("入网时间:" + items.get(position).getNet_time());
        }

        // Values other than 0 and 1 leave logText unchanged.
        switch (items.get(position).getIs_log()){
            case 0:
                holder.logText.setText("未登记");
                break;
            case 1:
                holder.logText.setText("已登记");
                break;
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row that was removed or is being updated has no adapter position; the tap is
                // then ignored, which also keeps items.get from being called with -1.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Both values are read at click time from the current position, so the tap opens
                // the item shown now even if the list changed since binding.
                int is_log = items.get(holder.getAdapterPosition()).getIs_log();
                String details_Id = items.get(holder.getAdapterPosition()).getId() + "";
                Bundle bundle = new Bundle();
                bundle.putInt("is_log", is_log);
                bundle.putString("details_Id", details_Id);
                bundle.putString("type_Id", typeId);
                Intent intent = new Intent(context, TerminalRegisterActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
}
