/*
 * Shows income records from a JSON array, one row per record with its in_time value and a signed
 * in_money amount. Negative amounts are labelled as deductions and all others as totals with a
 * leading plus. The divider is hidden under the last row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;

import java.math.BigDecimal;

/**
 * 收益明细记录适配器
 */
public class IncomeAdapter extends RecyclerView.Adapter<IncomeAdapter.IncomeHolder> {

    // 参数 //
    private JSONArray records;
    private View inflatedView;

    // 列表样式 //
    public class IncomeHolder extends RecyclerView.ViewHolder {
        private final TextView timeText;
        private final TextView amountText;
        private final View divider;

        public IncomeHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.text);
            amountText = itemView.findViewById(R.id.amount);
            divider = itemView.findViewById(R.id.line);
        }
    }

    // 构造方法 //
    public IncomeAdapter(Context context, JSONArray records) {

        // 参数赋值 //
        this.records = records;

    }

    @Override
    public int getItemCount() {
        return records.size() > 0 ? records.size() : 0;
    }

    @Override
    public void onBindViewHolder(IncomeHolder holder, int position) {

        // 最后一项划线消除，其余显示（复用的列表项需恢复） //
        if (position == records.size() - 1) {
            // INVISIBLE keeps the divider's space, so the last row stays the same height; the else
            // branch is needed because a recycled holder may still carry the hidden state from an
            // earlier last row.
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // 当前数据 //
        JSONObject record = records.getJSONObject(position);
        String time = record.getString("in_time");
        // The value is turned into text before parsing, so numbers and numeric strings both work;
        // a missing key gives the text null, and the constructor throws NumberFormatException.
        BigDecimal amount = new BigDecimal("" + record.get("in_money"));

        // 负数显示 //
        if (amount.compareTo(new BigDecimal("0")) == -1) {
            // Example: an in_money of -12.50 shows as -12.50 because BigDecimal keeps its own
            // minus sign, 8 shows as +8, and zero also takes the plus branch as +0.
            holder.timeText.setText(time + "号扣款");
            holder.amountText.setText(amount + "");
        }
        // 正数显示 //
        else {
            holder.timeText.setText(time + "号总收入");
            holder.amountText.setText("+" + amount);
        }

    }

    @Override
    public IncomeAdapter.IncomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_income, parent, false);
        return new IncomeHolder(inflatedView);
    }

}
