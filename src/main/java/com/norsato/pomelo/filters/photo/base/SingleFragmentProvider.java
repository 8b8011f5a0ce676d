/*
 * Finds or adds a single fragment, without a view, under a tag given by the subclass, and keeps
 * only a weak reference to it. The constructor does the lookup; activities that are not
 * FragmentActivity leave fragmentRef null. Both abstract methods are called during construction,
 * so they must not rely on subclass fields.
 */
package com.norsato.pomelo.filters.photo.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

public abstract class SingleFragmentProvider<T extends Fragment> {

    /**
     * Weak so this provider never keeps the fragment alive; check isFragmentAlive before using it.
     */
    public WeakReference<T> fragmentRef;

    public SingleFragmentProvider(Activity activity) {
        if (activity instanceof FragmentActivity) {
            fragmentRef = findOrAddFragment(((FragmentActivity) activity).getSupportFragmentManager());
        }
    }

    private WeakReference<T> findOrAddFragment(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return null;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(getFragmentTag());
        boolean shouldAddFragment = fragment == null;
        if (shouldAddFragment) {
            fragment = createFragment();
            // Committed at once so a lookup right after construction finds the fragment; if state
            // is already saved the commit may be lost.
            fragmentManager.beginTransaction().add(fragment,getFragmentTag()).commitNowAllowingStateLoss();
        }
        // The cast is unchecked, so the tag must belong only to fragments of type T.
        return new WeakReference<>((T) fragment);
    }

    abstract protected String getFragmentTag();

    public boolean isFragmentAlive() {
        return fragmentRef != null && fragmentRef.get() != null;
    }

    abstract protected T createFragment();
}
