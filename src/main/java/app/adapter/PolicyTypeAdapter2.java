/*
 * Shows each TaskPolicyTypeModel.Data item's getPolicy_name in a single-text row and reports taps
 * on the row layout to one OnPolicyClickListener set through setClickListener, as the current
 * adapter position. The list is kept by reference, so the caller changes it and then notifies the
 * adapter to refresh.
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
import com.hc.posalliance.model.TaskPolicyTypeModel;

import java.util.List;

public class PolicyTypeAdapter2 extends RecyclerView.Adapter<PolicyTypeAdapter2.PolicyTypeViewHolder>{

    private List<TaskPolicyTypeModel.Data> dataList;
    private View rootView;
    private OnPolicyClickListener clickListener = null;

    public PolicyTypeAdapter2(Context context, List<TaskPolicyTypeModel.Data> dataList) {
        this.dataList = dataList;
    }


    @Override
    public PolicyTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_policy_type2, viewGroup, false);
        PolicyTypeViewHolder viewHolder = new PolicyTypeViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final PolicyTypeViewHolder holder, int position) {

        // The empty-string prefix makes a null policy name show as the text null.
        String name = "" + dataList.get(position).getPolicy_name();
        holder.nameText.setText(name);

        // The listener is set anew on each bind. getAdapterPosition at tap time gives the row's
        // current index, or RecyclerView.NO_POSITION (-1) while a layout is pending. A tap made
        // while no listener is set does nothing.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener!=null){
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if(dataList.size() > 0){
            return dataList.size();
        } else {
            return 0;
        }
    }


    public class PolicyTypeViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private ConstraintLayout itemLayout;

        public PolicyTypeViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.row_name_text);
            itemLayout = itemView.findViewById(R.id.row_layout);
        }
    }

    /*
     * 接口回调
     */
    public void setClickListener(OnPolicyClickListener listener){
        // Replaces any earlier listener; passing null stops tap callbacks.
        this.clickListener = listener;
    }

    public interface OnPolicyClickListener {
        void onItemClick(int position);
    }


}
