/*
 * Shows a vertical run of product detail images from a JSON array of URLs, each stretched to the
 * full screen width with its height scaled to keep the image's proportions. Each bind builds a
 * Glide request that caches everything on disk and loads the image at its original size. A custom
 * target reads the decoded drawable's intrinsic size, sets the row's layout params, and only then
 * sets the drawable. If any image fails to load, a toast reports it and the hosting activity is
 * finished, so the context passed in must be an Activity.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.hc.posalliance.R;
import app.util.DisplayUtil;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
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

public class ImageListAdapter2 extends RecyclerView.Adapter<ImageListAdapter2.ImageListViewHolder> {
    public View rowView;
    public Context context;

    public JSONArray images;
    /**
     * Screen width in pixels, read once in the constructor and used as the width of every image
     * row.
     */
    public int screenWidth;

    public ImageListAdapter2(Context context, JSONArray images) {
        this.context = context;
        this.images = images;
        screenWidth = DisplayUtil.getScreenWidth(context) ;
    }

    @Override
    public int getItemCount() {
        return images.size() > 0 ? images.size() : 0;
    }

    public class ImageListViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageListViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image_view);
        }
    }

    @Override
    public ImageListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_productdetails_image,parent,false);
        return new ImageListViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(ImageListViewHolder holder, int position) {
        // Each array element is turned into a string by appending "", so a null entry becomes the
        // text "null".
        String img_URL = images.get(position) + "";

        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // dontTransform keeps the picture uncropped and SIZE_ORIGINAL keeps its full pixel size,
        // so the intrinsic width and height read in the target below match the source image.
        options.dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).override(Target.SIZE_ORIGINAL);

        RequestBuilder requestBuilder = Glide.with(context).load(img_URL).apply(options);

        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Shows "detail image failed to load" near the bottom of the screen, raised 200
                // pixels, before the activity is closed.
                Toast toast = Toast.makeText(context, "",Toast.LENGTH_SHORT);
                toast.setText("详情图片加载失败");
                toast.setGravity(Gravity.BOTTOM, 0, 200);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();

                ((Activity) context).finish();
                // Returning false lets Glide go on to the target's normal failure handling, so the
                // error placeholder is still set.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false hands the drawable on to the target's onResourceReady below.
                return false;
            }
        });

        requestBuilder.into(new DrawableImageViewTarget(holder.imageView) {

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                int imgHeight = resource.getIntrinsicHeight();
                int imgWidth = resource.getIntrinsicWidth();

                // height scaled so the image fills the screen width
                double ratio = (imgHeight * 1.0) / (float) (imgWidth * 1.0 / (screenWidth * 1.0)) ;

                // The height is imgHeight divided by imgWidth/screenWidth; for an 800 by 1200
                // image on a 1080-pixel screen the factor is 800/1080, about 0.741, so the height
                // becomes about 1620 and is truncated to an int when stored.
                ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                params.width = screenWidth;
                params.height = (int) ratio;

                // The layout params are changed before the drawable is set, so the new size is
                // already in place when the image is shown.
                holder.imageView.setImageDrawable(resource);
            }
        });

    }
}
