package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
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

        d.f.a.b_2.d(context).a(overlayUrl).a(new d.f.a.r.l.g_2<Drawable>(){
            @Override public void onResourceReady(@NonNull Drawable resource, @Nullable d.f.a.r.m.b_2<? super Drawable> transition) {
                // The loaded drawable must be a BitmapDrawable, otherwise the cast throws.
                // ThumbnailUtils then center-crops it to 300x300.
                overlay = ((BitmapDrawable) resource).getBitmap();
                overlay = ThumbnailUtils.extractThumbnail(overlay, 300,300);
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
        // the second-to-last item gets the overlay drawn onto it
        if(position==(int)dataArray.size()-2){
            // For example, with 5 items position 3 gets the overlay. With fewer than two items no
            // position matches, so no overlay is drawn.
            d.f.a.b_2.d(context).a(url).a(new d.f.a.r.l.g_2<Drawable>(){
                @Override public void onResourceReady(@NonNull Drawable resource, @Nullable d.f.a.r.m.b_2<? super Drawable> transition) {
                    Bitmap backImg = ((BitmapDrawable) resource).getBitmap();
                    // The overlay's top-left corner is placed at (280,280) in the image's own
                    // pixels, so a 300x300 overlay spans 280 to 580 and is clipped at the bitmap
                    // edge.
                    backImg = composeOverlay(backImg, 280, 280);
                    holder.thumbnailImage.setImageBitmap(backImg);
                }
            });
        }else {
            d.f.a.r.a_2<d.f.a.r.h_2> options = new d.f.a.r.h_2();
            options.d().c().d().a(d.f.a.n.o.j_2.a).c(R.drawable.default_icon).a(R.drawable.default_icon);
            d.f.a.i_2<Drawable> request = d.f.a.b_2.d(context).a(url).a(options);
            request.b(new d.f.a.r.g_2<Drawable>() {
                @Override
                public boolean a(@Nullable Drawable resource, Object model, d.f.a.r.l.i_2<Drawable> target, d.f.a.n.a_2 dataSource, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean a(@Nullable d.f.a.n.o.q e, Object model, d.f.a.r.l.i_2<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            });
            request.a(holder.thumbnailImage);
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of the background, with the background drawn at the
     * origin and the overlay at the given offset. The input bitmap is left unchanged. The overlay
     * must already be loaded, i.e. non-null.
     */
    public final Bitmap composeOverlay(Bitmap backgroundImage, float translateX, float translateY){
        Bitmap targetBitmap = Bitmap.createBitmap(backgroundImage.getWidth(), backgroundImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        canvas.drawBitmap(backgroundImage, 0, 0, null);
        canvas.drawBitmap(overlay, translateX, translateY, null);
        return targetBitmap;
    }

    @Override
    public int getItemCount() {
        return dataArray.size()>0 ? dataArray.size() : 0;
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumbnailImage;

        public ThumbnailViewHolder(View itemView)
        {
            super(itemView);
            thumbnailImage = itemView.findViewById(R.id.image_thumbnail);
            ImageView dividerLine = itemView.findViewById(R.id.image_divider);
        }
    }
}
