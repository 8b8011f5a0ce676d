package com.renvozo.library.gid.base.client;

import com.renvozo.library.gid.base.GidContext;
import com.renvozo.library.analytics.sdk.content.Switcher;

/**
 * A client that not support visit main process data.
 */
public class SubProcessClient extends BaseClient {

    public SubProcessClient(GidContext core) {
        super(core);
    }

    /**
     * Passes false to the id provider's getState.
     */
    @Override
    protected boolean isMainProcessOnly() {
        return false;
    }

    /**
     * Both switcher methods ignore their arguments.
     */
    @Override
    public void setSwitchers(boolean enabled, Switcher... switchers) {
        // noop, cannot to setup switchers
    }

    @Override
    public void updateSwitchers(boolean enabled, Switcher... switchers) {
        // noop, cannot to setup switchers
    }
}
