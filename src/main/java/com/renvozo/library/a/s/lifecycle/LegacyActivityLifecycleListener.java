package com.renvozo.library.a.s.lifecycle;

/**
 * The activity callbacks of legacy mode. AnalyticsContext.isLegacyMode() answers false, so this is
 * never made; it dispatches as the current listener does.
 */
class LegacyActivityLifecycleListener extends ActivityLifecycleListener {
}
