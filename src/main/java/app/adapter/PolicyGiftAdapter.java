/*
 * Lists gift packages, one item_policy_gift row per entry, and shows each package's count on a
 * button and in a text. Tapping a row turns that row's entry into a one-element JSON order array.
 * The goods id, the price text and that JSON text are then passed to the listener set through
 * setItemClickListener. Every value placed in the order is a string.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;
import com.hc.posalliance.model.PolicyGiftModel;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.math.BigDecimal;
import java.util.List;

public class PolicyGiftAdapter extends RecyclerView.Adapter<PolicyGiftAdapter.PolicyGiftViewHolder> {
    public View rootView;
    public List<PolicyGiftModel.Data> giftList;
    /**
     * Stays null until setItemClickListener is called, and taps are ignored while it is null.
     */
    public OnGiftClickListener itemClickListener = null;

    /**
     * The context is neither stored nor used.
     */
    public PolicyGiftAdapter(Context context, List<PolicyGiftModel.Data> list){
        this.giftList = list;
    }

    @NonNull
    @Override
    public PolicyGiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_policy_gift, parent, false);
        return new PolicyGiftViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final PolicyGiftAdapter.PolicyGiftViewHolder holder, int position) {
        // The same count appears twice: 5 gives "5" on the button and "5台装" in the text.
        String num = giftList.get(position).getNum() + "";
        holder.actionButton.setText(num);
        holder.countText.setText(num + "台装");

        // A new listener is set on every bind, replacing the one from the holder's previous row.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    // Skips the tap when the holder has no current position, so the list is never
                    // indexed with -1.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Reads the entry at click time. Appending "" turns a null field into the text
                    // "null" inside the order.
                    String goodId = giftList.get(holder.getAdapterPosition()).getGoods_id() + "";
                    String goodsImg = giftList.get(holder.getAdapterPosition()).getX_img() + "";
                    String goodsName = giftList.get(holder.getAdapterPosition()).getGift_name() + "";
                    String goodsDetail = giftList.get(holder.getAdapterPosition()).getDetail() + "";
                    // Multiplying by 1 keeps both the value and the scale, so a price of 9.90
                    // becomes "9.90".
                    String goodsPrice = giftList.get(holder.getAdapterPosition()).getPrice().multiply(new BigDecimal("1")) + "";
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("goods_id", goodId);
                    jsonObject.put("goods_img", goodsImg);
                    jsonObject.put("goods_name", goodsName);
                    jsonObject.put("goods_detail", goodsDetail);
                    // The quantity is fixed at "1" for every gift order.
                    jsonObject.put("goods_num", "1");
                    jsonObject.put("goods_price", goodsPrice);
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.add(jsonObject);
                    // The listener receives the id and price as separate strings plus the
                    // serialized one-element array.
                    itemClickListener.onGiftClick(goodId, goodsPrice, jsonArray.toJSONString());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return giftList.size()>0 ? giftList.size() : 0;
    }

    public void setItemClickListener(PolicyGiftAdapter.OnGiftClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnGiftClickListener {
        /**
         * money receives the same price text that is written into the order's goods_price.
         */
        void onGiftClick(String goodId, String money, String orderDataList);
    }

    public class PolicyGiftViewHolder extends RecyclerView.ViewHolder{
        public QMUIRoundButton actionButton;
        public TextView countText;
        public ConstraintLayout containerLayout;

        /**
         * Binds the button, the count text (id tx_name) and the tappable container once per
         * holder.
         */
        public PolicyGiftViewHolder(View itemView)
        {
            super(itemView);
            actionButton = itemView.findViewById(R.id.btn_get_sn);
            countText = itemView.findViewById(R.id.tx_name);
            containerLayout = itemView.findViewById(R.id.layout_gift);
        }
    }

}
