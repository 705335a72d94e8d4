/*
 * Lists terminal policy names, one per row, with a divider under every row but the last, and
 * forwards row taps by position to the listener given to setListener. It reuses the
 * it_recycler_cut row layout: onCreateViewHolder inflates it and looks up the views once, and
 * onBindViewHolder fills them for an index of the constructor's list.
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
import com.hc.posalliance.model.TerminalPolicyTypeModel;

import java.util.List;

public class TerminalPolicyAdapter extends RecyclerView.Adapter<TerminalPolicyAdapter.TerminalPolicyViewHolder> {
    private List<TerminalPolicyTypeModel.Data> policies;

    public TerminalPolicyAdapter(Context context, List<TerminalPolicyTypeModel.Data> policies) {
        this.policies = policies;
    }

    @Override
    public int getItemCount() {
        return policies.size() > 0 ? policies.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Null until setListener is called, so taps made before that are dropped, and a later call
     * replaces the earlier listener.
     */
    private OnItemClickListener listener = null;

    @Override
    public void onBindViewHolder(@NonNull TerminalPolicyViewHolder holder, int i) {
        holder.nameText.setText(policies.get(i).getPolicy_name() + "");
        if (i == policies.size() - 1) {
            // INVISIBLE keeps the line's space, so the last row stays the same height as the rest.
            // The else branch restores the line when a recycled holder moves off the last index.
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // This is the current adapter position, read when tapped, and the owner should
                    // check it against RecyclerView.NO_POSITION (-1).
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public TerminalPolicyAdapter.TerminalPolicyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.it_recycler_cut, parent, false);
        return new TerminalPolicyViewHolder(inflatedView);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class TerminalPolicyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private View divider;
        private ConstraintLayout itemLayout;

        TerminalPolicyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_status);
            divider = itemView.findViewById(R.id.divider_line);
            itemLayout = itemView.findViewById(R.id.it_cut_layout);
        }
    }

    private View inflatedView;
}
