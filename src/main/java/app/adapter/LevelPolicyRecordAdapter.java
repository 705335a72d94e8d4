/*
 * Lists level-policy records, one row each, showing a type label, a creation time and a count
 * suffixed with 台. onBindViewHolder maps the type to one of four labels and wires the row
 * container to an optional click listener supplied through setListener. The listener is read when
 * a click happens, not when the row is bound, so it can be set or replaced after the list is
 * shown; while it is null, taps do nothing.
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
import com.hc.posalliance.model.LevelPolicyRecordModel;

import java.util.List;

public class LevelPolicyRecordAdapter extends RecyclerView.Adapter<LevelPolicyRecordAdapter.LevelPolicyViewHolder> {

    private List<LevelPolicyRecordModel.Data> items;

    /**
     * Only the latest inflated row is kept here; each onCreateViewHolder call overwrites it.
     */
    private View rootView;

    public LevelPolicyRecordAdapter(Context context, List<LevelPolicyRecordModel.Data> items) {

        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size() > 0 ? items.size() : 0;
    }


    public class LevelPolicyViewHolder extends RecyclerView.ViewHolder {

        private TextView typeText;
        private TextView timeText;
        private TextView numText;
        private ConstraintLayout container;
        public LevelPolicyViewHolder(View view){
            super(view);

            typeText = view.findViewById(R.id.log_text);
            timeText = view.findViewById(R.id.time_text);
            numText = view.findViewById(R.id.display_name_text);
            container = view.findViewById(R.id.container);
        }
    }

    @Override
    public LevelPolicyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.terminal_register_layout, parent, false);
        return new LevelPolicyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final LevelPolicyViewHolder holder, final int position) {

        // Appending an empty string turns the type into text so it can match the string cases: a
        // type of 2 becomes "2" and shows the V8 label. Types outside 1 to 4 leave typeText
        // unchanged.
        switch (items.get(position).getType() + ""){
            case "1":
                holder.typeText.setText("类型：V7扶持");
                break;
            case "2":
                holder.typeText.setText("类型：V8扶持");
                break;
            case "3":
                holder.typeText.setText("类型：V9扶持");
                break;
            case "4":
                holder.typeText.setText("类型：V10扶持");
                break;
        }

        holder.timeText.setText("时间：" + items.get(position).getCreate_time());

        holder.numText.setText(items.get(position).getNums() + "台");

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports the holder's adapter position at click time rather than the bound
                    // position, so the index stays current after items move without a rebind.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /****** 2:点击条目监听 ******/
    private OnItemClickListener listener = null;

    /****** 1:设置点击条目监听的访问器 ******/
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /****** 3:定义自己的点击条目的监听接口 ******/
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
