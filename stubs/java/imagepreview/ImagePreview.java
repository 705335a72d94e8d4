// Stand-in for the image preview library called under the obfuscated name d.k.a.f.b: a full-screen
// pager over a list of image URLs, opened at the current one; Glide loads the images, a tap closes.
package imagepreview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImagePreview {
    public static void show(Context context, String currentUrl, List<String> urls) {
        final List<String> pages = new ArrayList<>();
        if (urls != null) {
            pages.addAll(urls);
        }
        if (pages.isEmpty() && currentUrl != null) {
            pages.add(currentUrl);
        }
        if (pages.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView index = new TextView(context);
        index.setTextColor(Color.WHITE);
        index.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.addView(index, lp);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Glide.with(container.getContext()).load(pages.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index.setText((position + 1) + "/" + pages.size());
            }
        });
        int start = Math.max(0, pages.indexOf(currentUrl));
        index.setText((start + 1) + "/" + pages.size());
        pager.setCurrentItem(start, false);
        dialog.setContentView(root);
        dialog.show();
    }
}
