/*
 * Binds WithdrawalsRecordsModel.Data records to item_withdrawals_records rows, one per record in
 * list order: the amount after a yuan sign, the bank name and the card number as
 * TextEditUtil.cardToEncrypt returns it, the creation time, and a status word chosen from the
 * numeric status. The list is held by reference, so changes to it need a notify call; the context
 * argument is not kept.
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
import com.hc.posalliance.model.WithdrawalsRecordsModel;
import com.hc.posalliance.util.TextEditUtil;

import java.util.List;

/**
 * Withdrawal records: amount, bank card, time and review status of each withdrawal.
 */
public class WithdrawalsRecordsAdapter extends RecyclerView.Adapter<WithdrawalsRecordsAdapter.RecordViewHolder> {
    public View inflatedView;
    public List<WithdrawalsRecordsModel.Data> records;

    public WithdrawalsRecordsAdapter(Context context, List<WithdrawalsRecordsModel.Data> records) {
        this.records = records;
    }

    @Override
    public int getItemCount() {
        return records.size() > 0 ? records.size() : 0;
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdrawals_records, parent, false);
        return new RecordViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        WithdrawalsRecordsModel.Data record = records.get(position);
        // The amount is joined into a string, so a null object amount shows as ¥ null.
        holder.moneyText.setText("¥ " + record.getTx_money());
        // Only the card number goes through cardToEncrypt; the bank name is joined unchanged with
        // two spaces between them, and a null name shows as null.
        holder.bankText.setText(record.getBank_name() + "  " + TextEditUtil.cardToEncrypt(record.getBank_card()));
        holder.timeText.setText("" + record.getCreate_time());
        // 0 under review, 1 paid out, 2 refused; another value leaves the text empty.
        switch (record.getStatus()) {
            case 0:
                holder.statusText.setText("审核中");
                break;
            case 1:
                holder.statusText.setText("已到账");
                break;
            case 2:
                holder.statusText.setText("已驳回");
                break;
            default:
                // Holders are recycled, so the empty text is needed here; without it a reused row
                // would keep the status of the record it showed before.
                holder.statusText.setText("");
                break;
        }
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView moneyText;
        public TextView bankText;
        public TextView timeText;
        public TextView statusText;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            moneyText = itemView.findViewById(R.id.withdrawals_money_text);
            bankText = itemView.findViewById(R.id.withdrawals_bank_text);
            timeText = itemView.findViewById(R.id.withdrawals_time_text);
            statusText = itemView.findViewById(R.id.withdrawals_status_text);
        }
    }
}
