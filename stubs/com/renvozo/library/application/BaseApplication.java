// Stand-in for the maker's application base class (com.renvozo.library, not served): keeps the
// running Application so that library code can reach it statically.
package com.renvozo.library.application;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    private static Application application;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        application = this;
    }

    public static Application getApplication() {
        return application;
    }
}
