/*
 * Serves a caller-supplied list of fragments to a ViewPager by position, with the page count equal
 * to the list size. destroyItem only forwards to FragmentPagerAdapter.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance every time. FragmentPagerAdapter calls this only when it has
        // no fragment for that position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position,@NonNull Object object) {
        // Only calls through to the superclass, which detaches the fragment rather than removing
        // it.
        super.destroyItem(container, position, object);
    }

}
