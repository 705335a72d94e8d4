/*
 * Lists invited agents, showing each one's user name and creation time plus a status field whose
 * content depends on a display mode set at construction. The mode applies to every row alike: it
 * can hide the status, show a fixed label, or show the agent's purchase count. The
 * onCreateViewHolder parameter named viewType is RecyclerView's per-row type and is distinct from
 * the mode field of the same name.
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
import com.hc.posalliance.model.InviteAgentList;

import java.util.List;

public class InviteAgentAdapter extends RecyclerView.Adapter<InviteAgentAdapter.InviteAgentViewHolder> {
    public View rowView;
    public List<InviteAgentList.Data> records;
    public int viewType; // 0：隐藏状态 1：已实名 2：购买台数 3：已激活

    public InviteAgentAdapter(Context context, List<InviteAgentList.Data> records, int viewType) {
        this.records = records;
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        // records must not be null; an empty list yields zero rows.
        return records.size() > 0 ? records.size() : 0;
    }

    public class InviteAgentViewHolder extends RecyclerView.ViewHolder {
        public TextView userNameText, createTimeText, statusText;

        public InviteAgentViewHolder(View view) {
            super(view);
            userNameText = view.findViewById(R.id.sn_text);
            createTimeText = view.findViewById(R.id.time_text);
            statusText = view.findViewById(R.id.count_text);

            ConstraintLayout container = view.findViewById(R.id.container);
        }
    }

    @Override
    public InviteAgentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_agent,parent,false);
        return new InviteAgentViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(InviteAgentViewHolder holder, int position) {
        holder.userNameText.setText(records.get(position).getUser_name() + "");
        holder.createTimeText.setText(records.get(position).getCreate_time() + "");
        // Each case sets visibility explicitly because holders are reused: a row last bound while
        // hidden would otherwise stay hidden.
        switch (viewType) {
            case 0 :
                holder.statusText.setVisibility(View.GONE);
                break;
            case 1 :
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("已实名");
                break;
            case 2 :
                holder.statusText.setVisibility(View.VISIBLE);
                // Mode 2 shows the purchase count followed by "台" (units), e.g. 5 gives "5台".
                holder.statusText.setText(records.get(position).getBuy_nums() + "台");
                break;
            case 3 :
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("已激活");
                break;
            default :
                // Any other mode shows the field without setting its text, so it keeps the
                // layout's text or whatever a reused row last held.
                holder.statusText.setVisibility(View.VISIBLE);
                break;
        }
    }
}
