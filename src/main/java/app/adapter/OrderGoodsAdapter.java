/*
 * Shows the goods in an order list as rows of image, policy and gift title, count and total price,
 * and forwards row taps by position to one listener set through setListener. onCreateViewHolder
 * inflates it_recycler_order_goods. onBindViewHolder fills a holder from the list passed to the
 * constructor and loads the image through Glide with the stored context.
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
import com.hc.posalliance.model.OrderModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;
import com.bumptech.glide.Glide;

public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.OrderGoodsViewHolder> {
    private Context context;
    private List<OrderModel.Goods_info> goods;

    public OrderGoodsAdapter(Context context, List<OrderModel.Goods_info> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getItemCount() {
        return goods.size() > 0 ? goods.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener = null;

    @Override
    public void onBindViewHolder(@NonNull OrderGoodsViewHolder holder, int position) {
        // Unlike the other image adapters here, the raw value goes to Glide without a "" prefix,
        // so a null image reaches Glide as null rather than as the string "null".
        String avatar = goods.get(position).getX_img();
        Glide.with(context).load(avatar) // 这里填加载图片的 url
                .centerCrop()
                .placeholder(R.drawable.zwdt)
                .into(holder.goodsImage);
        holder.titleText.setText(goods.get(position).getPolicy_name() + "-" + goods.get(position).getGift_name());
        // nums becomes text first and then gets the unit suffix, so 4 shows as "4台".
        String count = goods.get(position).getNums() + "";
        holder.countText.setText(count + "台");
        // The price shows after a "¥ " prefix exactly as the model returns it, with no rounding
        // here.
        holder.priceText.setText("¥ " + goods.get(position).getTotal_price());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public OrderGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.it_recycler_order_goods, parent, false);
        return new OrderGoodsViewHolder(inflatedView);
    }

    public void setListener(OrderGoodsAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    class OrderGoodsViewHolder extends RecyclerView.ViewHolder {
        private QMUIRadiusImageView goodsImage;
        private TextView titleText;
        private TextView countText;
        private TextView priceText;
        private ConstraintLayout itemLayout;

        OrderGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            // The tap target is looked up by it_core_layout. If that id is missing from the row
            // layout, itemLayout is null and binding throws when it sets the click listener.
            itemLayout = itemView.findViewById(R.id.it_core_layout);
            goodsImage = itemView.findViewById(R.id.iv_goods_image);
            titleText = itemView.findViewById(R.id.nameText);
            countText = itemView.findViewById(R.id.countText);
            TextView desc = itemView.findViewById(R.id.type);
            priceText = itemView.findViewById(R.id.tv_price);
        }
    }

    private View inflatedView;
}
