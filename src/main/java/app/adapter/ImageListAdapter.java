/*
 * Shows each entry of a fastjson JSONArray as an image row in a RecyclerView, loading it with
 * Glide. Each bind turns the entry into a URL string, builds request options and starts a load
 * into the row's ImageView. The array is held by reference, so its size at each call decides the
 * row count.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.hc.posalliance.R;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder>{

    private Context context;
    private JSONArray imageUrls;
    private View rootView;

    public ImageListAdapter(Context context, JSONArray imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_list_image, parent, false);
        ImageViewHolder viewHolder = new ImageViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {

        // Empty-string concatenation calls the entry's toString, so a non-string entry becomes its
        // text form and a null entry becomes the text null, which Glide is then asked to load.
        String imgUrl = "" + imageUrls.get(position);

        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        ((RequestOptions) options.dontAnimate().dontTransform().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.icon_placeholder_bgd)).error(R.drawable.icon_placeholder_bgd);
        RequestBuilder requestBuilder = Glide.with(context).load(imgUrl).apply(options);

        // Both callbacks return false, which lets Glide go on with its default handling and put
        // the loaded image or the error drawable into the target.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target,
                             DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });

        // Glide ties the load to the ImageView, so any earlier request a recycled holder started
        // on that view is replaced by this one.
        requestBuilder.into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        if(imageUrls.size() > 0){
            return imageUrls.size();
        } else {
            return 0;
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.list_image);
        }
    }
}
