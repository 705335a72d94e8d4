/*
 * Smoothly scrolls a RecyclerView by the offset that a ViewPagerLayoutManager reports for reaching
 * a page in the given direction, applying it on the y axis for vertical managers and on x
 * otherwise.
 */
package app.util;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.posalliance.customize.ViewPagerLayoutManager;

public class ScrollHelper {
    @SuppressLint("WrongConstant")
    public static void smoothScrollToPage(RecyclerView view, ViewPagerLayoutManager layoutManager, int direction){
        int scrollDistance = layoutManager.getOffsetToPage(direction);
        if (layoutManager.getOrientation()== LinearLayoutManager.VERTICAL){
            view.smoothScrollBy(0,scrollDistance);
        }else {
            view.smoothScrollBy(scrollDistance,0);
        }
    }
}
