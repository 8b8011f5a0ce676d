/*
 * Runnable that hands one prepared parameter map to its tracker's upload when the main thread runs
 * it.
 */
package billing.analytics;

import java.util.Map;

public final class EventTask implements Runnable {

    public final EventTracker owner;

    public final Map params;

    public EventTask(EventTracker owner, Map params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public final void run() {
        owner.upload(params);
    }

}
