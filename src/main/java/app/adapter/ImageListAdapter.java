package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;

/**
 * Shows one image per entry of a JSON array of image URLs.
 */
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
        // Inflates with the stored context rather than the parent's context.
        rootView = LayoutInflater.from(context).inflate(2131427631, parent, false);
        ImageViewHolder viewHolder = new ImageViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {

        // Each entry is turned into text by concatenation, so an entry that is not a string is
        // loaded by its string form.
        String imgUrl = "" + imageUrls.get(position);

        d.f.a.r.a_2<d.f.a.r.h_2> options = new d.f.a.r.h_2();
        ((d.f.a.r.h_2) options.d().c().d().a(d.f.a.n.o.j_2.a).c(2131165501)).a(2131165501);
        // A new request is built on every bind and aimed at this holder's ImageView.
        d.f.a.i_2 requestBuilder = d.f.a.b_2.d(context).a(imgUrl).a(options);

        requestBuilder.b(new d.f.a.r.g_2<Drawable>() {
            @Override
            public boolean a(d.f.a.n.o.q e, Object model, d.f.a.r.l.i_2<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean a(Drawable drawable, Object model, d.f.a.r.l.i_2<Drawable> target,
                             d.f.a.n.a_2 dataSource, boolean isFirstResource) {
                return false;
            }
        });

        requestBuilder.a(holder.imageView);

    }

    @Override
    public int getItemCount() {
        // An empty array gives zero rows. The array itself must not be null.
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
            imageView = itemView.findViewById(2131231609);
        }
    }
}
