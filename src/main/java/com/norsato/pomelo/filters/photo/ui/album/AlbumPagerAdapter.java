/*
 * Serves the album pages from a list the caller owns and never lets the pager destroy them. Count
 * and positions follow that list, and the two empty destroyItem overrides keep every page fragment
 * attached once created.
 */
package com.norsato.pomelo.filters.photo.ui.album;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norsato.pomelo.filters.photo.base.BaseFragment;

import java.util.List;

public class AlbumPagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is stored as given, so later changes to it show up in getCount and
     * getItem.
     */
    private List<BaseFragment> fragments;

    public AlbumPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the existing instance rather than building one, which lets AlbumFragment call
        // getItem to reach the live page.
        return fragments.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Intentionally empty: pages are kept alive
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        // Intentionally empty: pages are kept alive
    }
}
