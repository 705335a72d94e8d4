/*
 * Lists income records, each showing its source type, a time and an amount prefixed with the yuan
 * sign. The time shown is the income time, or the creation time when the income time is blank or
 * the text "null". RecyclerView drives inflation and binding, and row taps reach the optional
 * listener by adapter position.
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
import com.hc.posalliance.model.RevenueDetailsProductModel;

import java.util.List;

public class RevenueDetailsAdapter extends RecyclerView.Adapter<RevenueDetailsAdapter.RevenueViewHolder> {

    public View inflatedView;
    public List<RevenueDetailsProductModel.Data> revenues;

    public RevenueDetailsAdapter.OnItemClickListener listener = null;

    public RevenueDetailsAdapter(Context context, List<RevenueDetailsProductModel.Data> revenues) {
        this.revenues = revenues;
    }

    @Override
    public int getItemCount() {
        // Returns the list's size, 0 when empty; the list must not be null.
        return revenues.size() > 0 ? revenues.size() : 0;
    }

    @NonNull
    @Override
    public RevenueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_revenue, parent, false);
        return new RevenueViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RevenueViewHolder holder, int position) {
        holder.typeView.setText("类型: " + revenues.get(position).getIn_sources());
        // getIn_time() must not be null, since isEmpty() is called on it; the "null" comparison
        // catches a value that was stringified earlier. Example: an in_time of "" shows "时间: "
        // followed by the creation time.
        if(revenues.get(position).getIn_time().isEmpty() || revenues.get(position).getIn_time().equals("null")){
            holder.timeView.setText("时间: " + revenues.get(position).getCreate_time());

        } else{
            holder.timeView.setText("时间: " + revenues.get(position).getIn_time());
        }
        // The amount is appended exactly as the model returns it, with no formatting or rounding.
        holder.moneyView.setText("¥ " + revenues.get(position).getIn_money());

        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it follows moved rows and can be
                    // NO_POSITION mid-layout.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public class RevenueViewHolder extends RecyclerView.ViewHolder {
        public TextView typeView;
        public TextView timeView;
        public TextView moneyView;
        public ConstraintLayout containerView;

        public RevenueViewHolder(@NonNull View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.typeView);
            timeView = itemView.findViewById(R.id.timeView);
            moneyView = itemView.findViewById(R.id.moneyView);
            containerView = itemView.findViewById(R.id.containerView);
        }
    }

    public void setListener(RevenueDetailsAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
