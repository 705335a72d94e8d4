/*
 * Shows policy entries as rows, each with a text line and a divider, and reports row taps to one
 * optional listener. The caller passes the list in the constructor and may register a listener
 * with setClickListener at any time. The list is read on each bind, so after changing it the
 * caller must notify the adapter. The context argument is not kept.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.CallbackPolicyModel;

import java.util.List;

public class CallbackPolicyAdapter extends RecyclerView.Adapter<CallbackPolicyAdapter.CallbackPolicyHolder> {
    public List<CallbackPolicyModel.Data> items;
    public View rootView;
    public CallbackPolicyItemClickListener clickListener = null;

    public CallbackPolicyAdapter(Context context, List<CallbackPolicyModel.Data> items){
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 for an empty list. The list itself must not be null,
        // because size() is called on it.
        return items.size() > 0 ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull CallbackPolicyHolder holder,final int position) {
        holder.detailText.setText(items.get(position).getDetail() + "");
        // Only the final row hides its divider. The else branch is needed because a recycled
        // holder may still carry the hidden state from an earlier last row.
        if(position == items.size() - 1) holder.divider.setVisibility(View.INVISIBLE);
        else holder.divider.setVisibility(View.VISIBLE);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    // getAdapterPosition is read at tap time, so the listener gets the row's
                    // current index. It gets RecyclerView.NO_POSITION (-1) if the row has been
                    // removed.
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public CallbackPolicyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_callback_policy,parent,false);
        CallbackPolicyHolder callbackPolicyHolder = new CallbackPolicyHolder(rootView);
        return callbackPolicyHolder;
    }

    public class CallbackPolicyHolder extends RecyclerView.ViewHolder{
        public TextView detailText;
        public View divider;
        public ConstraintLayout container;

        public CallbackPolicyHolder(@NonNull View itemView) {
            super(itemView);
            detailText = (TextView) itemView.findViewById(R.id.item_callback_policy_textview);
            divider = itemView.findViewById(R.id.item_callback_policy_divider);
            container = (ConstraintLayout) itemView.findViewById(R.id.item_callback_policy_container);
        }
    }

    public void setClickListener(CallbackPolicyAdapter.CallbackPolicyItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    public interface CallbackPolicyItemClickListener{
        public void onItemClick(int position);
    }
}
