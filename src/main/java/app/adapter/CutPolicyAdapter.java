/*
 * Shows policy names in a list, one per row, hiding the divider of the last row and passing row
 * taps to one listener set through setListener. RecyclerView inflates it_recycler_cut through
 * onCreateViewHolder, then onBindViewHolder fills each holder from the list given to the
 * constructor.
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
import com.hc.posalliance.model.CutPolicyTypeModel;

import java.util.List;

public class CutPolicyAdapter extends RecyclerView.Adapter<CutPolicyAdapter.CutPolicyViewHolder> {
    /**
     * Kept by reference and never copied, so it must be non-null, since getItemCount reads its
     * size.
     */
    private List<CutPolicyTypeModel.Data> policies;

    public CutPolicyAdapter(Context context, List<CutPolicyTypeModel.Data> policies) {
        this.policies = policies;
    }

    @Override
    public int getItemCount() {
        return policies.size() > 0 ? policies.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener = null;

    @Override
    public void onBindViewHolder(@NonNull CutPolicyViewHolder holder, int i) {
        holder.nameText.setText(policies.get(i).getPolicy_name() + "");
        // Holders are recycled, so both branches must set the divider's visibility. With three
        // items only index 2 hides it, and if that holder is reused for index 0 it shows the
        // divider again.
        if (i == policies.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read at click time rather than captured from i, so it stays
                    // right after moves that skip a rebind. It can be NO_POSITION (-1) while the
                    // row is being removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public CutPolicyAdapter.CutPolicyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.it_recycler_cut, parent, false);
        return new CutPolicyViewHolder(inflatedView);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class CutPolicyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private View divider;
        private ConstraintLayout itemLayout;

        CutPolicyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_status);
            divider = itemView.findViewById(R.id.divider_line);
            itemLayout = itemView.findViewById(R.id.it_cut_layout);
        }
    }

    private View inflatedView;
}
