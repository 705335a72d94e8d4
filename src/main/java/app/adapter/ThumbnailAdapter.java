package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.hc.posalliance.R;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Shows a JSON array of image URLs as thumbnails, and the second-to-last one gets the overlay
 * bitmap drawn onto it.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {

    public Context context;
    public View rootView;
    public JSONArray dataArray;
    /**
     * This is set only inside the callback registered in the constructor and stays null until that
     * callback runs.
     */
    public Bitmap overlay;

    public ThumbnailAdapter(Context context, JSONArray dataArray, String overlayUrl){
        this.context = context;
        this.dataArray = dataArray;

        Glide.with(context).asBitmap().load(overlayUrl).into(new SimpleTarget<Bitmap>(){
            @Override public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // ThumbnailUtils center-crops the loaded image to 300x300.
                overlay = resource;
                overlay = ThumbnailUtils.extractThumbnail(overlay, 300,300);
                // A row composed before the overlay arrived is drawn again with it.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public ThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_thumbnail, parent, false);
        return new ThumbnailViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ThumbnailViewHolder holder, final int position) {
        // Concatenating "" turns any array element into text.
        String url = dataArray.get(position) + "";
        // An overlay load started for the row this holder showed before is dropped.
        Glide.with(context).clear(holder.overlayTarget);
        // the second-to-last item gets the overlay drawn onto it
        if(position==dataArray.size()-2){
            // For example, with 5 items position 3 gets the overlay. With fewer than two items no
            // position matches, so no overlay is drawn.
            // A plain image load that the holder's image view still waits for is dropped too.
            Glide.with(context).clear(holder.thumbnailImage);
            holder.overlayTarget = Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>(){
                @Override public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Bitmap backImg = resource;
                    // The overlay's top-left corner is placed at (280,280) in the image's own
                    // pixels, so a 300x300 overlay spans 280 to 580 and is clipped at the bitmap
                    // edge.
                    backImg = composeOverlay(backImg, 280, 280);
                    holder.thumbnailImage.setImageBitmap(backImg);
                }
            });
        }else {
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.dontAnimate().dontTransform().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_icon).error(R.drawable.default_icon);
            RequestBuilder<Drawable> request = Glide.with(context).load(url).apply(options);
            request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(@Nullable Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            });
            request.into(holder.thumbnailImage);
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of the background, with the background drawn at the
     * origin and the overlay at the given offset, once the overlay has loaded. The input bitmap is
     * left unchanged.
     */
    public final Bitmap composeOverlay(Bitmap backgroundImage, float translateX, float translateY){
        Bitmap targetBitmap = Bitmap.createBitmap(backgroundImage.getWidth(), backgroundImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        canvas.drawBitmap(backgroundImage, 0, 0, null);
        if (overlay != null) {
            canvas.drawBitmap(overlay, translateX, translateY, null);
        }
        return targetBitmap;
    }

    @Override
    public int getItemCount() {
        return dataArray.size()>0 ? dataArray.size() : 0;
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumbnailImage;
        private SimpleTarget<Bitmap> overlayTarget;

        public ThumbnailViewHolder(View itemView)
        {
            super(itemView);
            thumbnailImage = itemView.findViewById(R.id.image_thumbnail);
            ImageView dividerLine = itemView.findViewById(R.id.image_divider);
        }
    }
}
