/*
 * Makes activities started from this dialog carry a "default_open_type" extra. The extra holds the
 * host's open type when the host is a TypeOpenFragmentActivity, and 3 for any other host. If the
 * dialog has no activity, the intent is passed on without the extra.
 */
package com.renvozo.library.util.ui.fragment;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.renvozo.library.util.ui.activity.TypeOpenFragmentActivity;

/**
 * 你更新了typeOpen中Activity里面的fragment加入了typeOpen之后，若想要fragment里面的intent也能够具有typeOpen功能
 * 请使用这个Fragment
 */
public class TypeOpenDialogFragment extends DialogFragment {
    @Override
    public void startActivity(Intent intent) {
        FragmentActivity parentActivity = getActivity();
        if (parentActivity != null) {
            if (parentActivity instanceof TypeOpenFragmentActivity) {
                intent.putExtra("default_open_type", ((TypeOpenFragmentActivity) parentActivity).getOpenType());
            } else {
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
                // This is the same tagging as startActivity, so activities started for a result
                // get the same extra. It is written into the caller's own Intent.
                intent.putExtra("default_open_type", ((TypeOpenFragmentActivity) parentActivity).getOpenType());
            } else {
                intent.putExtra("default_open_type", 3);
            }
        }
        super.startActivityForResult(intent, requestCode);
    }
}
