/*
 * Serves a ViewPager from a caller-supplied list of Fragment instances: getItem returns the
 * fragment at the page position and getCount reports the list size, so the list must not be null.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference, so later changes the caller makes to this list show up here.
     */
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Both branches give the list size, so an empty list yields zero pages.
        return fragments.size() > 0 ? fragments.size() : 0;
    }
}
