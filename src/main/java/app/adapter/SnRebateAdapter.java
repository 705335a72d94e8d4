/*
 * Renders rebate records as rows showing the order id, income amount, payment amount and deal
 * time, and passes row taps to an optional listener as an adapter position. Each field is
 * converted to a string before a fixed label is put in front of it, so null fields print as
 * "null". RebateViewHolder caches the row's views, and onBindViewHolder refills them for each
 * position.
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
import com.hc.posalliance.model.SnRebateModel;

import java.util.List;

public class SnRebateAdapter extends RecyclerView.Adapter<SnRebateAdapter.RebateViewHolder> {

    /**
     * Backing list, stored by reference; it must not be null because getItemCount reads its size.
     */
    private List<SnRebateModel.Data> dataList;
    private View inflatedView;

    //点击事件
    private SnRebateAdapter.OnItemClickListener itemClickListener = null;

    /**
     * The context argument is not kept; only the list is stored.
     */
    public SnRebateAdapter(Context context, List<SnRebateModel.Data> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size() > 0 ? dataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RebateViewHolder rebateViewHolder, int i) {
        // For example, order id 1001 gives the text "交易订单号: 1001".
        String orderID = dataList.get(i).getOrder_id() + "";
        // in_money goes to the income line and out_money goes to the payment line.
        String orderFee = dataList.get(i).getIn_money() + "";
        String orderPrice = dataList.get(i).getOut_money() + "";
        String orderTime = dataList.get(i).getDeal_time() + "";

        rebateViewHolder.getOrderIdText().setText("交易订单号: " + orderID);
        rebateViewHolder.getIncomeText().setText("收益金额: " + orderFee);
        rebateViewHolder.getPaymentText().setText("打款金额: " + orderPrice);
        rebateViewHolder.getTimeText().setText("交易时间: " + orderTime);

        //条目点击事件
        rebateViewHolder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at tap time, so it can be -1 while the row is being
                    // removed.
                    itemClickListener.onItemClick(rebateViewHolder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public RebateViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself.
        inflatedView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_rebate_rv, viewGroup, false);

        return new RebateViewHolder(inflatedView);
    }

    /**
     * The order id is shown in number_text and the payment amount in price_text, so the view ids
     * do not match the field names.
     */
    public class RebateViewHolder extends RecyclerView.ViewHolder {
        private TextView orderIdText;
        private TextView incomeText;
        private TextView paymentText;
        private TextView timeText;
        private ConstraintLayout itemLayout;

        public RebateViewHolder(View view) {
            super(view);
            orderIdText = view.findViewById(R.id.number_text);
            incomeText = view.findViewById(R.id.income_text);
            paymentText = view.findViewById(R.id.price_text);
            timeText = view.findViewById(R.id.time_text);
            itemLayout = view.findViewById(R.id.item_layout);
        }

        public TextView getOrderIdText() {
            return orderIdText;
        }

        public TextView getIncomeText() {
            return incomeText;
        }

        public TextView getPaymentText() {
            return paymentText;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public ConstraintLayout getItemLayout() {
            return itemLayout;
        }

    }

    //************************Item条目的点击事件 start***************************
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Replaces any earlier listener; bound rows see the change without rebinding.
     */
    public void setOnItemClickListener(SnRebateAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    //************************Item条目的点击事件 end*****************************
}
