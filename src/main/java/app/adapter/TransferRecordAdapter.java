/*
 * Lists transfer records, each row showing the record's user name, its creation time, a policy
 * name and the number of serials, written out through TextEditUtil.numberToChinese. The policy
 * name comes from the first serial in the record, and the count is the size of its serial list.
 * Taps on a row go to an optional listener, set via setClickListener or the public field.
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
import com.hc.posalliance.model.TransferRecordModel;
import com.hc.posalliance.util.TextEditUtil;

import java.util.List;

public class TransferRecordAdapter extends RecyclerView.Adapter<TransferRecordAdapter.TransferRecordViewHolder> {
    public View rowView;
    public List<TransferRecordModel.Data> records;

    public TransferRecordAdapter(Context context, List<TransferRecordModel.Data> records) {
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // records must not be null; an empty list yields zero rows.
        return records.size() > 0 ? records.size() : 0;
    }

    public class TransferRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView userNameText, createTimeText, policyNameText, countText;
        public ConstraintLayout itemLayout;

        public TransferRecordViewHolder(View view) {
            super(view);
            userNameText = view.findViewById(R.id.sn_text);
            createTimeText = view.findViewById(R.id.time_text);
            policyNameText = view.findViewById(R.id.policy_name_text);
            countText = view.findViewById(R.id.count_text);

            itemLayout = view.findViewById(R.id.container);
        }
    }

    @Override
    public TransferRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sn_transfer_record,parent,false);
        return new TransferRecordViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(TransferRecordViewHolder holder, int position) {
        holder.userNameText.setText(records.get(position).getUser_name() + "");
        holder.createTimeText.setText(records.get(position).getCreate_time() + "");
        // Reads only the first serial's policy name, so each record's sn_list must be non-empty or
        // get(0) throws IndexOutOfBoundsException; a record with several policies shows just the
        // first one.
        holder.policyNameText.setText(records.get(position).getSn_list().get(0).getPolicy_name() + "");
        // The count is the number of entries in sn_list; numberToChinese turns it into text and
        // "台" (units) is appended.
        holder.countText.setText(TextEditUtil.numberToChinese(records.get(position).getSn_list().size()) + "台");

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The position is read at click time; a removed row gives -1
                    // (RecyclerView.NO_POSITION), passed on unchanged.
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public interface TransferRecordClickListener {
        void onItemClick(int position);
    }
    public TransferRecordClickListener clickListener = null;

    public void setClickListener(TransferRecordClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
