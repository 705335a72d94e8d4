/*
 * Lists the elements of a JSON array as plain text rows and reports taps, with the row's current
 * adapter position, to an optional listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.hc.posalliance.R;

/**
 * 选择列表适配器
 */
public class JsonArrayAdapter extends RecyclerView.Adapter<JsonArrayAdapter.ItemHolder> {

    /**
     * Elements may be of any type, since binding uses only their string form.
     */
    private JSONArray items;
    private View inflatedView;

    // 监听事件 //
    private OnItemClickListener listener = null;

    // 列表项 //
    public class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final ConstraintLayout container;

        public ItemHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            container = itemView.findViewById(R.id.container);
        }
    }

    // 构造方法 //
    public JsonArrayAdapter(Context context, JSONArray items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size() > 0 ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {

        // String concatenation calls each element's toString, so a number shows as its digits, a
        // nested object or array as its JSON text, and a null element as the text null.
        String item = "" + items.get(position);
        holder.text.setText("" + item);

        // 添加点击事件 //
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the position at tap time keeps it correct after items move; taps are
                // ignored until setListener is called.
                if (listener != null) listener.onItemClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same recycle_start layout as BankAdapter and NameAdapter, so it needs the text
        // and container ids.
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_start, parent, false);
        return new ItemHolder(inflatedView);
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
