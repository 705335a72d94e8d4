/*
 * Lists serial-code orders, each row showing order number, terminal serial, code creation time, a
 * detail text and whether it is paid, with placeholder wording when the order number or serial is
 * absent. Every getter value is first turned into a string by appending "", which is why absence
 * is tested as an empty string or the literal text "null". Taps on a row go to an optional
 * listener, set with setClickListener or the public field, and report the row's current adapter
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
import com.hc.posalliance.model.OrderSnCodeList;

import java.util.List;

public class OrderSnCodeAdapter extends RecyclerView.Adapter<OrderSnCodeAdapter.OrderSnCodeViewHolder> {
    public View rowView;
    public List<OrderSnCodeList.Data> orders;

    public OrderSnClickListener clickListener = null;

    public OrderSnCodeAdapter(Context context, List<OrderSnCodeList.Data> orders) {
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders.size() > 0 ? orders.size() : 0;
    }

    public class OrderSnCodeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field names differ from the layout ids they are bound to, e.g. the order number goes
         * into count_text and the detail into sn_text, so the layout and these fields must be
         * changed together.
         */
        public TextView orderNoText, machineSnText, codeTimeText, detailText, payStatusText;
        public ConstraintLayout itemLayout;

        public OrderSnCodeViewHolder(View view) {
            super(view);
            orderNoText = view.findViewById(R.id.count_text);
            machineSnText = view.findViewById(R.id.terminal_sn_text);
            codeTimeText = view.findViewById(R.id.time_text);
            detailText = view.findViewById(R.id.sn_text);
            payStatusText = view.findViewById(R.id.status_text);

            itemLayout = view.findViewById(R.id.container);
        }
    }

    @Override
    public OrderSnCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_sn_code,parent,false);
        return new OrderSnCodeViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(OrderSnCodeViewHolder holder, int position) {
        String orderNo = orders.get(position).getOrder_no() + "";
        String machineSn = orders.get(position).getSn() + "";
        String codeTime = orders.get(position).getCreate_time() + "";
        String detail = orders.get(position).getDetail() + "";
        int status = orders.get(position).getStatus();
        int payStatus = orders.get(position).getPay_status();

        // A null order number becomes the text "null" after concatenation, so both that and an
        // empty string fall back to "order number: customer has not placed an order".
        if(orderNo.isEmpty() || orderNo.equals("null")) {
            holder.orderNoText.setText("订单号：客户未下单");
        } else {
            holder.orderNoText.setText("订单号：" + orderNo);
        }

        // Same rule for the serial: empty or "null" shows that no terminal has been assigned.
        if(machineSn.isEmpty() || machineSn.equals("null")) {
            holder.machineSnText.setText("机身终端号：未分配终端");
        } else {
            holder.machineSnText.setText("机身终端号：" + machineSn);
        }

        holder.codeTimeText.setText("编码生成时间：" + codeTime);
        holder.detailText.setText(detail + "");

        // Only 0 counts as unpaid; any other value shows as paid.
        if(payStatus == 0) {
            holder.payStatusText.setText("未付款");
        } else {
            holder.payStatusText.setText("已付款");
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The position is read at click time; a removed row gives -1
                    // (RecyclerView.NO_POSITION), passed on as is.
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public interface OrderSnClickListener {
        void onItemClick(int position);
    }
    public void setClickListener(OrderSnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
