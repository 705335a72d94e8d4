/*
 * Lists merchants with their code, terminal serial number, network-entry time and activation
 * status, and reports taps to an optional listener. Each bind turns the model's fields into
 * strings, fills four labelled text views and maps the numeric status to a label. The listener is
 * looked up when a tap happens and receives the row's current adapter position.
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
import com.hc.posalliance.model.ProductMerModel;

import java.util.List;

public class ProductMerAdapter extends RecyclerView.Adapter<ProductMerAdapter.ProductMerViewHolder> {
    public List<ProductMerModel.Data> merchants;
    public View rootView;//子布局
    public OnItemClickListener listener = null;//点击事件

    public ProductMerAdapter(Context context, List<ProductMerModel.Data> merchants) {
        this.merchants = merchants;
    }


    //复用ViewHolder
    public class ProductMerViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView codeView;
        public TextView snView;
        public TextView netTimeView;
        public TextView statusView;
        public ConstraintLayout itemLayout;
        public ProductMerViewHolder(View rootView) {
            super(rootView);
            nameView = rootView.findViewById(R.id.me_nickname);
            codeView = rootView.findViewById(R.id.merchant_code);
            snView = rootView.findViewById(R.id.merchant_sn);
            netTimeView = rootView.findViewById(R.id.create_time);
            statusView = rootView.findViewById(R.id.content);
            itemLayout = rootView.findViewById(R.id.product_mer_layout);
        }
    }


    @Override
    public int getItemCount() {
        // Returns the merchant count, or zero when the list is empty; the list must be non-null.
        if (merchants.size() > 0) {
            //有数据信息就将长度改写
            return merchants.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(ProductMerViewHolder holder, final int position) {
        // Prefixing an empty string turns each field into text, so a null field prints as null
        // instead of failing.
        String name = ""+ merchants.get(position).getMer_name();
        String code = ""+ merchants.get(position).getMer_code();
        String productName = ""+ merchants.get(position).getPolicy_name();
        String snNumber = ""+ merchants.get(position).getSn();
        String netTime = ""+ merchants.get(position).getNet_time();
        int activeStatus = merchants.get(position).getActive_status();


        holder.nameView.setText("商户名称："+name);
        holder.codeView.setText("商户编号："+code);
        holder.snView.setText("机具编号："+snNumber);
        holder.netTimeView.setText("入网时间："+netTime);




        // Status 0 means not activated (未激活), 1 bound (已绑定) and 2 activated (已激活); any other value
        // sets no text on statusView.
        switch (activeStatus){

            case 0:

                holder.statusView.setText("未激活");
                break;


            case 1:
                holder.statusView.setText("已绑定");
                break;
            case 2:
                holder.statusView.setText("已激活");
                break;
        }


        /**
         * item点击处理
         * **/
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // With no listener set the tap is ignored. The position is taken at tap time and may
              // be RecyclerView.NO_POSITION for a row that is being removed.
              if (listener != null) {
                    //通过接口回调来实现监听
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }


    @Override
    public ProductMerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_mer, parent, false);

        return new ProductMerViewHolder(rootView);
    }


    /**
     * Replaces any earlier listener; passing null turns tap reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 回调接口对item的点击事件进行监听
     * **/
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
