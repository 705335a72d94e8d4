/*
 * Shows terminals as rows of serial number, count and a check box whose state comes from each
 * item's isChecked flag, and reports row taps by position to the listener set through setListener.
 * onCreateViewHolder inflates item_dialog_cut_terminal_recycler and looks up the views, and
 * onBindViewHolder fills them from the list given to the constructor.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.CutTerminalModel;

import java.util.List;

public class CutTerminalAdapter extends RecyclerView.Adapter<CutTerminalAdapter.CutTerminalViewHolder> {
    private List<CutTerminalModel.Data> terminals;

    public CutTerminalAdapter(Context context, List<CutTerminalModel.Data> terminals) {
        this.terminals = terminals;
    }

    @Override
    public int getItemCount() {
        return terminals.size() > 0 ? terminals.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener = null;

    @Override
    public void onBindViewHolder(@NonNull CutTerminalViewHolder holder, int i) {
        // The text is the serial, then the count in parentheses with a fixed suffix, so sn "A1"
        // and num 3 read "A1(3台装)".
        holder.snText.setText(terminals.get(i).getSn() + "(" + terminals.get(i).getNum() + "台装)");
        // Both branches set the box because a recycled holder keeps its last check state. The box
        // reflects the model only when the row is bound, so a change to isChecked shows only after
        // the owner notifies the adapter.
        if (terminals.get(i).isChecked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener gets the live adapter position, not the index i that was bound.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public CutTerminalAdapter.CutTerminalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_cut_terminal_recycler, parent, false);
        return new CutTerminalViewHolder(inflatedView);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class CutTerminalViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView snText;
        private ConstraintLayout itemLayout;

        CutTerminalViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated layout must carry this id, or checkBox is null.
            checkBox = itemView.findViewById(R.id.checkbox);
            snText = itemView.findViewById(R.id.nameText);
            itemLayout = itemView.findViewById(R.id.it_dialog_cut_Terminal_layout);
        }
    }

    private View inflatedView;
}
