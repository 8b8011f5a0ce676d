/*
 * Fragment base that puts a "default_open_type" extra on each Intent given to startActivity or
 * startActivityForResult, using the same rule as TypeOpenDialogFragment. It also runs
 * ViewHelper.setupViewGroup on its root view once, at the first onStart.
 */
package com.renvozo.library.util.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.renvozo.library.util.ui.ViewHelper;
import com.renvozo.library.util.ui.activity.TypeOpenFragmentActivity;

/**
 * 你更新了typeOpen中Activity里面的fragment加入了typeOpen之后，若想要fragment里面的intent也能够具有typeOpen功能
 * 请使用这个TypeOpenFragment。
 * {@link TypeOpenDialogFragment} 这是用于DialogFragment的。
 */
public class TypeOpenFragment extends Fragment {
    /**
     * This stays true for the rest of the instance's life, so the view setup runs at most once and
     * not on every return to the started state.
     */
    protected boolean initialized = false;

    @Override
    public void onStart() {
        super.onStart();
        if (!initialized) {
            initialized = true;
            // The root view must be a ViewGroup at this point, or the cast fails.
            ViewHelper.setupViewGroup((ViewGroup) getView(), false);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        FragmentActivity parentActivity = getActivity();
        if (parentActivity != null) {
            if (parentActivity instanceof TypeOpenFragmentActivity) {
                intent.putExtra("default_open_type", ((TypeOpenFragmentActivity) parentActivity).getOpenType());
            } else {
                // A host that is not a TypeOpenFragmentActivity gets the fixed value 3. With no
                // host at all, the extra is skipped.
                intent.putExtra("default_open_type", 3);
            }
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        FragmentActivity parentActivity = getActivity();
        if (parentActivity != null) {
            if (parentActivity instanceof TypeOpenFragmentActivity) {
                // This tags the intent the same way for result-returning launches.
                intent.putExtra("default_open_type", ((TypeOpenFragmentActivity) parentActivity).getOpenType());
            } else {
                intent.putExtra("default_open_type", 3);
            }
        }
        super.startActivityForResult(intent, requestCode);
    }
}
