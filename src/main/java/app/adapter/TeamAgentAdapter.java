/*
 * Lists team agents with an avatar, masked name and level, masked phone and a tier label, and
 * forwards row taps by position to a listener set through setListener. onCreateViewHolder inflates
 * it_recycler_team_agent and caches its views. onBindViewHolder fills them from the list given to
 * the constructor and loads the avatar through Glide with the stored context.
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
import com.hc.posalliance.model.TeamAgentModel;
import com.hc.posalliance.util.TextEditUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;


import java.util.List;
import com.bumptech.glide.Glide;

public class TeamAgentAdapter extends RecyclerView.Adapter<TeamAgentAdapter.TeamAgentViewHolder> {
    /**
     * Used only to start Glide requests in onBindViewHolder.
     */
    private Context context;
    private List<TeamAgentModel.Data> agents;

    public TeamAgentAdapter(Context context, List<TeamAgentModel.Data> agents) {
        this.context = context;
        this.agents = agents;
    }

    @Override
    public int getItemCount() {
        return agents.size() > 0 ? agents.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener = null;

    @Override
    public void onBindViewHolder(@NonNull TeamAgentViewHolder holder, int i) {
        // The "" prefix turns a null icon into the string "null" before loading, and the
        // placeholder shows while the image loads.
        String Avatar = "" + agents.get(i).getIcon();
        Glide.with(context).load(Avatar) // 这里填加载图片的 url
                .centerCrop()
                .placeholder(R.drawable.zwdt)
                .into(holder.avatar);
        String NickName = "" + agents.get(i).getUser_name();
        // The masked name is followed by four spaces and "V" plus the level, so level 3 reads
        // "name    V3".
        holder.nameText.setText(TextEditUtil.nameToEncrypt(NickName) + "    V" + agents.get(i).getLevel());
        // The phone goes through TextEditUtil.phoneToEncrypt first, and "(" is appended after it.
        holder.phoneText.setText(TextEditUtil.phoneToEncrypt(agents.get(i).getUser_phone()) + "(");
        // dist is followed by a fixed suffix, so a dist of 2 shows "2级代理商".
        holder.distText.setText(agents.get(i).getDist() + "级代理商");
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // This reports the position current at tap time, which can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public TeamAgentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.it_recycler_team_agent, parent, false);
        return new TeamAgentViewHolder(inflatedView);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class TeamAgentViewHolder extends RecyclerView.ViewHolder {
        private TextView phoneText;
        private TextView distText;
        private TextView nameText;
        private QMUIRadiusImageView avatar;
        private ConstraintLayout itemLayout;

        TeamAgentViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each id must exist in it_recycler_team_agent, or its field stays null and
            // onBindViewHolder throws.
            phoneText = itemView.findViewById(R.id.phone_text);
            distText = itemView.findViewById(R.id.dist_text);
            nameText = itemView.findViewById(R.id.nameText);
            avatar = itemView.findViewById(R.id.iv_user_avatar);
            itemLayout = itemView.findViewById(R.id.it_team_agent_layout);
        }
    }

    private View inflatedView;
}
