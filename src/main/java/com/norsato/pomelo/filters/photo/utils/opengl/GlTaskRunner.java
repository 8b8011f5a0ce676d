/*
 * Contract for running work on a GL thread: posting tasks, render requests, pausing and shutting
 * down.
 */
package com.norsato.pomelo.filters.photo.utils.opengl;

public interface GlTaskRunner {
    void post(Runnable r);

    void quit();

    void pause();

    void postTask(Runnable task);

    void runOnGlThread(Runnable task);

    void queueEvent(Runnable task);

    void requestRender();

    void requestRender(Runnable afterRender);

    void release();
}
