/*
 * Lists the NAME field of each JSON object in an array as tappable rows. It passes the tapped
 * row's current adapter position to an optional listener.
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
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.R;

/**
 * 名称选择列表适配器
 */
public class NameAdapter extends RecyclerView.Adapter<NameAdapter.NameHolder> {

    /**
     * Elements are read with getJSONObject and looked up by the key NAME.
     */
    private JSONArray items;
    private View inflatedView;

    // 监听事件 //
    private OnItemClickListener listener = null;

    // 列表项 //
    public class NameHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final ConstraintLayout container;

        public NameHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            container = itemView.findViewById(R.id.container);
        }
    }

    // 构造方法 //
    public NameAdapter(Context context, JSONArray items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size() > 0 ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(final NameHolder holder, int position) {

        JSONObject item = items.getJSONObject(position);
        // The key is case sensitive; an object without NAME, or with a null value there, shows the
        // text null.
        holder.text.setText("" + item.get("NAME"));

        // 添加点击事件 //
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken when the tap happens, so a row that moved since binding
                // still reports where it is now.
                if (listener != null) listener.onItemClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the shared recycle_start row, which must provide text and container views.
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_start, parent, false);
        return new NameHolder(inflatedView);
    }

    // 设置监听事件 //
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    // 设置点击监听 //
    public void setListener(OnItemClickListener listener) {
        // Replaces any earlier listener; passing null turns taps off again.
        this.listener = listener;
    }


}
