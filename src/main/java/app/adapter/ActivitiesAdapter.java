/*
 * Shows a list of activity entries as cards, each with a cover image loaded by Glide and a status
 * icon picked from the entry's status code. RecyclerView calls onCreateViewHolder to inflate a row
 * and onBindViewHolder to fill it, and row taps go to the listener set with setListener, which may
 * be left null.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.ActivitiesListModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;
import com.bumptech.glide.Glide;

public class ActivitiesAdapter extends RecyclerView.Adapter<ActivitiesAdapter.ActivitiesViewHolder> {

    public Context context;
    /**
     * Holds only the most recently inflated row, because onCreateViewHolder overwrites it for
     * every new holder.
     */
    public View inflatedView;
    public List<ActivitiesListModel.Data> activities;

    public OnItemClickListener listener = null;

    public ActivitiesAdapter(Context context, List<ActivitiesListModel.Data> activities) {
        this.context = context;
        this.activities = activities;
    }

    @Override
    public int getItemCount() {
        // Returns the list's size, or 0 for an empty list; the list must not be null because
        // size() is called on it directly.
        return activities.size() > 0 ? activities.size() : 0;
    }

    @NonNull
    @Override
    public ActivitiesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activities, parent, false);
        return new ActivitiesViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ActivitiesViewHolder holder, int position) {
        // Concatenating with an empty string turns a null image value into the text "null" rather
        // than passing null to Glide.
        String X_img = "" + activities.get(position).getX_img();
        Glide.with(context)
                .load(X_img)
                .dontAnimate()
                .placeholder(R.drawable.img_default_03)
                .into(holder.coverView);

        int status_now = activities.get(position).getStatus();
        // Status 0, 1 and 2 each map to their own icon; any other value sets nothing, so a
        // recycled holder keeps the icon of the row it showed before.
        switch (status_now){
            case 0:
                holder.statusIconView.setImageResource(R.drawable.icon_activities_03);
                break;
            case 1:
                holder.statusIconView.setImageResource(R.drawable.icon_activities_02);
                break;
            case 2:
                holder.statusIconView.setImageResource(R.drawable.icon_activities_01);
                break;
        }

        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so it follows later moves; during a layout change it can be
                    // RecyclerView.NO_POSITION.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public class ActivitiesViewHolder extends RecyclerView.ViewHolder {
        public QMUIRadiusImageView coverView;
        public ImageView statusIconView;
        public ConstraintLayout containerView;

        public ActivitiesViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.coverView);
            statusIconView = itemView.findViewById(R.id.statusIconView);
            containerView = itemView.findViewById(R.id.containerView);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
