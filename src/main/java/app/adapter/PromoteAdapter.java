/*
 * Shows promotion banners, one image per entry, loaded by Glide from the entry's URL, with one
 * default drawable used both while loading and when loading fails. RecyclerView inflates and binds
 * rows, and taps on the image report the adapter position to the listener set through setListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.R;
import com.hc.posalliance.model.PromoteModel;

import java.util.List;
import com.bumptech.glide.Glide;

public class PromoteAdapter extends RecyclerView.Adapter<PromoteAdapter.PromoteViewHolder> {

    public Context context;
    public View inflatedView;
    public List<PromoteModel.Data> promotes;

    public OnItemClickListener listener = null;

    public PromoteAdapter(Context context, List<PromoteModel.Data> promotes) {
        this.context = context;
        this.promotes = promotes;
    }

    @Override
    public int getItemCount() {
        // Returns the list's size, 0 when empty; the list must not be null.
        return promotes.size() > 0 ? promotes.size() : 0;
    }

    @NonNull
    @Override
    public PromoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promote, parent, false);
        return new PromoteViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull final PromoteViewHolder holder, int position) {
        // A null URL is turned into the text "null" rather than passed as null.
        String img_url = "" + promotes.get(position).getImg_url();
        Glide.with(context)
                .load(img_url)
                .dontAnimate()
                .placeholder(R.drawable.img_default_01)
                .error(R.drawable.img_default_01)
                .into(holder.imageView);

        // The listener sits on the image itself, which is the only view the holder looks up. The
        // position is read when tapped and can be NO_POSITION during layout changes.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public class PromoteViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public PromoteViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);

        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
