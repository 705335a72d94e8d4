/*
 * Shows a list of BigDecimal amounts as tappable rows. Each value is scaled by 10000, cut to one
 * decimal and prefixed with "万 ". A tap reports the row's current adapter position to the listener
 * set through setListener.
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

import java.math.BigDecimal;
import java.util.List;

/**
 * 金额选择列表适配器
 */
public class AmountAdapter2 extends RecyclerView.Adapter<AmountAdapter2.AmountHolder> {

    /**
     * Read on every bind, so the list must not be null; getItemCount simply returns its size.
     */
    private List<BigDecimal> amounts;
    private View inflatedView;

    // 监听事件 //
    private OnItemClickListener listener = null;

    // 列表项 //
    public class AmountHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final ConstraintLayout container;

        public AmountHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            container = itemView.findViewById(R.id.container);
        }
    }

    // 构造方法 //
    public AmountAdapter2(Context context, List<BigDecimal> amounts) {
        this.amounts = amounts;
    }

    @Override
    public int getItemCount() {
        return amounts.size() > 0 ? amounts.size() : 0;
    }

    @Override
    public void onBindViewHolder(final AmountHolder holder, int position) {

        // 当前数据 //
        BigDecimal amount = amounts.get(position).multiply(new BigDecimal("10000"));
        // ROUND_DOWN truncates toward zero: 0.12345 becomes 1234.50000 after scaling and then
        // 1234.5, and -0.00009 becomes -0.90000 and then -0.9.
        BigDecimal result = amount.setScale(1, BigDecimal.ROUND_DOWN);
        holder.text.setText("万 " + result);

        // 添加点击事件 //
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it follows moves in the list; it can be RecyclerView.NO_POSITION during layout
                // changes and is passed on as is. Without a listener the tap does nothing.
                if (listener != null) listener.onItemClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public AmountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_start7, parent, false);
        return new AmountHolder(inflatedView);
    }

    // 设置监听事件 //
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    // 设置点击监听 //
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


}
