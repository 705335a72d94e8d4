/*
 * Lists dividend level changes, one item_dividend_level row for each entry of the list passed to
 * the constructor. Each bind writes the agent name with its dist level, the update time, and the
 * new and previous dividend levels into four text views. The adapter keeps no click handling and
 * no state beyond the list.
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
import com.hc.posalliance.model.DividendLevelList;

import java.util.List;

public class DividendLevelAdapter extends RecyclerView.Adapter<DividendLevelAdapter.DividendViewHolder> {

    public View rootView;
    public List<DividendLevelList.Data> dividendList;

    /**
     * The context is neither stored nor used.
     */
    public DividendLevelAdapter(Context context, List<DividendLevelList.Data> list){
        this.dividendList = list;
    }

    @NonNull
    @Override
    public DividendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dividend_level, parent, false);
        return new DividendViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final DividendViewHolder holder, final int position) {
        // Builds the name with the dist value in parentheses. For example, user "A" with dist 2
        // gives "A(2级代理商)", and a null part prints as "null".
        String name = dividendList.get(position).getUser_name() + "(" + dividendList.get(position).getDist() + "级代理商)";
        holder.agentNameText.setText(name);
        // Appending "" turns a non-String update time into text, and turns a null into "null".
        holder.updateTimeText.setText(dividendList.get(position).getUpdate_time() + "");
        // The new level and the previous level go into separate labels, each wrapped in the same
        // fixed prefix and suffix pattern.
        String updateLevel = "调整分红: " + dividendList.get(position).getUpdate_level() + "级分红";
        holder.updateLevelText.setText(updateLevel);
        String thenLevel = "原来分红: " + dividendList.get(position).getThen_level() + "级分红";
        holder.thenLevelText.setText(thenLevel);
    }

    @Override
    public int getItemCount() {
        // Always equals dividendList.size(), since a size is never negative.
        return dividendList.size()>0 ? dividendList.size() : 0;
    }

    public class DividendViewHolder extends RecyclerView.ViewHolder{
        public TextView agentNameText, updateTimeText, updateLevelText, thenLevelText;

        /**
         * Binds the four text views by id once per holder.
         */
        public DividendViewHolder(View itemView)
        {
            super(itemView);
            agentNameText = itemView.findViewById(R.id.tx_name);
            updateTimeText = itemView.findViewById(R.id.tx_time);
            updateLevelText = itemView.findViewById(R.id.tx_update_level);
            thenLevelText = itemView.findViewById(R.id.tx_then_level);
        }
    }
}
