/*
 * Shows transaction rows with a masked merchant name, a transaction time and an amount, and
 * forwards row taps to an optional listener. onBindViewHolder reads each field from the entry at
 * the given position. The time falls back to the creation time when the deal time is empty or is
 * the literal text "null". The constructor keeps the caller's list reference, so a notify call is
 * needed after the caller edits it.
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
import com.hc.posalliance.util.TextEditUtil;

import java.math.BigDecimal;
import java.util.List;

public class DealDetailsAdapter extends RecyclerView.Adapter<DealDetailsAdapter.DealViewHolder> {
    private View itemView;


    /**
     * The caller's list, stored as given and read on every bind.
     */
    private List<DealToDetailsDayMonthModel.Data> deals;
    private DealItemClickListener itemClickListener = null;

    /**
     * The context argument is not stored.
     */
    public DealDetailsAdapter(Context context, List<DealToDetailsDayMonthModel.Data> deals) {
        this.deals = deals;
    }


    @Override
    public int getItemCount() {
        return deals.size() > 0 ? deals.size() : 0;

    }

    @Override
    public void onBindViewHolder(@NonNull DealViewHolder holder, int position) {

        // The raw merchant name goes to TextEditUtil.snToEncrypt, and only its masked result is
        // displayed.
        final String mer_name=deals.get(position).getMer_name();
        holder.merchantNameText.setText("商户名: "+ TextEditUtil.snToEncrypt(mer_name));
        // getDeal_time must be non-null because isEmpty is called on it first. An empty value, or
        // a server-sent literal "null", switches the display to getCreate_time.
        if (deals.get(position).getDeal_time().isEmpty() || deals.get(position).getDeal_time().equals("null")){
            holder.dealTimeText.setText("交易时间: "+deals.get(position).getCreate_time());
        }else {
            holder.dealTimeText.setText("交易时间: "+deals.get(position).getDeal_time());}

        // BigDecimal prints with its own scale, so 12.50 shows as "¥ 12.50" and 3 shows as "¥ 3".
        // A null amount shows as "null".
        BigDecimal deal_money = deals.get(position).getDeal_money() ;
        holder.amountText.setText("¥ "+deal_money);

        // A fresh listener is set on each bind so that the recycled holder points at its new row.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reads the position at click time; this is -1 during removal.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public DealViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dealdetails, parent, false);
        return new DealViewHolder(itemView);
    }

    public class DealViewHolder extends RecyclerView.ViewHolder {

        private TextView merchantNameText;
        private TextView dealTimeText;
        private TextView amountText;
        private ConstraintLayout container;

        public DealViewHolder(@NonNull View itemView) {
            super(itemView);
            merchantNameText = itemView.findViewById(R.id.nameText);
            dealTimeText = itemView.findViewById(R.id.timeText);
            amountText = itemView.findViewById(R.id.amountText);
            container = itemView.findViewById(R.id.container);
        }
    }

    /**
     * Overwrites the previous listener; null makes taps do nothing.
     */
    public void setItemClickListener(DealItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface DealItemClickListener {
        void onItemClick(int postion);
    }
}
