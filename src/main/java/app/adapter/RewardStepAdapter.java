/*
 * Shows reward steps in the activity step row layout, filling the step label, the details and the
 * reward amount as a whole number. The return-money container is the tap target and forwards the
 * holder's adapter position at click time to an optional listener. The list passed in is kept by
 * reference and read on each bind.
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
import com.hc.posalliance.model.SnRmModel;

import java.util.List;

public class RewardStepAdapter extends RecyclerView.Adapter<RewardStepAdapter.RewardStepHolder> {
    public List<SnRmModel.Data> steps;
    public View view;
    public RewardClickListener listener = null;

    public RewardStepAdapter(Context context, List<SnRmModel.Data> steps) {
        this.steps = steps;
    }

    @Override
    public int getItemCount() {
        // Always equals steps.size(); a null list throws here.
        return steps.size() > 0 ? steps.size() : 0;
    }

    @Override
    public RewardStepHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_activity_step, viewGroup, false);
        return new RewardStepHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RewardStepHolder holder, int i) {
        // A null step value shows as "null" after the prefix.
        holder.getStepText().setText("活动" + steps.get(i).getStep());
        holder.getDetailsText().setText(steps.get(i).getDetails() + "");
        // The amount goes through intValue(), so only its whole part is shown: 12.9 shows as 12. A
        // null amount throws here.
        holder.getMoneyText().setText(steps.get(i).getFxMoney().intValue() + "");

        holder.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    // The position is read at click time, so the index matches the current list
                    // after rows shift.
                    getListener().onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public class RewardStepHolder extends RecyclerView.ViewHolder {
        public TextView stepText;
        public TextView detailsText;
        public TextView moneyText;
        public ConstraintLayout container;

        public RewardStepHolder(@NonNull View itemView) {
            super(itemView);
            stepText = itemView.findViewById(R.id.step_text);
            // The other container lookups are kept only as locals; only the text views and the
            // return-money container are stored.
            ConstraintLayout ctlStep = itemView.findViewById(R.id.ctl_step);
            detailsText = itemView.findViewById(R.id.details_text);
            ConstraintLayout ctlDetails = itemView.findViewById(R.id.ctl_details);
            moneyText = itemView.findViewById(R.id.paid_tv);
            // Unlike the other adapters, the tap target is the return-money area, not the whole
            // row.
            container = itemView.findViewById(R.id.ctl_return_money);
            ConstraintLayout ctlActivity = itemView.findViewById(R.id.rebate_ctl);
        }

        public TextView getStepText() {
            return stepText;
        }

        public TextView getDetailsText() {
            return detailsText;
        }

        public TextView getMoneyText() {
            return moneyText;
        }

        public ConstraintLayout getContainer() {
            return container;
        }
    }

    /**
     * Can be set or replaced at any time, because each click reads the current listener.
     */
    public void setListener(RewardClickListener listener) {
        this.listener = listener;
    }

    private RewardClickListener getListener() {
        return listener;
    }

    public interface RewardClickListener {
        void onItemClick(int position);
    }
}
