/*
 * Lists entries by their first-level name and reports a tapped row's index to an optional listener
 * registered with setClickListener. The list comes from the constructor and is read on each bind,
 * while the context argument is not kept.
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
import com.hc.posalliance.model.OpenTypeModel;

import java.util.List;

public class OpenTypeAdapter extends RecyclerView.Adapter<OpenTypeAdapter.OpenTypeHolder> {
    public List<OpenTypeModel.Data> items;
    public View rootView;
    public OpenTypeItemClickListener clickListener = null;

    public OpenTypeAdapter(Context context, List<OpenTypeModel.Data> items){
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Equals the list size, 0 when empty. The list must be non-null.
        return items.size() > 0 ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull OpenTypeHolder holder, int position) {
        // Appending "" makes a null name display as "null" instead of passing null to setText.
        holder.firstLevelNameText.setText(items.get(position).getFirst_level_name() + "");
        // A new click listener is attached on each bind. It replaces the one from the row's
        // previous item, so a tap goes through this binding's listener.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    // The position is read when tapped, so it follows inserts and removals. It is
                    // RecyclerView.NO_POSITION (-1) for a removed row.
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public OpenTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_type,parent,false);
        OpenTypeHolder openTypeHolder = new OpenTypeHolder(rootView);
        return openTypeHolder;
    }

    public class OpenTypeHolder extends RecyclerView.ViewHolder{
        public TextView firstLevelNameText;
        public ConstraintLayout container;

        public OpenTypeHolder(@NonNull View itemView) {
            super(itemView);
            firstLevelNameText = (TextView) itemView.findViewById(R.id.item_open_type_textview_1);
            container = (ConstraintLayout) itemView.findViewById(R.id.item_open_type_container);
        }
    }

    public void setClickListener(OpenTypeAdapter.OpenTypeItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Receives an index into the list passed to the constructor. Check that it is not -1 before
     * calling get on that list.
     */
    public interface OpenTypeItemClickListener{
        public void onItemClick(int position);
    }
}
