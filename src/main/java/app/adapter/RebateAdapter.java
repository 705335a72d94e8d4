/*
 * Lists rebate records, each row showing step, income amount, paid amount and the time the target
 * was reached as labelled text. Values are made into strings with + "", so a null field shows as
 * "null". The row container forwards taps to an optional listener with the holder's adapter
 * position at click time.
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
import com.hc.posalliance.model.HdRebateModel;

import java.util.List;

public class RebateAdapter extends RecyclerView.Adapter<RebateAdapter.RebateHolder> {
    /**
     * Backing list kept by reference; the context argument is not stored.
     */
    public List<HdRebateModel.Data> items;
    public View view;
    public RebateClickListener listener = null;

    public RebateAdapter(Context context, List<HdRebateModel.Data> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Always equals items.size(); a null list throws here.
        return items.size() > 0 ? items.size() : 0;
    }

    @Override
    public RebateHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_rebate, viewGroup, false);
        return new RebateHolder(view);
    }

    @Override
    public void onBindViewHolder(RebateHolder holder, int i) {
        String step;
        String in_money;
        String out_money;
        String deal_time;

        // Each field is made into a string before the label is joined to it.
        step = items.get(i).getStep() + "";
        in_money = items.get(i).getIn_money() + "";
        out_money = items.get(i).getOut_money() + "";
        deal_time = items.get(i).getDeal_time() + "";

        holder.getStepText().setText("活动步骤: 活动" + step);
        holder.getIncomeText().setText("收益金额: " + in_money);
        holder.getPaidText().setText("打款金额: " + out_money);
        holder.getTargetTimeText().setText("达标时间: " + deal_time);

        holder.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    // The listener is read when the tap happens, so one set after binding still
                    // receives it; with none set, the tap is ignored.
                    getListener().onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setListener(RebateClickListener listener) {
        this.listener = listener;
    }

    private RebateClickListener getListener() {
        return listener;
    }

    public class RebateHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;
        public TextView stepText;
        public TextView incomeText;
        public TextView paidText;
        public TextView targetTimeText;

        public RebateHolder(@NonNull View itemView) {
            super(itemView);
            stepText = itemView.findViewById(R.id.step_tv);
            incomeText = itemView.findViewById(R.id.income_tv);
            paidText = itemView.findViewById(R.id.paid_tv);
            targetTimeText = itemView.findViewById(R.id.target_time_tv);
            // The whole row container is the tap target.
            container = itemView.findViewById(R.id.rebate_ctl);
        }

        public TextView getStepText() {
            return stepText;
        }

        public TextView getIncomeText() {
            return incomeText;
        }

        public TextView getPaidText() {
            return paidText;
        }

        public TextView getTargetTimeText() {
            return targetTimeText;
        }

        public ConstraintLayout getContainer() {
            return container;
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface RebateClickListener {
        void onItemClick(int position);
    }
}
