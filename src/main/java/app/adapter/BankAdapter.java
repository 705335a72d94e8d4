/*
 * Lists bank entries by their bank name in tappable rows and reports the tapped row's current
 * adapter position to the listener registered with setListener.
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
import com.hc.posalliance.model.BankModel;

import java.util.List;

/**
 * 银行卡 - 选择发卡行 - 适配器
 */
public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankHolder> {

    /**
     * Held by reference, so changes the caller makes to the list show after a notify call; it must
     * not be null, since every callback reads it.
     */
    private List<BankModel.Data> banks;
    private View inflatedView;

    // 监听事件 //
    private OnItemClickListener listener = null;

    // 列表项 //
    public class BankHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final ConstraintLayout container;

        public BankHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            container = itemView.findViewById(R.id.container);
        }
    }

    // 构造方法 //
    public BankAdapter(Context context, List<BankModel.Data> banks) {
        this.banks = banks;
    }

    @Override
    public int getItemCount() {
        return banks.size() > 0 ? banks.size() : 0;
    }

    /**
     * Binding sets the name text, where appending "" turns a null bank name into the text null,
     * and attaches a click handler for the holder.
     */
    @Override
    public void onBindViewHolder(final BankHolder holder, int position) {

        // 当前数据 //
        holder.text.setText(banks.get(position).getBank_name() + "");

        // 添加点击事件 //
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so a row that moved since binding reports
                // where it is now; taps are dropped while no listener is set.
                if (listener != null) listener.onItemClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public BankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the recycle_start layout, which must contain views with the ids text and
        // container; the last inflated view is also kept in inflatedView.
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_start, parent, false);
        return new BankHolder(inflatedView);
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
