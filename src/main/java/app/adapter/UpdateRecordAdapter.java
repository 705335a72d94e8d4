/*
 * Shows level update records using the same item_dividend_level layout and view ids as the
 * dividend list. Each bind writes the agent name with its dist value, the update time, and the new
 * and previous levels, each level prefixed with "V". There is no click handling.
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
import com.hc.posalliance.model.UpdateRecordModel;

import java.util.List;

public class UpdateRecordAdapter extends RecyclerView.Adapter<UpdateRecordAdapter.UpdateRecordViewHolder> {

    public View rootView;
    public List<UpdateRecordModel.Data> recordList;

    /**
     * The context is neither stored nor used.
     */
    public UpdateRecordAdapter(Context context, List<UpdateRecordModel.Data> list){
        this.recordList = list;
    }

    @NonNull
    @Override
    public UpdateRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the dividend row layout, so its tx_name, tx_time, tx_update_level and
        // tx_then_level ids must stay in that layout.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dividend_level, parent, false);
        return new UpdateRecordViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final UpdateRecordViewHolder holder, final int position) {
        // For example, user "A" with dist 2 gives "A(2级代理商)", and a null part prints as "null".
        String name = recordList.get(position).getUser_name() +
                "(" + recordList.get(position).getDist() + "级代理商)";
        holder.agentNameText.setText(name);
        holder.updateTimeText.setText(recordList.get(position).getUpdate_time() + "");
        // A level of 3 gives "扶持等级: V3", and a null level prints as "Vnull".
        String updateLevel = "扶持等级: V" + recordList.get(position).getUpdate_level();
        holder.levelText.setText(updateLevel);
        String thenLevel = "原来等级: V" + recordList.get(position).getThen_level();
        holder.thenLevelText.setText(thenLevel);
    }

    @Override
    public int getItemCount() {
        // Always equals recordList.size(), since a size is never negative.
        return recordList.size()>0 ? recordList.size() : 0;
    }

    public class UpdateRecordViewHolder extends RecyclerView.ViewHolder{
        public TextView agentNameText, updateTimeText, levelText, thenLevelText;

        /**
         * Binds the four text views once per holder, matching the ids shared with the dividend row
         * layout.
         */
        public UpdateRecordViewHolder(View itemView)
        {
            super(itemView);
            agentNameText = itemView.findViewById(R.id.tx_name);
            updateTimeText = itemView.findViewById(R.id.tx_time);
            levelText = itemView.findViewById(R.id.tx_update_level);
            thenLevelText = itemView.findViewById(R.id.tx_then_level);
        }
    }
}
