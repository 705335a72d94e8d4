/*
 * Lists the goods of one order as rows with an image, a policy and gift title, a unit count and a
 * total price, and forwards row taps by position to a listener set through setListener.
 * onCreateViewHolder inflates it_recycler_order_details_goods and caches its views.
 * onBindViewHolder fills them from the goods list and loads the image through Glide with the
 * context given to the constructor.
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
import com.hc.posalliance.model.OrderDetailsModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;
import com.bumptech.glide.Glide;

public class OrderDetailsGoodsAdapter extends RecyclerView.Adapter<OrderDetailsGoodsAdapter.OrderDetailsGoodsViewHolder> {
    private Context context;
    /**
     * Kept by reference, so it must be non-null since getItemCount reads its size.
     */
    private List<OrderDetailsModel.Goods_info> goods;

    public OrderDetailsGoodsAdapter(Context context, List<OrderDetailsModel.Goods_info> goods) {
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
    public void onBindViewHolder(@NonNull OrderDetailsGoodsViewHolder holder, int position) {
        // Prefixing "" makes a null image value the string "null" before it reaches Glide.
        // centerCrop fills the view, and the placeholder shows until the image arrives.
        String avatar = "" + goods.get(position).getX_img();
        Glide.with(context).load(avatar) // 这里填加载图片的 url
                .centerCrop()
                .placeholder(R.drawable.zwdt)
                .into(holder.goodsImage);
        // The title joins two fields with a hyphen, so policy "P" and gift "G" give "P-G".
        holder.titleText.setText(goods.get(position).getPolicy_name() + "-" + goods.get(position).getGift_name());
        // The count gets a unit suffix, so nums 2 shows "2台", and the price gets a "¥ " prefix, so
        // 99.5 shows "¥ 99.5".
        holder.countText.setText(goods.get(position).getNums() + "台");
        holder.priceText.setText("¥ " + goods.get(position).getTotal_price());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The adapter position is read when the row is tapped, so reordering without a
                    // rebind still reports the right index.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public OrderDetailsGoodsAdapter.OrderDetailsGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.it_recycler_order_details_goods, parent, false);
        return new OrderDetailsGoodsViewHolder(inflatedView);
    }

    public void setListener(OrderDetailsGoodsAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    class OrderDetailsGoodsViewHolder extends RecyclerView.ViewHolder {
        private QMUIRadiusImageView goodsImage;
        private TextView titleText;
        private TextView countText;
        private TextView priceText;
        private ConstraintLayout itemLayout;

        OrderDetailsGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.iv_goods_image);
            titleText = itemView.findViewById(R.id.nameText);
            countText = itemView.findViewById(R.id.countText);
            priceText = itemView.findViewById(R.id.tv_price);
            itemLayout = itemView.findViewById(R.id.it_order_details_goods_layout);
        }
    }

    private View inflatedView;
}
