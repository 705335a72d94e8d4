/*
 * Lists terminal types with a checkbox per row, one item_terminal_list row per entry. The checkbox
 * always mirrors the entry's checked flag at bind time. A tap on the container reports the
 * holder's current adapter position, so toggling a selection depends on the listener changing the
 * model and notifying the adapter.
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
import com.hc.posalliance.model.TerminalTypeListModel;

import java.util.List;

public class TerminalTypeAdapter extends RecyclerView.Adapter<TerminalTypeAdapter.TerminalViewHolder> {

    public View rootView;
    public List<TerminalTypeListModel.Data> terminalList;
    /**
     * Stays null until setItemClickListener is called, and taps are ignored while it is null.
     */
    public OnItemClickListener itemClickListener = null;

    /**
     * The context is neither stored nor used.
     */
    public TerminalTypeAdapter(Context context, List<TerminalTypeListModel.Data> list){
        this.terminalList = list;
    }

    @NonNull
    @Override
    public TerminalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_terminal_list, parent, false);
        return new TerminalViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final TerminalViewHolder holder, final int position) {
        // For example, sn "A1" with num 3 gives "A1(3台装)".
        String title = terminalList.get(position).getSn() + "(" + terminalList.get(position).getNum() + "台装)";
        holder.titleText.setText(title);
        // Both branches set the box explicitly, so a recycled holder never keeps the previous
        // row's check state.
        if(terminalList.get(position).isChecked()){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }
        // Taps are taken on the container, and the listener is replaced on every bind.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener != null){
                    // Passes RecyclerView.NO_POSITION through as is when the holder has no current
                    // position.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always equals terminalList.size(), since a size is never negative.
        return terminalList.size()>0 ? terminalList.size() : 0;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener{
        /**
         * Receives the adapter position at the moment of the tap.
         */
        void onItemClick(int position);
    }

    public class TerminalViewHolder extends RecyclerView.ViewHolder{

        public CheckBox checkBox;
        public TextView titleText;
        public ConstraintLayout containerLayout;

        /**
         * Binds the checkbox, title and container once per holder.
         */
        public TerminalViewHolder(View itemView)
        {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            titleText = itemView.findViewById(R.id.tx_name);
            containerLayout = itemView.findViewById(R.id.layout_container);
        }
    }
}
