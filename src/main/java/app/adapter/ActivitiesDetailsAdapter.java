/*
 * Shows a vertical list of images whose URLs come from a fastjson array, stretching each one to
 * the screen width and giving it a height that keeps the image's aspect ratio. The constructor
 * measures the screen width once. onBindViewHolder first clears any load still tied to the
 * recycled holder, then starts a Glide load into a custom target. The ImageView is sized and given
 * the drawable only when that drawable arrives. Each holder keeps its current target so the next
 * bind can clear it.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DisplayUtil;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hc.posalliance.R;

public class ActivitiesDetailsAdapter extends RecyclerView.Adapter<ActivitiesDetailsAdapter.ImageViewHolder> {

    //view
    public View inflatedView;
    public Context context;
    public int screenWidth = 0;

    //data
    public JSONArray imageArray;

    public ActivitiesDetailsAdapter(Context context, JSONArray imageArray) {
        this.context = context;
        this.imageArray = imageArray;

        // Measured once here and reused as the width of every row, so binding never measures the
        // screen again.
        screenWidth = DisplayUtil.getScreenWidth(context);
    }

    @Override
    public int getItemCount() {
        return imageArray.size() > 0 ? imageArray.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {

        // Concatenating with "" turns any array element into a String before it is handed to
        // Glide.
        String imageUrl = "" + imageArray.get(position);

        int w = screenWidth;
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // The same placeholder drawable is shown while the image loads and again if the load
        // fails.
        options.dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.icon_placeholder_details).error(R.drawable.icon_placeholder_details);
        // Clearing the holder's previous target first stops a load started for an earlier position
        // from arriving late and overwriting this recycled row.
        Glide.with(context).clear(holder.target);
        holder.target = Glide.with(context).load(imageUrl).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                int realWidth=resource.getIntrinsicWidth();
                int realHeight=resource.getIntrinsicHeight();

                // The scale is source width divided by screen width, and the height is divided by
                // the same factor. For example, a 2160×1440 image on a 1080-pixel-wide screen
                // gives a scale of 2.0 and a height of 720, so the row is 1080×720.
                float scale=(float) (realWidth*1.0/(w*1.0));
                int h=(int) (realHeight*1.0/scale);

                // 动态调整ImageView的高度
                ViewGroup.LayoutParams params = holder.photoView.getLayoutParams();
                params.width = w;
                params.height = h;
                holder.photoView.setImageDrawable(resource);
            }
        });
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_photo, viewGroup, false);
        return new ImageViewHolder(inflatedView);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView photoView;
        /**
         * The Glide target currently loading into this holder, kept so the next bind can clear it
         * before the holder is reused.
         */
        private SimpleTarget<Drawable> target;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);

            photoView = itemView.findViewById(R.id.photo);
        }
    }
}
