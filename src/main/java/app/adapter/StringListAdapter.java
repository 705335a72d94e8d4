/*
 * Shows a list of strings as tappable rows separated by dividers, with the divider hidden under
 * the last row. Taps go to an optional listener, set through setClickListener or the public field,
 * and report the row's position at the moment of the tap.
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

import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringViewHolder> {
    public Context context;
    public List<String> items;
    public View rowView;

    public ItemClickListener clickListener = null;

    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size() > 0 ? items.size() : 0;
    }

    public class StringViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public View divider;
        public ConstraintLayout container;

        public StringViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.title_text);
            divider = view.findViewById(R.id.view_divider);
            container = view.findViewById(R.id.item_container);
        }
    }

    @Override
    public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        rowView = LayoutInflater.from(context).inflate(R.layout.item_string_list,parent,false);
        return new StringViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(StringViewHolder holder, int position) {
        // A null item shows as the text "null".
        String title = items.get(position) + "";
        holder.titleText.setText(title);
        // Only the row at the last index hides its divider, and both branches set visibility
        // because a reused holder may carry the other state; with three items, positions 0 and 1
        // show a divider and position 2 does not.
        if(position == items.size() -1 ) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // A removed row reports -1 (RecyclerView.NO_POSITION) to the listener.
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
