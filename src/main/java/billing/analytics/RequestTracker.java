/*
 * Maps request URLs to init and restore analytics events: user URLs count as init, restore URLs as
 * restore, and any other URL records nothing.
 */
package billing.analytics;

public class RequestTracker {

    public static void trackStart(String url) {
        // User URLs containing attributes are excluded from start and success but not from
        // failure, so a failed attributes request still records INIT_FAILED.
        if (url.contains("/v1/users") && !url.contains("attributes")) {
            EventTracker.getInstance().trackEvent(EventNames.INIT, EventNames.INIT_START);
        } else if (url.contains("/v1/order/restore")) {
            EventTracker.getInstance().trackEvent(EventNames.RESTORE, EventNames.RESTORE_START);
        }
    }

    /**
     * Failure events carry the message as msg, while success events carry only the traceId.
     */
    public static void trackFailure(String url, String traceId, String message) {
        if (url.contains("/v1/users")) {
            EventTracker.getInstance().trackError(EventNames.INIT, EventNames.INIT_FAILED, traceId, message);
        } else if (url.contains("/v1/order/restore")) {
            EventTracker.getInstance().trackError(EventNames.RESTORE, EventNames.RESTORE_FAILED, traceId, message);
        }
    }

    public static void trackSuccess(String url, String traceId) {
        if (url.contains("/v1/users") && !url.contains("attributes")) {
            EventTracker.getInstance().trackEventWithTrace(EventNames.INIT, EventNames.INIT_SUCCESS, traceId);
        } else if (url.contains("/v1/order/restore")) {
            EventTracker.getInstance().trackEventWithTrace(EventNames.RESTORE, EventNames.RESTORE_SUCCESS, traceId);
        }
    }
}
