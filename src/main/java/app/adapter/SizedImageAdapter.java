/*
 * Shows images stretched to a fixed width, with each one's height scaled to keep its aspect ratio.
 * The width is read once when the adapter is built. Each bind tags the image view with its URL and
 * loads the drawable through Glide into a custom target. When the drawable arrives, it is applied
 * only if the view's tag still matches that URL, and then the view's size is set from the
 * drawable's proportions.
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

import com.hc.posalliance.R;

import java.util.List;
import app.util.DisplayUtil;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

public class SizedImageAdapter extends RecyclerView.Adapter<SizedImageAdapter.SizedImageViewHolder> {

    public Context context;
    /**
     * Read from DisplayUtil once in the constructor and never refreshed afterwards.
     */
    public int targetWidth;

    public List<String> imageUrls;
    public View rootView;

    public SizedImageAdapter(Context context, List<String> list){
        this.context = context;
        this.imageUrls = list;
        targetWidth = DisplayUtil.getScreenWidth(context);
    }

    @NonNull
    @Override
    public SizedImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sized_image, parent, false);
        return new SizedImageViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final SizedImageViewHolder holder, final int position) {
        final String imageUrl = imageUrls.get(position) + "";
        final int width = targetWidth;
        // Tags the view under its own id with the URL being loaded, so a late result for a
        // recycled holder can tell that it no longer belongs to that view.
        holder.imageView.setTag(R.id.image_imageview, imageUrl);

        // Turns off animation and transformation, caches everything on disk, and uses the long
        // default icon for both the placeholder and the error image.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_icon_long).error(R.drawable.default_icon_long);

        Glide.with(context).load(imageUrl).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Drops a result whose URL differs from the view's current tag, meaning the holder
                // has since been bound to another row.
                if (!imageUrl.equals(holder.imageView.getTag(R.id.image_imageview))) {
                    return;
                }

                int realWidth = resource.getIntrinsicWidth();
                // The rate is the drawable's width divided by the target width, and the height is
                // then divided by the same rate. For example, 540x960 with width 1080 gives rate
                // 0.5 and height 1920.
                float rate = (float)(realWidth * 1.0 / (width * 1.0));// 图片按照手机分辨率的缩放比例
                int targetHeight = (int)(resource.getIntrinsicHeight() * 1.0 / rate);// 图片按照手机分辨率缩放后的高度
                ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
                // Changes the existing layout params in place instead of assigning a new object.
                layoutParams.width = width;
                layoutParams.height = targetHeight;
                holder.imageView.setImageDrawable(resource);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always equals imageUrls.size(), since a size is never negative.
        return imageUrls.size()>0 ? imageUrls.size() : 0;
    }

    public class SizedImageViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;

        public SizedImageViewHolder(View itemView)
        {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_imageview);
        }
    }
}
