/*
 * Shows a list of orders, each row with the parent name, a status label, totals, a goods count and
 * a nested, non-scrolling list of the order's goods built by OrderGoodsAdapter. Status 2 shows the
 * shipped panel and hides the action panel, and every other status does the reverse. Taps on the
 * row, on any goods item, on the ship button and on the confirm button go to three optional
 * listeners, each given the order's current adapter position. Listeners are read at click time,
 * and while one is null its taps do nothing.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

    /**
     * Used on every bind to build the nested goods adapter and its layout manager.
     */
    private Context context;

    private List<OrderModel.Data> orders;

    private View rootView;

    public OrderAdapter(Context context, List<OrderModel.Data> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders.size() > 0 ? orders.size() : 0;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_layout, parent, false);
        return new OrderViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, final int position) {

        final int status = orders.get(position).getStatus();

        holder.titleText.setText(orders.get(position).getParent_name());

        // For status 2 the shipped panel replaces the action panel and the label is fixed. For any
        // other status the action panel is shown; 1 and 3 get their own labels, and other values
        // leave statusText as it was.
        if (status == 2) {

            holder.shipPanel.setVisibility(View.VISIBLE);

            holder.actionPanel.setVisibility(View.GONE);

            holder.statusText.setText("已发货");

        } else {

            holder.shipPanel.setVisibility(View.GONE);

            holder.actionPanel.setVisibility(View.VISIBLE);

            switch (status) {
                case 1:
                    // 1 待发货
                    holder.statusText.setText("待发货");
                    break;

                case 3:
                    //3 完成
                    holder.statusText.setText("已完成");
                    break;

                default:
                    break;
            }
        }

        // The same sum and payment amounts go to both the top and the bottom text pairs, each
        // prefixed with ¥ and shown as the model returns it.
        holder.totalText.setText("总价 ¥ " + orders.get(position).getSum_money() + "  实付款");
        holder.payAmountText.setText("¥ " + orders.get(position).getPay_money());
        holder.bottomTotalText.setText("总价 ¥ " + orders.get(position).getSum_money() + "  实付款");
        holder.bottomPayText.setText("¥ " + orders.get(position).getPay_money());

        // Counts goods entries, so an order with three entries shows 共3件商品.
        holder.goodsCountText.setText("共" + orders.get(position).getGoods_info().size() + "件商品");

        // A new list on every bind, filled with the order's goods, so the nested adapter holds its
        // own list object rather than the model's.
        List<OrderModel.Goods_info> goods_info = new ArrayList<>();

        goods_info.clear();
        goods_info.addAll(orders.get(position).getGoods_info());
        final OrderGoodsAdapter orderGoodsAdapter = new OrderGoodsAdapter(context, goods_info);

        // A tap on any goods item opens the order's details: the goods index passed in is ignored
        // and the outer holder's position is reported instead.
        orderGoodsAdapter.setListener(new OrderGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (detailListener != null) {
                    detailListener.onDetailClick(holder.getAdapterPosition());
                }
            }
        });

        // Vertical scrolling is turned off, so the goods list moves only with the order list
        // around it.
        holder.goodsList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        holder.goodsList.setAdapter(orderGoodsAdapter);
        // Each bind creates a fresh goods adapter, so a recycled holder never shows goods from the
        // order it showed before.
        orderGoodsAdapter.notifyDataSetChanged();


        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailListener != null) {
                    detailListener.onDetailClick(holder.getAdapterPosition());
                }
            }
        });

        holder.shipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shipListener != null) {
                    shipListener.onShipClick(holder.getAdapterPosition());
                }
            }
        });

        holder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    confirmListener.onConfirmClick(holder.getAdapterPosition());
                }
            }
        });
    }

    //订单详情
    public interface OnDetailClickListener {
        void onDetailClick(int position);
    }

    /**
     * Serves both the row tap and the goods-item taps.
     */
    private OnDetailClickListener detailListener = null;

    public void setDetailListener(OnDetailClickListener listener) {
        this.detailListener = listener;
    }

    //发货
    public interface OnShipClickListener {
        void onShipClick(int position);
    }

    private OnShipClickListener shipListener = null;

    public void setShipListener(OnShipClickListener listener) {
        this.shipListener = listener;
    }

    //确认收货
    public interface OnConfirmClickListener {
        void onConfirmClick(int position);
    }

    private OnConfirmClickListener confirmListener = null;

    public void setConfirmListener(OnConfirmClickListener listener) {
        this.confirmListener = listener;
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout rootLayout; //根布局
        private RecyclerView goodsList;       //商品列表
        private TextView titleText;         //标题
        private TextView statusText;        //状态
        private TextView totalText;         //订单小计
        private TextView payAmountText;     //订单支付金额
        private TextView goodsCountText;    //商品数量
        private TextView bottomTotalText;   //订单小计
        private TextView bottomPayText;     //订单支付金额
        private Button confirmButton;       //确认收货按钮
        private Button shipButton;          //发货按钮

        private ConstraintLayout shipPanel;  //已发货布局
        private ConstraintLayout actionPanel; //操作栏布局

        /**
         * Several fields read ids whose names differ from their roles, for example statusText
         * reads log_text and bottomTotalText reads log_time_text, so check the ids here before
         * editing order_layout.
         */
        public OrderViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.container);
            RelativeLayout orderActionPanel = view.findViewById(R.id.heightZero);
            goodsList = view.findViewById(R.id.goods_list);
            titleText = view.findViewById(R.id.title_text);
            statusText = view.findViewById(R.id.log_text);
            ImageView arrow = view.findViewById(R.id.arrow);
            payAmountText = view.findViewById(R.id.pay_money_text);
            totalText = view.findViewById(R.id.prices_text);
            shipPanel = view.findViewById(R.id.order_goods);
            goodsCountText = view.findViewById(R.id.display_name_text);
            bottomPayText = view.findViewById(R.id.real_pay_text);
            bottomTotalText = view.findViewById(R.id.log_time_text);
            confirmButton = view.findViewById(R.id.confirm_button);
            shipButton = view.findViewById(R.id.ship_button);
            ImageView bottomArrow = view.findViewById(R.id.arrow_bottom);
            actionPanel = view.findViewById(R.id.action_layout);
        }
    }
}
