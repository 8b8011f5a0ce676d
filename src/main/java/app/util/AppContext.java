/*
 * Holds one application Context in static fields so that code without its own Context can reach
 * resources, strings and system services. setContext must run before any getter, because every
 * other method reads the stored context, either directly or through the cached Resources. Each
 * method wraps its body in paired enter and exit calls that share one id, and exit sits in a
 * finally block so it runs on both return and throw.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

import com.nordadex.apm.core.trace.MethodTrace;

public class AppContext {

    private static Context context;
    private static Resources resources;

    public static Context getContext() {

        try {
            MethodTrace.enter(7731);

            return context;
        } finally {
            MethodTrace.exit(7731);
        }
    }

    public static int getColor(int id) {

        try {
            MethodTrace.enter(7736);

            return getResources().getColor(id);
        } finally {
            MethodTrace.exit(7736);
        }
    }

    public static Resources getResources() {

        try {
            MethodTrace.enter(7732);

            if (resources == null){
                // Resources is fetched once and then reused. Before setContext has run, this line
                // dereferences a null context and throws NullPointerException.
                resources = context.getResources();
            }

            return resources;
        } finally {
            MethodTrace.exit(7732);
        }
    }

    public static String getString(int id) {

        try {
            MethodTrace.enter(7734);

            return context.getString(id);
        } finally {
            MethodTrace.exit(7734);
        }
    }

    public static String getFormattedString(int id, Object... args) {

        try {
            MethodTrace.enter(7735);

            return context.getString(id, args);
        } finally {
            MethodTrace.exit(7735);
        }
    }

    public static  <T> T getSystemService(String name) {

        try {
            MethodTrace.enter(7733);

            // Unchecked cast: a wrong T shows up as a ClassCastException at the caller's
            // assignment, not here.
            return (T)context.getSystemService(name);
        } finally {
            MethodTrace.exit(7733);
        }
    }

    public static void setContext(Context context) {

        try {
            MethodTrace.enter(7730);

            // Stores the application context rather than the argument, so a passed Activity is not
            // held for the app's lifetime. A null argument throws here.
            AppContext.context = context.getApplicationContext();
        } finally {
            MethodTrace.exit(7730);
        }
    }
}
