/*
 * Renders agents as rows showing an avatar, a masked name with the phone number, volume, total
 * agent count, registration time and a coloured real-name status. Row taps are forwarded to an
 * optional listener. Glide loads avatars asynchronously and shows a placeholder until each load
 * finishes. Holders are recycled, so the divider is set explicitly in both branches. The status
 * view is reset only for the three known codes.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.AgentListModel;
import com.hc.posalliance.util.TextEditUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;
import com.bumptech.glide.Glide;

public class AgentListAdapter extends RecyclerView.Adapter<AgentListAdapter.AgentViewHolder> {
  private View itemView;

  /**
   * Stored for Glide requests and for colour lookups in onBindViewHolder.
   */
  private Context context;
  private List<AgentListModel.Agent_list> agents;

  /**
   * Null until setItemClickListener is called; while it is null, taps are ignored.
   */
  private AgentItemClickListener itemClickListener = null;

  public AgentListAdapter(Context context, List<AgentListModel.Agent_list> agents) {
    this.context = context;
    this.agents = agents;
  }

  @Override
  public int getItemCount() {
    return agents.size() > 0 ? agents.size() : 0;
  }

  /**
   * Context.getColor needs API 23. The annotation only silences the lint check and adds no
   * fallback for older versions.
   */
  @SuppressLint("NewApi")
  @Override
  public void onBindViewHolder(@NonNull AgentViewHolder holder, int position) {
    // the last item has no divider; recycled holders get it back
    if (position == agents.size() - 1) {
      holder.divider.setVisibility(View.GONE);
    } else {
      holder.divider.setVisibility(View.VISIBLE);
    }

    // Prefixing "" turns a null icon into the text "null" instead of passing a null model to
    // Glide.
    String icon = "" + agents.get(position).getIcon();
    // centerCrop fills the round avatar view, and the placeholder stays visible until the load
    // completes.
    Glide.with(context).load(icon).centerCrop().placeholder(R.drawable.pic).into(holder.avatar);

    // nameToEncrypt masks the name before it is shown. The phone number is appended as is, after
    // four spaces.
    holder.userInfoText.setText(TextEditUtil.nameToEncrypt("" + agents.get(position).getUser_name()) + "    " + agents.get(position).getUser_phone());
    holder.volumeText.setText("" + agents.get(position).getVolume());
    holder.totalAgentText.setText("总代理商数：" + agents.get(position).getTotal_agent());
    holder.registerTimeText.setText("注册时间：" + agents.get(position).getCreate_time());
    // Codes 0, 1 and 2 each set both the colour and the text. Any other value leaves whatever the
    // recycled holder showed before.
    switch (agents.get(position).getReal_status()) {
      case 0:
        holder.statusText.setTextColor(context.getColor(R.color.NildictRedText));
        holder.statusText.setText("未实名");
        break;
      case 1:
        holder.statusText.setTextColor(context.getColor(R.color.Acti4));
        holder.statusText.setText("已实名");
        break;
      case 2:
        holder.statusText.setTextColor(context.getColor(R.color.Acti4));
        holder.statusText.setText("已实名已绑卡");
        break;
    }

    holder.container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemClickListener != null) {
          // The position is taken at click time, so it reflects later moves. It is -1 while the
          // row is being removed.
          itemClickListener.onItemClick(holder.getAdapterPosition());
        }
      }
    });
  }

  @NonNull
  @Override
  public AgentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agentlist, parent, false);
    return new AgentViewHolder(itemView);
  }

  public class AgentViewHolder extends RecyclerView.ViewHolder {
    private QMUIRadiusImageView avatar;
    private TextView userInfoText;
    private TextView volumeText;
    private TextView totalAgentText;
    private TextView registerTimeText;
    private TextView statusText;
    private View divider;
    private ConstraintLayout container;

    public AgentViewHolder(@NonNull View itemView) {
      super(itemView);
      avatar = itemView.findViewById(R.id.avatar);
      userInfoText = itemView.findViewById(R.id.nameText);
      volumeText = itemView.findViewById(R.id.accumulativeText);
      totalAgentText = itemView.findViewById(R.id.totalAgentText);
      registerTimeText = itemView.findViewById(R.id.timeText);
      statusText = itemView.findViewById(R.id.statusText);
      divider = itemView.findViewById(R.id.divider);
      container = itemView.findViewById(R.id.container);
    }
  }

  /**
   * Replaces any earlier listener; passing null turns tap handling off.
   */
  public void setItemClickListener(AgentItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public interface AgentItemClickListener {
    void onItemClick(int postion);
  }
}
