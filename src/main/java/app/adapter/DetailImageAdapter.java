/*
 * Loads a JSON array of image URLs into full-width rows whose height follows each image's aspect
 * ratio. The constructor reads the screen width once. onBindViewHolder builds the Glide options
 * and attaches a failure listener that shows a message and closes the hosting activity. It then
 * cancels any load still tied to the recycled holder and starts a new load into a custom target,
 * which sizes the ImageView and sets the drawable. Each holder keeps its current target so the
 * next bind can clear it.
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

public class DetailImageAdapter extends RecyclerView.Adapter<DetailImageAdapter.DetailImageViewHolder> {
    private Context context;
    private JSONArray imageArray;
    private View inflatedView;
    /**
     * Read once in the constructor, so rows keep this width even if the screen width changes
     * later.
     */
    private int screenWidth;

    public DetailImageAdapter(Context context, JSONArray imageArray) {
        this.context = context;
        this.imageArray = imageArray;
        this.screenWidth = DisplayUtil.getScreenWidth(context);
    }

    @Override
    public DetailImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.goods_image_detail_item_rv, parent, false);
        return new DetailImageViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(DetailImageViewHolder holder, int position) {
        // Each array element is turned into a string, so a null element becomes the URL "null".
        String url = imageArray.get(position) + "";

        //加载图片
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // No animation, no transformation and full disk caching, with the same square default
        // image used as placeholder and error image.
        options.dontAnimate()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.zp_img_default_square)
                .error(R.drawable.zp_img_default_square);

        RequestBuilder requestBuilder = Glide
                .with(context)
                .load(url)
                .apply(options);
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                // The context is later cast to Activity and finished, so this adapter needs an
                // Activity context, and one failed image closes the whole screen. The toast sits
                // 200 pixels above the bottom edge.
                Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                toast.setText("详情图片加载失败");
                toast.setGravity(Gravity.BOTTOM, 0, 200);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();

                ((Activity) context).finish();
                // Returning false lets Glide continue its normal failure handling, so the target's
                // own failure callback still runs.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide hand the drawable on to the target below.
                return false;
            }
        });
        // A recycled holder may still have a load running for its previous position; clearing it
        // stops that image from landing in this row.
        if (holder.target != null) {
            Glide.with(context).clear(holder.target);
        }
        // The custom target sizes the view itself, so the image's intrinsic size, not the view's
        // current size, decides the row height.
        holder.target = requestBuilder.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                // Worked example: with screenWidth 1080 and an image of 540 by 800, scale is 0.5
                // and height is 1600, so the image is shown at 1080 by 1600 with its aspect ratio
                // kept.
                int imgWidth = drawable.getIntrinsicWidth(); //获取图片宽度
                int imgHeight = drawable.getIntrinsicHeight(); //获取图片高度
                // 缩放比例
                float scale = (float) ((1.0 * imgWidth) / (screenWidth * 1.0));
                //宽度自适应的高度
                int height = (int) (imgHeight * 1.0 / scale);
                //设置图片控件的layoutParams
                ViewGroup.LayoutParams layoutParams = holder.getImageView().getLayoutParams();
                layoutParams.width = screenWidth;
                layoutParams.height = height;
                holder.getImageView().setImageDrawable(drawable);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageArray.size() > 0 ? imageArray.size() : 0;
    }

    public class DetailImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        /**
         * Glide target of the last load started for this holder; it is null until the first bind.
         */
        private Target<Drawable> target;

        public DetailImageViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.image_view);
        }

        public ImageView getImageView() {
            return imageView;
        }

    }

}
