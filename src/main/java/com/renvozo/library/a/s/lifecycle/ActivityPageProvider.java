/*
 * Lets an activity supply the page parameters attached to its start and stop events.
 */
package com.renvozo.library.a.s.lifecycle;

import com.renvozo.library.analytics.observer.intent.ActivityPages;

public interface ActivityPageProvider {

    ActivityPages.EventParam[] getStartedPages();

    ActivityPages.EventParam[] getStoppedPages();
}
