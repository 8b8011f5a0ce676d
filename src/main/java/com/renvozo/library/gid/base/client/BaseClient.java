/*
 * Base for the SDK clients. It answers state queries through the ID provider and leaves switcher
 * handling to subclasses. Each state query passes the subclass's isMainProcessOnly() answer to
 * core.getIdProvider().getState(...), so the same methods report main-process or any-process state
 * depending on the concrete client.
 */
package com.renvozo.library.gid.base.client;

import androidx.annotation.Nullable;

import com.renvozo.library.gid.base.GidContext;
import com.renvozo.library.gid.base.ValueCallback;
import com.renvozo.library.gid.base.provider.callback.ValueObserver;

/**
 * A abstract client that implement of Setup.
 */
public abstract class BaseClient implements SwitcherClient, GidContext.InitCallback {

    /**
     * Shared context for every call, set once by the constructor.
     */
    final GidContext core;

    public BaseClient(GidContext core) {
        this.core = core;
    }

    /**
     * Subclasses return true to ask the ID provider for main-process state and false otherwise.
     */
    protected abstract boolean isMainProcessOnly();

    // #################################################################
    // ##################### implement of SwitcherClient ###############
    // #################################################################

    @Override
    public int getStateCode() {
        return core.getIdProvider().getState(isMainProcessOnly()).getCode();
    }

    @Override
    public void setTag(String tag) {

    }

    @Override
    public String getStateName() {
        return core.getIdProvider().getState(isMainProcessOnly()).getValue();
    }

    // #################################################################
    // ##################### implement of GidContext.InitCallback ################
    // #################################################################

    @Override
    public void onReady(GidContext core) {
    }

    // #################################################################
    // ##################### other interface ################
    // #################################################################

    ValueObserver createCallback(@Nullable ValueCallback callback) {
        // The default gives no observer. MainProcessClient overrides this to return a
        // deduplicating listener.
        return null;
    }

}
