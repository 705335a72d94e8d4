/*
 * Shows images from a list of URL strings, loading a smaller variant of each one through Glide.
 * Tapping an image opens ImagePreview with that entry's URL and the whole list, so the preview
 * works from the unmodified URLs.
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

import java.util.List;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import imagepreview.ImagePreview;
import com.bumptech.glide.Glide;

public class ImageListAdapter3 extends RecyclerView.Adapter<ImageListAdapter3.ImageViewHolder> {

    /**
     * Used both for Glide requests and for opening the preview.
     */
    public Context context;
    public List<String> imageUrls;
    public View rootView;

    public ImageListAdapter3(Context context, List<String> list){
        this.context = context;
        this.imageUrls = list;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_list, parent, false);
        return new ImageViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder holder, final int position) {
        String imageUrl = imageUrls.get(position) + "";
        // load the "mini" variant of the image
        imageUrl = imageUrl.replace(".jpg", "mini.jpg");
        // dontTransform clears the transformations set before it, so the centerCrop above is
        // dropped. The default image shows while loading and also on failure, and the disk cache
        // keeps both the source and the decoded result.
        Glide.with(context)
                .load(imageUrl)
                .centerCrop()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the unreplaced URL at the bind-time position together with the full list
                // to the preview.
                ImagePreview.show(context, imageUrls.get(position), imageUrls);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always equals imageUrls.size(), since a size is never negative.
        return imageUrls.size()>0 ? imageUrls.size() : 0;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;

        public ImageViewHolder(View itemView)
        {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_item);
        }
    }
}
