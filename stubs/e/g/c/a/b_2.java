// Stand-in for an outside library whose name the calls do not show (the app calls e.g.c.a.b_2.c
// with the base context first thing in Application.attachBaseContext). Its library is unknown, so
// this does nothing.
package e.g.c.a;

import android.content.Context;

public final class b_2 {

    private b_2() {
    }

    public static void c(Context base) {
    }
}
