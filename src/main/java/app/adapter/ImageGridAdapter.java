/*
 * Backs a grid of picked local images with one extra trailing cell for adding more, capped at
 * maxCount cells. Each cell reuses an ImageHolder stored in the view's tag. Positions below
 * paths.size() load the file named by the map's "path" entry with Glide and show a delete button
 * that reports the position to the listener. The position after the last image shows the add icon
 * with the delete button hidden.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.hc.posalliance.R;

import java.io.File;
import java.util.List;
import java.util.Map;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

public class ImageGridAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    /**
     * Each map must hold a "path" entry whose toString is a file path; a missing entry throws at
     * toString.
     */
    public List<Map<String, Object>> paths;
    /**
     * Upper bound on cells; once images fill it, the add cell is dropped.
     */
    public int maxCount = 9;
    public Context context;
    /**
     * Holder of the cell bound most recently, overwritten by every getView call.
     */
    public ImageHolder currentHolder;
    public ImageClickListener listener;

    public ImageGridAdapter(Context context, List<Map<String, Object>> paths) {
        this.paths = paths;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        //未满时多出一格用于添加图片
        int count = 1;
        if(paths != null) {
            count += paths.size();
        }
        // With maxCount 9, no list gives 1 cell and 8 paths give 9 cells (8 images plus the add
        // cell). 9 or more paths give exactly paths.size() cells, with no add cell.
        if (count > maxCount) {
            return paths.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Nothing looks cells up through getItem or getItemId; getView reads paths directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view gets a holder stored in its tag, and a recycled view gets its holder back
        // from the tag, so the child views are looked up once per view.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_image_grid, parent, false);
            currentHolder = new ImageHolder(convertView);
            convertView.setTag(currentHolder);
        }
        else {
            currentHolder = (ImageHolder)convertView.getTag();
        }

        if(paths != null && position < paths.size()) {
            //加载图片
            File file = new File(paths.get(position).get("path").toString());
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.centerCrop()
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.photo_loading);
            Glide.with(context).load(file).apply(options).into(currentHolder.image);

            currentHolder.cancelButton.setVisibility(View.VISIBLE);
            currentHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        // The position is the one given to getView; the click handler is set again
                        // on each bind, so a recycled cell reports its latest position.
                        listener.onDeleteClick(position);
                    }
                }
            });
        }
        //显示添加图标
        else {
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.centerCrop()
                    .priority(Priority.HIGH)
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(R.drawable.image_add)
                    .apply(options).into(currentHolder.image);

            // Stretches the add icon to fill the whole cell.
            currentHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            // The add cell has no image to delete, so its button is removed from layout.
            currentHolder.cancelButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setListener(ImageClickListener listener) {
        this.listener = listener;
    }

    public interface ImageClickListener {
        void onDeleteClick(int position);
    }

    public class ImageHolder {
        public ImageView image;
        public Button cancelButton;
        public ImageHolder(View itemView) {
            image = itemView.findViewById(R.id.img_show);
            cancelButton = itemView.findViewById(R.id.btn_cancel);
        }
    }
}
