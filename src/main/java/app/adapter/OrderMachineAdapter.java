/*
 * Lists machine serial numbers for an order, one row per entry, each shown as "SN:" followed by
 * the entry's serial. Rows have no click handling, and inflation uses the parent view's context.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.OrderMachineModel;

import java.util.List;

public class OrderMachineAdapter extends RecyclerView.Adapter<OrderMachineAdapter.OrderMachineViewHolder> {
    public View rowView;
    public List<OrderMachineModel.Data> records;

    public OrderMachineAdapter(Context context, List<OrderMachineModel.Data> records) {
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // records must not be null; an empty list gives no rows.
        return records.size() > 0 ? records.size() : 0;
    }

    public class OrderMachineViewHolder extends RecyclerView.ViewHolder {
        public TextView snText;

        public OrderMachineViewHolder(View view) {
            super(view);
            snText = view.findViewById(R.id.sn_text);
        }
    }

    @Override
    public OrderMachineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_machine_sn,parent,false);
        return new OrderMachineViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(OrderMachineViewHolder holder, int position) {
        // The serial is concatenated directly, so a null serial shows as "SN:null".
        holder.snText.setText("SN:" + records.get(position).getSn());
    }
}
