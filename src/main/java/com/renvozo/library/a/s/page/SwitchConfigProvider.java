package com.renvozo.library.a.s.page;

/**
 * The switches only the cloud control sets.
 */
public interface SwitchConfigProvider {

    boolean isAppListEnabled();

    boolean isLocationEnabled();
}
