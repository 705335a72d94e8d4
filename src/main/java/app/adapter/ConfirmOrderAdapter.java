/*
 * Binds order lines to rows showing a goods image, name, detail, quantity and price. Each row has
 * two tappable text views, and each reports the row index to its own listener. The list and
 * context are stored from the constructor, and the context drives Glide image loading on every
 * bind. Both listeners are optional and are checked for null at tap time, so they can be set
 * before or after the list is shown.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.ConfirmOrderModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;
import com.bumptech.glide.Glide;

public class ConfirmOrderAdapter extends RecyclerView.Adapter<ConfirmOrderAdapter.ConfirmOrderHolder> {
    public Context context;
    public List<ConfirmOrderModel.Json_array> items;
    /**
     * Holds only the most recently inflated row view, because each onCreateViewHolder call
     * replaces it.
     */
    public View rootView;
    public ConfirmOrderSecondListener secondClickListener = null;
    public ConfirmOrderFirstListener firstClickListener = null;

    public ConfirmOrderAdapter(Context context, List<ConfirmOrderModel.Json_array> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Equals the list size, 0 when empty. A null list throws, because size() is called on it.
        return items.size() > 0 ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ConfirmOrderHolder holder, final int position) {
        // String concatenation turns a null image value into the text "null" instead of passing
        // null to Glide.
        String url = "" + items.get(position).getGoods_img();
        // The portrait placeholder shows while the image loads. centerCrop scales the image to
        // fill the view and crops the overflow.
        Glide.with(context).load(url).centerCrop().placeholder(R.drawable.icon_placeholder_portrait).into(holder.goodsImage);
        holder.goodsName.setText("" + items.get(position).getGoods_name());
        holder.goodsDetail.setText("" + items.get(position).getGoods_detail());
        holder.num.setText("" + items.get(position).getGoods_num());
        // The price is shown as "¥ " followed by the value's string form, with no rounding or
        // formatting applied here.
        holder.price.setText("¥ " + items.get(position).getGoods_price());
        // Tapping the minus text fires the first listener with the row's position at the time of
        // the tap.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(firstClickListener != null){
                    firstClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        // Tapping the plus text fires the second listener with the row's position at the time of
        // the tap.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(secondClickListener != null){
                    secondClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public ConfirmOrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_confirm_order,parent,false);
        ConfirmOrderHolder confirmOrderHolder = new ConfirmOrderHolder(rootView);
        return confirmOrderHolder;
    }

    /**
     * Looks up the seven row views once per inflated row, so binding can reuse them without
     * further findViewById calls.
     */
    public class ConfirmOrderHolder extends RecyclerView.ViewHolder{
        public QMUIRadiusImageView goodsImage;
        public TextView goodsName;
        public TextView goodsDetail;
        public TextView price;
        public TextView num;
        public TextView deleteButton;
        public TextView editButton;

        public ConfirmOrderHolder(@NonNull View itemView) {
            super(itemView);
            goodsImage = (QMUIRadiusImageView) itemView.findViewById(R.id.item_confirm_order_image);
            goodsName = (TextView) itemView.findViewById(R.id.item_confirm_order_textview_1);
            goodsDetail = (TextView) itemView.findViewById(R.id.item_confirm_order_textview_2);
            price = (TextView) itemView.findViewById(R.id.item_confirm_order_textview_3);
            num = (TextView) itemView.findViewById(R.id.item_confirm_order_textview_4);
            deleteButton = (TextView) itemView.findViewById(R.id.item_confirm_order_textview_5);
            editButton = (TextView) itemView.findViewById(R.id.item_confirm_order_textview_6);
        }
    }

    public void setSecondClickListener(ConfirmOrderAdapter.ConfirmOrderSecondListener clickListener){
        this.secondClickListener = clickListener;
    }

    public void setFirstClickListener(ConfirmOrderAdapter.ConfirmOrderFirstListener clickListener){
        this.firstClickListener = clickListener;
    }

    /**
     * Receives the row index for taps on the plus text. The index may be RecyclerView.NO_POSITION
     * (-1) if the row was removed before the tap.
     */
    public interface ConfirmOrderSecondListener{
        public void onItemClick(int position);
    }

    /**
     * Receives the row index for taps on the minus text. The same -1 case applies, so check the
     * index before using it with the list.
     */
    public interface ConfirmOrderFirstListener{
        public void onItemClick(int position);
    }
}
