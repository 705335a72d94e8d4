/*
 * Binds a list of HdSnCode.Data to item_hd_merchant rows showing merchant name, terminal number
 * and code creation time, and passes row taps out through the OnItemClickListener given to
 * setOnItemClickListener. The list is held by reference, so changes to it must be followed by a
 * notify call; the context argument is not kept.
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
import com.hc.posalliance.model.HdSnCode;

import java.util.List;

/**
 * The user's merchant codes: merchant name, terminal number and when the code was made. A tap
 * reports the row to the listener.
 */
public class HdMerchantAdapter extends RecyclerView.Adapter<HdMerchantAdapter.HdMerchantViewHolder> {
    public View inflatedView;
    public List<HdSnCode.Data> codes;
    public OnItemClickListener listener = null;

    public HdMerchantAdapter(Context context, List<HdSnCode.Data> codes) {
        this.codes = codes;
    }

    @Override
    public int getItemCount() {
        return codes.size() > 0 ? codes.size() : 0;
    }

    @NonNull
    @Override
    public HdMerchantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hd_merchant, parent, false);
        return new HdMerchantViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull HdMerchantViewHolder holder, int position) {
        // Joining with an empty string turns a null mer_name into the text null, and the next
        // check maps that back to empty, so a missing name shows as a blank after the label.
        String merName = "" + codes.get(position).getMer_name();
        if (merName.equals("null")) {
            merName = "";
        }
        holder.nameText.setText("商户名称: " + merName);
        holder.snText.setText("机身终端号: " + codes.get(position).getSn());
        holder.timeText.setText("编码生成时间: " + codes.get(position).getCreate_time());
        // A fresh click listener is set on every bind, replacing the one a recycled holder
        // carried. Both the listener field and the position are read at click time, so a listener
        // set after binding still fires and a row that moved reports its current index;
        // RecyclerView gives -1 for a row no longer in the adapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class HdMerchantViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView snText;
        public TextView timeText;

        public HdMerchantViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.hd_merchant_name_text);
            snText = itemView.findViewById(R.id.hd_merchant_sn_text);
            timeText = itemView.findViewById(R.id.hd_merchant_time_text);
        }
    }
}
