/*
 * Lists merchant records as rows showing merchant name, terminal serial number, activity end time
 * and merchant code, each after a fixed label, and forwards row taps to an optional listener.
 * onCreateViewHolder inflates item_newterminaltrader, and the holder caches its four text views
 * and the clickable container. Binding only concatenates fields, so it never throws on null field
 * values, which show as "null".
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
import com.hc.posalliance.model.NewToTraderModel;

import java.util.List;

public class NewTraderAdapter extends RecyclerView.Adapter<NewTraderAdapter.NewTraderViewHolder> {
    private View itemView;


    /**
     * The caller's list, held by reference; rows follow its current order and size.
     */
    private List<NewToTraderModel.Data> traders;
    /**
     * Null until set; taps are dropped while it is null.
     */
    private NewTraderClickListener itemClickListener = null;

    /**
     * Only the list is kept; the context is ignored.
     */
    public NewTraderAdapter(Context context, List<NewToTraderModel.Data> traders) {
        this.traders = traders;
    }


    @Override
    public int getItemCount() {
        // Equal to traders.size(); a null list throws.
        return traders.size() > 0 ? traders.size() : 0;

    }

    @Override
    public void onBindViewHolder(@NonNull NewTraderViewHolder holder, int position) {

        // The four labelled lines are rebuilt from the current entry on every bind, so a recycled
        // holder shows no stale text.
        holder.merchantNameText.setText("商户名称: "+traders.get(position).getMer_name());
        holder.snText.setText("终端编号: "+traders.get(position).getSn());
        holder.endTimeText.setText("活动截止: "+traders.get(position).getEnd_time());
        holder.merchantCodeText.setText("商户编号: "+traders.get(position).getMer_code());


        // Replaced on every bind so that clicks go through the listener field as it is at tap
        // time.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position at tap time, not at bind time; -1 while the row is being
                    // removed.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public NewTraderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newterminaltrader, parent, false);
        return new NewTraderViewHolder(itemView);
    }

    public class NewTraderViewHolder extends RecyclerView.ViewHolder {

        private TextView merchantNameText;
        private TextView snText;
        private TextView endTimeText;
        private TextView merchantCodeText;
        private ConstraintLayout container;

        public NewTraderViewHolder(@NonNull View itemView) {
            super(itemView);
            merchantNameText = itemView.findViewById(R.id.nameText);
            snText = itemView.findViewById(R.id.snText);
            endTimeText = itemView.findViewById(R.id.timeText);
            // Merchant code goes into merchantCodeText, separate from the name view nameText.
            merchantCodeText = itemView.findViewById(R.id.merchantCodeText);
            container = itemView.findViewById(R.id.container);
        }
    }

    /**
     * Replaces any previous listener; null turns off tap handling.
     */
    public void setItemClickListener(NewTraderClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface NewTraderClickListener {
        void onItemClick(int postion);
    }
}
