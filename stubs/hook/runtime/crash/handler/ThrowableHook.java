// Stand-in for the crash hook a build-time instrumentation adds (not served): it gets each
// uncaught throwable with the handler that caught it, and hands back the throwable to report.
// Nothing else is hooked here, so the throwable goes back as it came.
package hook.runtime.crash.handler;

public final class ThrowableHook {

    private ThrowableHook() {
    }

    public static Throwable process(Object handler, Throwable throwable) {
        return throwable;
    }
}
