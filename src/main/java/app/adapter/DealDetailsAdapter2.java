/*
 * Shows deal records in a RecyclerView, one item_deal_details row for each entry of the list
 * passed to the constructor. Each bind fills the merchant, time and amount texts from the entry at
 * that position. A tap on the row's container reports the holder's current adapter position to the
 * listener set through setItemClickListener. The list is kept by reference, so changes the caller
 * makes to it appear only after the adapter is notified.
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
import com.hc.posalliance.model.DealToDetailsDayMonthModel;

import java.math.BigDecimal;
import java.util.List;

public class DealDetailsAdapter2 extends RecyclerView.Adapter<DealDetailsAdapter2.DealViewHolder> {

    /**
     * Overwritten by every onCreateViewHolder call, so it holds only the most recently inflated
     * row.
     */
    public View rootView;
    public List<DealToDetailsDayMonthModel.Data> dealList;
    /**
     * Stays null until setItemClickListener is called, and row taps are ignored while it is null.
     */
    public OnDealClickListener itemClickListener = null;

    /**
     * The context is neither stored nor used.
     */
    public DealDetailsAdapter2(Context context, List<DealToDetailsDayMonthModel.Data> list){
        this.dealList = list;
    }

    @NonNull
    @Override
    public DealViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deal_details, parent, false);
        return new DealViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final DealViewHolder holder, final int position) {
        // Appending "" turns a null merchant name into the text "null", which the check below
        // swaps for an empty string, so the label never shows "null".
        String mer = dealList.get(position).getMer_name() + "";
        if(mer.equals("null"))
        {
            mer = "";
        }
        holder.merchantText.setText("商户名: " + mer);

        // Falls back to the creation time when the deal time is empty or the literal text "null".
        // For example, a deal time of "" shows the create time instead.
        if(!dealList.get(position).getDeal_time().isEmpty() && !dealList.get(position).getDeal_time().equals("null")){
            holder.timeText.setText("交易时间: " + dealList.get(position).getDeal_time());
        }else{
            holder.timeText.setText("交易时间: " + dealList.get(position).getCreate_time());
        }
        BigDecimal money = dealList.get(position).getDeal_money();
        // The amount is printed through BigDecimal.toString, which keeps its scale, so 12.50 shows
        // as "¥ 12.50".
        holder.amountText.setText("¥ " + money);
        // A new listener is set on every bind, replacing the one left from the holder's previous
        // row.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener != null){
                    // getAdapterPosition gives the position at click time rather than the
                    // bind-time position. When the holder has no current position it returns
                    // RecyclerView.NO_POSITION, and that value is passed to the listener as is.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always equals dealList.size(), since a size is never negative.
        return dealList.size()>0 ? dealList.size() : 0;
    }

    public void setItemClickListener(OnDealClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnDealClickListener{
        void onItemClick(int position);
    }

    public class DealViewHolder extends RecyclerView.ViewHolder{
        public TextView merchantText, timeText, amountText;
        public ConstraintLayout containerLayout;

        /**
         * Looks up the three texts and the container once per holder, so binding does not search
         * the view tree again.
         */
        public DealViewHolder(View itemView)
        {
            super(itemView);
            merchantText = itemView.findViewById(R.id.tx_name);
            timeText = itemView.findViewById(R.id.tx_time);
            amountText = itemView.findViewById(R.id.tx_amount);
            containerLayout = itemView.findViewById(R.id.layout_deal);
        }
    }
}
