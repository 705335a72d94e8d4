/*
 * Shows a list of amounts as tappable rows, each labelled with the whole-number part of the amount
 * followed by the yuan sign. RecyclerView inflates and fills rows through onCreateViewHolder and
 * onBindViewHolder, and taps reach the optional listener by adapter position.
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

import java.math.BigDecimal;
import java.util.List;

public class AmountAdapter extends RecyclerView.Adapter<AmountAdapter.AmountViewHolder> {

    public View inflatedView;
    public List<BigDecimal> amounts;

    public OnItemClickListener listener = null;

    public AmountAdapter(Context context, List<BigDecimal> amounts) {
        this.amounts = amounts;
    }

    @Override
    public int getItemCount() {
        // Returns the list's size, 0 when empty; a null list would throw here.
        return amounts.size() > 0 ? amounts.size() : 0;
    }

    @NonNull
    @Override
    public AmountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_amount, parent, false);
        return new AmountViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull final AmountViewHolder holder, int position) {
        BigDecimal amount = amounts.get(position);
        // intValue() drops the fraction instead of rounding, so 99.90 shows as "99 元"; a null
        // element would throw here.
        holder.amountView.setText(amount.intValue() + " 元");

        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is looked up when the tap happens, so it stays correct after
                    // rows move; it may be NO_POSITION while the layout is changing.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public class AmountViewHolder extends RecyclerView.ViewHolder {
        public TextView amountView;
        public ConstraintLayout containerView;

        public AmountViewHolder(@NonNull View itemView) {
            super(itemView);
            amountView = itemView.findViewById(R.id.typeView);
            containerView = itemView.findViewById(R.id.containerView);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
