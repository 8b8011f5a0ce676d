/*
 * Chooses the gid client for the running process: the main process gets a MainProcessClient and
 * every other process a SubProcessClient, both built around the same GidContext.
 */
package com.renvozo.library.gid2;

import android.app.Application;

import com.renvozo.library.gid.base.DeviceInfo;
import com.renvozo.library.gid.base.GidContext;
import com.renvozo.library.gid.base.client.BaseClient;
import com.renvozo.library.gid.base.client.MainProcessClient;
import com.renvozo.library.gid.base.client.SubProcessClient;

public class GidStrategyFactory {

    public static BaseClient create(Application application, GidContext context) {
        final boolean isMainProcess = DeviceInfo.isMainProcess(application);
        if (isMainProcess) {
            return new MainProcessClient(context);
        } else {
            return new SubProcessClient(context);
        }
    }

}
