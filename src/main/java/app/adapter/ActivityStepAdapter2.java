/*
 * Displays a list of QuerySnRmUser.Data entries in a RecyclerView and reports row taps to an
 * optional listener. onCreateViewHolder inflates item_activitystep, and the holder looks up its
 * text views once. onBindViewHolder then fills those views from the entry at the given position
 * and attaches a click handler. The constructor keeps the caller's list reference, so the caller
 * must call a notify method after changing that list.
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
import com.hc.posalliance.model.QuerySnRmUser;

import java.util.List;

public class ActivityStepAdapter2 extends RecyclerView.Adapter<ActivityStepAdapter2.ActivityStepViewHolder> {
    /**
     * Overwritten on every onCreateViewHolder call; each holder keeps its own row view.
     */
    private View itemView;


    /**
     * The caller's list, stored as given; its size and order define the rows.
     */
    private List<QuerySnRmUser.Data> items;

    /**
     * Stays null until setItemClickListener is called, and taps do nothing while it is null.
     */
    private ActivityStepAdapter2.ActivityStepClickListener itemClickListener = null;

    /**
     * The context argument is not stored; only the list is kept.
     */
    public ActivityStepAdapter2(Context context, List<QuerySnRmUser.Data> items) {
        this.items = items;
    }

    @Override
    public ActivityStepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activitystep, parent, false);
        return new ActivityStepViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull ActivityStepAdapter2.ActivityStepViewHolder holder, int position) {

        // The step is appended to a fixed prefix, so a null step shows as the text "null".
        holder.stepText.setText("活动"+items.get(position).getStep());
        holder.detailsText.setText(""+items.get(position).getDetails());
        // intValue keeps only the whole-number part of the amount, so 12.9 shows as 12. A null
        // amount throws NullPointerException here.
        holder.fxMoneyText.setText(""+items.get(position).getFxMoney().intValue());

        // A new listener is installed on every bind and replaces the one from the holder's
        // previous item.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time instead of using the captured position,
                    // so it stays correct after moves. It is NO_POSITION (-1) while the holder is
                    // being removed.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Equals items.size(); a null list throws.
        return items.size() > 0 ? items.size() : 0;
    }


    /**
     * Holds references to the row's child views so that binding does not search the view tree
     * again.
     */
    public class ActivityStepViewHolder extends RecyclerView.ViewHolder {
        private TextView stepText;
        private TextView detailsText;
        private TextView   fxMoneyText;
        private ConstraintLayout container;

        public ActivityStepViewHolder(@NonNull View itemView) {
            super(itemView);
            // The step label sits in the view with id snText.
            stepText = itemView.findViewById(R.id.snText);
            ConstraintLayout constraintLayout = itemView.findViewById(R.id.stepLayout);
            detailsText = itemView.findViewById(R.id.detailsText);
            ConstraintLayout detailsLayout = itemView.findViewById(R.id.detailsLayout);
            fxMoneyText=itemView.findViewById(R.id.amountText);
            container = itemView.findViewById(R.id.itemLayout);
            ConstraintLayout relativeLayout = itemView.findViewById(R.id.container);

        }
    }
    public void setItemClickListener(ActivityStepAdapter2.ActivityStepClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ActivityStepClickListener {
        /**
         * Receives the adapter position of the tapped row.
         */
        void onItemClick(int postion);
    }
}
