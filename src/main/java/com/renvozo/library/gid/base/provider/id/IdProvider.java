package com.renvozo.library.gid.base.provider.id;

import com.renvozo.library.gid.base.provider.callback.ValueSnapshot;

/**
 * Gives the current gid and its status.
 */
public interface IdProvider {
    /**
     * @param mainProcess whether the caller runs in the main process
     */
    ValueSnapshot getState(boolean mainProcess);
}
