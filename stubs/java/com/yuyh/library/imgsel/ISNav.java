// Stand-in for ImageSelector (com.yuyh.library.imgsel): keeps the image loader and opens the
// picture list.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();
    private ImageLoader imageLoader;

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoader loader) {
        imageLoader = loader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Opens the picture list; the picked paths come back to onActivityResult(requestCode) as the
     * string list extra "result".
     */
    public void toListActivity(Activity source, ISListConfig config, int requestCode) {
        Intent intent = new Intent(source, ISListActivity.class);
        intent.putExtra(ISListActivity.EXTRA_CONFIG, config);
        source.startActivityForResult(intent, requestCode);
    }
}
