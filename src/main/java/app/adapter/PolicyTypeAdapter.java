/*
 * Lists policy type names and reports a tap on a row to one optional TypeClickListener, passing
 * the row's adapter position. The owner registers the listener through setItemClickListener. This
 * can happen before or after rows are bound, because each click handler reads the field only when
 * the tap happens.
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
import com.hc.posalliance.model.NewToTypeModel;

import java.util.List;

public class PolicyTypeAdapter extends RecyclerView.Adapter<PolicyTypeAdapter.PolicyTypeViewHolder> {

    //view
    public View inflatedView;
    /**
     * Null until setItemClickListener is called, and taps are ignored while it is null.
     */
    public TypeClickListener itemClickListener = null;

    //data
    public List<NewToTypeModel.Data> typeList;

    public PolicyTypeAdapter(Context context, List<NewToTypeModel.Data> typeList) {
        this.typeList = typeList;
    }

    @Override
    public int getItemCount() {
        return typeList.size() > 0 ? typeList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull PolicyTypeViewHolder holder, int position) {

        // Concatenating with "" shows a null policy name as the text "null" rather than passing
        // null to setText.
        holder.nameText.setText("" + typeList.get(position).getPolicy_name());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    // The position passed on can be RecyclerView.NO_POSITION (-1) if the row is
                    // being removed or its data changed before layout. The listener must check for
                    // it before indexing typeList.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public PolicyTypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_policy_type, viewGroup, false);
        return new PolicyTypeViewHolder(inflatedView);
    }

    public class PolicyTypeViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ConstraintLayout itemLayout;

        public PolicyTypeViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.name_txt);
            itemLayout = itemView.findViewById(R.id.item_root);
        }
    }

    /**
     * Receives the tapped row's adapter position, taken when the tap happens.
     */
    public interface TypeClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces any earlier listener, and passing null stops taps from being reported.
     */
    public void setItemClickListener(TypeClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
