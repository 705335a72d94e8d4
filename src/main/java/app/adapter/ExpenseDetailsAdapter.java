/*
 * Shows balance records as RecyclerView rows, choosing the icon, title and description from each
 * record's type and the sign of its amount. onCreateViewHolder inflates a row and the holder finds
 * its views; onBindViewHolder does all the branching. Negative amounts are printed as they come,
 * and non-negative ones get a leading plus sign.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.ExpenseDetailsModel;

import java.math.BigDecimal;
import java.util.List;

public class ExpenseDetailsAdapter extends RecyclerView.Adapter<ExpenseDetailsAdapter.ExpenseViewHolder> {
    public List<ExpenseDetailsModel.Data> items;
    public View rootView;//子布局

    public ExpenseDetailsAdapter(Context context, List<ExpenseDetailsModel.Data> items) {
        this.items = items;
    }


    //复用ViewHolder
    public class ExpenseViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public ImageView iconView;
        public TextView titleView;
        public TextView detailView;
        public TextView amountView;
        public ExpenseViewHolder(View rootView) {
            super(rootView);
            iconView = rootView.findViewById(R.id.icon);
            titleView = rootView.findViewById(R.id.list_title);
            detailView = rootView.findViewById(R.id.me_nickname);
            timeView = rootView.findViewById(R.id.create_time);
            amountView = rootView.findViewById(R.id.trade_volume);

        }
    }


    @Override
    public void onBindViewHolder(ExpenseViewHolder holder, final int position) {
        holder.timeView.setText(items.get(position).getCreate_time());
        int type = items.get(position).getType();
        BigDecimal amount = items.get(position).getOut_money();
        // This is the zero used by the sign checks. BigDecimal.compareTo returns -1, 0 or 1, so
        // only strictly negative amounts take the first branch; zero is treated like a credit and
        // shown as +0.
        BigDecimal total = new BigDecimal("0");
        // Type 0 is an order payment or its refund, type 1 is a withdrawal or a failed withdrawal
        // paid back, and any other type is a deduction titled by out_sources.
        if (type==0) {
            holder.iconView.setImageResource(R.drawable.order_pay_iv);
            if (amount.compareTo(total)==-1) {
                holder.titleView.setText("订单支付");
                holder.detailView.setText("订单号: "+items.get(position).getCode());
                holder.amountView.setText(""+amount);
            } else {
                holder.titleView.setText("订单支付退款");
                holder.detailView.setText("订单号: "+items.get(position).getCode());
                holder.amountView.setText("+"+amount);
            }
        } else if (type==1) {
            holder.iconView.setImageResource(R.drawable.withdraw_iv);
            if (amount.compareTo(total)==-1) {
                holder.titleView.setText("提现");
                // Subtracting from zero flips the sign for the description and keeps the scale: an
                // amount of -20.00 reads 提现20.00元, while the amount column shows -20.00.
                holder.detailView.setText("提现"+total.subtract(amount)+"元");
                holder.amountView.setText(""+amount);
            } else {
                holder.titleView.setText("提现失败退回");
                holder.detailView.setText("提现失败退回"+amount+"元");
                holder.amountView.setText("+"+amount);
            }

        } else {
            holder.iconView.setImageResource(R.drawable.deduct_iv);
            holder.titleView.setText(""+items.get(position).getOut_sources());
            // The deduction branch has no sign check; the description always uses the negated
            // amount, so an amount of -5 reads 扣款5元.
            holder.detailView.setText("扣款"+total.subtract(amount)+"元");
            holder.amountView.setText(""+amount);
        }

    }


    @Override
    public int getItemCount() {
        // Returns the list size, or zero when it is empty; the list itself must be non-null.
        if (items.size() > 0) {
            //有数据信息就将长度改写
            return items.size();
        } else {
            return 0;
        }
    }


    @Override
    public ExpenseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_expense_details, parent, false);

        return new ExpenseViewHolder(rootView);
    }
}
