package com.renvozo.library.sdk;

/**
 * SetupClient calls these through a local broadcast receiver, only with non-empty session ids.
 */
public interface SessionListener {
    /**
     * On Session Start, this method will be called.
     *
     * @param sessionId session's id.
     */
    void onSessionStart(String sessionId);

    /**
     * On Session End, this method will be called.
     *
     * @param sessionId session's id.
     */
    void onSessionEnd(String sessionId);
}
