/*
 * Lists the serial numbers in a transfer, each row showing the serial and how many units it packs.
 * Rows have no click handling.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.TransferDetailsModel;

import java.util.List;

public class TransferDetailsAdapter extends RecyclerView.Adapter<TransferDetailsAdapter.TransferSnViewHolder> {
    public View rowView;
    public List<TransferDetailsModel.Sn_list> records;

    public TransferDetailsAdapter(Context context, List<TransferDetailsModel.Sn_list> records) {
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // records must not be null; an empty list yields zero rows.
        return records.size() > 0 ? records.size() : 0;
    }

    public class TransferSnViewHolder extends RecyclerView.ViewHolder {
        public TextView snText;

        public TransferSnViewHolder(View view) {
            super(view);
            snText = view.findViewById(R.id.sn_code);
        }
    }

    @Override
    public TransferSnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_details_sn,parent,false);
        return new TransferSnViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(TransferSnViewHolder holder, int position) {
        // Builds e.g. "SN:A123(10台装)" for serial A123 with num 10, "台装" reading as "units packed";
        // both values are concatenated directly, so nulls appear as "null".
        holder.snText.setText("SN:" + records.get(position).getSn() + "(" + records.get(position).getNum() + "台装)");
    }
}
