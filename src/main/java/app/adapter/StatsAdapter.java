/*
 * Shows one row of statistics per entry: a date and six labelled counts for volume, new users,
 * purchases, new terminals, joined merchants and activated merchants. It has no click handling.
 * The holder caches the seven text views once, and onBindViewHolder overwrites all of them on each
 * bind, so recycled rows never keep stale values.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.SearchUserDataModel;

import java.util.List;

public class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.StatsViewHolder> {
  private View itemView;
  /**
   * The caller's list, held by reference; changes need a notify call to show.
   */
  private List<SearchUserDataModel.Data> items;

  /**
   * The context is not stored.
   */
  public StatsAdapter(Context context, List<SearchUserDataModel.Data> items) {
    this.items = items;
  }

  @NonNull
  @Override
  public StatsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stats, parent, false);
    return new StatsViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull StatsViewHolder holder, int position) {
    // Each count is appended to a fixed label, so a null field shows as "null".
    holder.dateText.setText("日期：" + items.get(position).getTime());
    holder.volumeText.setText("总交易量：" + items.get(position).getVolume());
    // The new-users line reads getAgent.
    holder.newUsersText.setText("新增用户：" + items.get(position).getAgent());
    holder.purchaseText.setText("采购数量：" + items.get(position).getPurchase());
    // The new-terminals line reads getMachines.
    holder.terminalsText.setText("新增终端：" + items.get(position).getMachines());
    holder.merchantsText.setText("入网商户：" + items.get(position).getMerchants());
    holder.activeText.setText("激活商户：" + items.get(position).getActive());
  }

  @Override
  public int getItemCount() {
    // Equal to items.size(); a null list throws.
    return items.size() > 0 ? items.size() : 0;
  }

  public class StatsViewHolder extends RecyclerView.ViewHolder {
    private TextView dateText;
    private TextView volumeText;
    private TextView newUsersText;
    private TextView purchaseText;
    private TextView terminalsText;
    private TextView merchantsText;
    private TextView activeText;

    public StatsViewHolder(@NonNull View itemView) {
      super(itemView);
      volumeText = itemView.findViewById(R.id.volumeText);
      newUsersText = itemView.findViewById(R.id.newUsersText);
      purchaseText = itemView.findViewById(R.id.purchaseText);
      terminalsText = itemView.findViewById(R.id.terminalsText);

      merchantsText = itemView.findViewById(R.id.merchantsText);
      activeText = itemView.findViewById(R.id.activeText);

      // The date is written into the view with id timeText.
      dateText = itemView.findViewById(R.id.timeText);
      TextView accumulativeText = itemView.findViewById(R.id.accumulativeText);
    }
  }
}
