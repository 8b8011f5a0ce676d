package com.renvozo.library.gid.base;

/**
 * Works out the app's state (ProviderConstants.STATE_*) from each change of the activity records.
 */
interface BaseCommandScript {
    int getCount();

    int updateStateOnForward(Base64Utils change);

    int updateStateOnReverse(Base64Utils change);

    int onActivityStarted(Base64Utils change);

    int onActivityStopped(Base64Utils change);
}
