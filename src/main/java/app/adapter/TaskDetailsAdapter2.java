/*
 * Shows read-only rows of title and content pairs from the constructor list, using the reward
 * rules row layout. There is no click handling, and the context argument is not kept.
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
import com.hc.posalliance.model.TaskDetailsModel;

import java.util.List;

public class TaskDetailsAdapter2 extends RecyclerView.Adapter<TaskDetailsAdapter2.TaskDetailsHolder> {
    public View rootView;
    public List<TaskDetailsModel.Data_list> items;

    public TaskDetailsAdapter2(Context context, List<TaskDetailsModel.Data_list> items){
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull TaskDetailsHolder holder, int position) {
        // Appending "" makes a null title or content display as "null".
        holder.titleText.setText(items.get(position).getTitle() + "");
        holder.contentText.setText(items.get(position).getContent() + "");
    }

    @Override
    public int getItemCount() {
        // Equals the list size, 0 when empty. The list must be non-null.
        return items.size() > 0 ? items.size() : 0;
    }

    @NonNull
    @Override
    public TaskDetailsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // rootView keeps only the most recently inflated row, because each call overwrites it.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_rules,parent,false);
        TaskDetailsHolder taskDetailsHolder = new TaskDetailsHolder(rootView);
        return taskDetailsHolder;
    }

    /**
     * Looks up the title and content views once per inflated row, so binding only sets their text.
     */
    public class TaskDetailsHolder extends RecyclerView.ViewHolder{
        public TextView titleText;
        public TextView contentText;

        public TaskDetailsHolder(@NonNull View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.item_reward_rules_textview_1);
            contentText = (TextView) itemView.findViewById(R.id.item_reward_rules_textview_3);
        }
    }
}
