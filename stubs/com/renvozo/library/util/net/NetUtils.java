// Stand-in for the maker's utility library (not served), network state: only the member the tree
// calls.
package com.renvozo.library.util.net;

import android.content.Context;

public class NetUtils {

    public static boolean canNetworking(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
