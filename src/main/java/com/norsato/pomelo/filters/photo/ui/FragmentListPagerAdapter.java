/*
 * Feeds a pager its pages from a list of BaseFragment: getCount is the list size and getItem
 * returns the entry at a position, so positions run from 0 to size minus one. Both destroyItem
 * overloads only record a trace, so pages leaving the pager are not detached or removed by this
 * adapter. Each method brackets its body with BlockTrace enter and exit under its own id, and the
 * exit sits in finally so it runs even when the list access throws.
 */
package com.norsato.pomelo.filters.photo.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norsato.pomelo.filters.photo.base.BaseFragment;
import com.nordadex.apm.trace.BlockTrace;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * Fragment集合
     */
    private List<BaseFragment> fragments;

    /**
     * The list is stored by reference, not copied, so later edits to it change what getCount and
     * getItem report.
     */
    public FragmentListPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        try {
            BlockTrace.enter(4830);
            return fragments.size();
        } finally {
            BlockTrace.exit(4830);
        }
    }

    @Override
    public Fragment getItem(int position) {
        try {
            BlockTrace.enter(4829);
            // The fragment is returned from the list as it is; an index outside the list throws,
            // and the finally block still closes the trace.
            return fragments.get(position);
        } finally {
            BlockTrace.exit(4829);
        }
    }
    
    // Left empty on purpose: the superclass handling is skipped
    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        try {
            BlockTrace.enter(4832);
        } finally {
            BlockTrace.exit(4832);
        }
    }

    // Left empty on purpose: the superclass handling is skipped
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            BlockTrace.enter(4831);
        } finally {
            BlockTrace.exit(4831);
        }
    }
}
