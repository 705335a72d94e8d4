/*
 * Fills cart rows from a list of goods entries and turns taps on four controls into position
 * callbacks for the owning screen. onCreateViewHolder inflates the row and caches its views.
 * onBindViewHolder copies one entry's goods_info fields into those views and attaches the click
 * handlers. removeItem lets the owner drop a row with an animated update. The adapter never
 * changes counts itself: plus, minus and delete only report a position, and the owner must change
 * the list and notify before a row changes.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.BuyListModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Cart list. Each row shows a goods entry with its image, gift name, pack size, price and count,
 * and reports plus, minus, delete and row taps by position.
 */
public class BuyListAdapter extends RecyclerView.Adapter<BuyListAdapter.BuyListViewHolder> {

    /**
     * Used for the Glide image loads in onBindViewHolder.
     */
    private Context context;
    /**
     * Backing list, stored by reference. removeItem mutates it, so the caller's list loses the
     * same element.
     */
    private List<BuyListModel.Data> dataList;
    private View inflatedView;

    //删除点击事件
    private BuyListAdapter.OnDeleteClickListener deleteClickListener = null;
    //加减点击事件
    private BuyListAdapter.OnCountClickListener countClickListener = null;
    /**
     * Kept apart from countClickListener: taps on plus go to countClickListener, taps on minus go
     * to this one.
     */
    private BuyListAdapter.OnReduceClickListener reduceClickListener = null;
    //条目点击事件
    private BuyListAdapter.OnItemClickListener itemClickListener = null;

    public BuyListAdapter(Context context, List<BuyListModel.Data> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size() > 0 ? dataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(BuyListViewHolder buyListViewHolder, int i) {
        // Every field below comes from getGoods_info(), so binding throws if an entry has no goods
        // info.
        buyListViewHolder.getTitleText().setText(dataList.get(i).getGoods_info().getParent_name());
        // Prefixing an empty string turns a null image path into the text "null" rather than
        // passing null to Glide.
        String imageUrl = "" + dataList.get(i).getGoods_info().getX_img();
        ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(imageUrl).centerCrop()).placeholder(R.drawable.default_ic_launcher))
                .into(buyListViewHolder.getGoodsImage());
        buyListViewHolder.getGiftNameText().setText(dataList.get(i).getGoods_info().getGift_name());
        // Pack size is num followed by a unit suffix; for example, num 10 gives "10台装".
        buyListViewHolder.getNumText().setText(dataList.get(i).getGoods_info().getNum() + "台装");
        buyListViewHolder.getPriceText().setText("¥ " + dataList.get(i).getGoods_info().getPrice());
        // The count shows the entry's own nums, not the goods_info num used for the pack size.
        buyListViewHolder.getCountText().setText("" + dataList.get(i).getNums());

        //加减
        buyListViewHolder.getPlusText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countClickListener != null) {
                    // Handlers are reattached on each bind and read the listener field when
                    // tapped, so a listener set after binding still takes effect.
                    countClickListener.onCountClick(buyListViewHolder.getAdapterPosition());
                }
            }
        });

        // reduceText has no getter and is read straight from the field; this compiles because the
        // holder is an inner class of this adapter.
        buyListViewHolder.reduceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reduceClickListener != null) {
                    reduceClickListener.onReduceClick(buyListViewHolder.getAdapterPosition());
                }
            }
        });

        //删除
        buyListViewHolder.getDeleteText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteClickListener != null) {
                    // Only the position is reported. To drop the row, the owner can update its
                    // state and call removeItem with this position.
                    deleteClickListener.onDeleteClick(buyListViewHolder.getAdapterPosition());
                }
            }
        });

        //item
        buyListViewHolder.getItemButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Row taps are taken from the ImageButton item_button, not from the whole row
                    // view.
                    itemClickListener.onItemClick(buyListViewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public BuyListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself.
        inflatedView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_buy_rv, viewGroup, false);
        return new BuyListViewHolder(inflatedView);
    }

    /**
     * Caches the row's ten views; every id looked up below must exist in item_buy_rv.
     */
    public class BuyListViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private QMUIRadiusImageView goodsImage;
        private ImageButton itemButton;
        private TextView giftNameText;
        private TextView numText;
        private TextView priceText;
        private TextView countText;
        private TextView plusText;
        private TextView deleteText;
        private TextView reduceText;

        public BuyListViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.goods_title_text);
            goodsImage = view.findViewById(R.id.goods_image);
            giftNameText = view.findViewById(R.id.name_text);
            numText = view.findViewById(R.id.num_text);
            priceText = view.findViewById(R.id.price_text);
            plusText = view.findViewById(R.id.plus_text);
            deleteText = view.findViewById(R.id.delete_text);
            reduceText = view.findViewById(R.id.reduce_text);
            countText = view.findViewById(R.id.number_text);
            itemButton = view.findViewById(R.id.item_button);
        }

        public TextView getTitleText() {
            return titleText;
        }

        public QMUIRadiusImageView getGoodsImage() {
            return goodsImage;
        }

        public ImageButton getItemButton() {
            return itemButton;
        }

        public TextView getGiftNameText() {
            return giftNameText;
        }

        public TextView getNumText() {
            return numText;
        }

        public TextView getPriceText() {
            return priceText;
        }

        public TextView getCountText() {
            return countText;
        }

        public TextView getPlusText() {
            return plusText;
        }

        public TextView getDeleteText() {
            return deleteText;
        }

    }

    /********************************** 删除事件 start*******************************/
    public void setDeleteClickListener(BuyListAdapter.OnDeleteClickListener listener) {
        // Replaces any earlier delete listener; null stops delete reports.
        this.deleteClickListener = listener;
    }

    public interface OnDeleteClickListener {
        public void onDeleteClick(int pos);
    }

    /********************************** 删除事件 end********************************/


    /********************************** 加减事件 start*******************************/
    public void setCountClickListener(BuyListAdapter.OnCountClickListener listener) {
        // Receives plus taps only; minus taps go to the reduce listener.
        this.countClickListener = listener;
    }

    public interface OnCountClickListener {
        public void onCountClick(int pos);
    }

    /**
     * Replaces any earlier minus listener; null stops minus reports.
     */
    public void setReduceClickListener(BuyListAdapter.OnReduceClickListener listener) {
        this.reduceClickListener = listener;
    }

    public interface OnReduceClickListener {
        public void onReduceClick(int pos);
    }

    /********************************** 加减事件 end********************************/


    /********************************** 条目点击 start*******************************/
    public void setItemClickListener(BuyListAdapter.OnItemClickListener listener) {
        // Null turns row taps off.
        this.itemClickListener = listener;
    }

    /**
     * Receives the adapter position of the tapped row at tap time.
     */
    public interface OnItemClickListener {
        public void onItemClick(int pos);
    }

    /********************************** 条目点击 end********************************/


    /****************************** 保证删除效果 start*********************************/
    public void removeItem(int position) {
        // Positions below 0 or at or after the size are ignored, so NO_POSITION (-1) does nothing
        // and the call cannot throw.
        if (position >= 0 && position < dataList.size()) {
            // The list changes before notifyItemRemoved so that RecyclerView sees the new size
            // when it runs the removal.
            dataList.remove(position);  //删除
            // 刷新RecyclerView
            notifyItemRemoved(position);
            // Rebinds rows from the removed position on. For example, with 5 rows and position 2
            // removed, 4 remain and the range starts at 2 with count 2.
            notifyItemRangeChanged(position, dataList.size() - position);
        }
    }
    /****************************** 保证删除效果 end********************************/

}
