/*
 * Runs tasks on a dedicated EGL render thread, which is started as soon as the object is built.
 * Every posting method ends up in the thread's queueTask, including queueEvent and requestRender
 * with a callback. quit and release both stop the thread through quitThread, while pause only
 * records a trace block.
 */
package com.norsato.pomelo.filters.photo.utils.opengl;

import com.norsato.pomelo.filters.photo.ui.imagestudio.egl.EglRenderThread;
import com.nordadex.apm.trace.BlockTrace;

public class GlTaskThread implements GlTaskRunner{
    /**
     * Set by startThread; each public call checks it for null before forwarding.
     */
    private EglRenderThread glThread;

    public GlTaskThread() {
        this.startThread();
    }

    @Override
    public void post(Runnable runnable) {
        try {
            BlockTrace.begin(5118);
            if (this.glThread != null) {
                this.glThread.queueTask(runnable);
            }
        } finally {
            BlockTrace.end(5118);
        }
    }

    @Override
    public void quit() {
        try {
            BlockTrace.begin(5119);
            if (this.glThread != null) {
                this.glThread.quitThread();
            }
        } finally {
            BlockTrace.end(5119);
        }
    }

    /**
     * Has no effect on the thread; only the trace block is recorded.
     */
    @Override
    public void pause() {
        try {
            BlockTrace.begin(5115);
        } finally {
            BlockTrace.end(5115);
        }
    }

    @Override
    public void postTask(Runnable task) {
        try {
            BlockTrace.begin(5117);
            if (this.glThread != null) {
                this.glThread.queueTask(task);
            }
        } finally {
            BlockTrace.end(5117);
        }
    }

    @Override
    public void runOnGlThread(Runnable task) {
        try {
            BlockTrace.begin(5116);
            this.postTask(task);
        } finally {
            BlockTrace.end(5116);
        }
    }


    /**
     * Calling this again replaces the reference, so later calls reach only the newest thread.
     */
    public void startThread() {
        try {
            BlockTrace.begin(5114);
            this.glThread = new EglRenderThread();
            this.glThread.start();
        } finally {
            BlockTrace.end(5114);
        }
    }

    @Override
    public void queueEvent(Runnable task) {
        this.postTask(task);
    }

    // The off-screen thread has no renderer: a render request only runs what follows the frame.
    @Override
    public void requestRender() {
        if (this.glThread != null) {
            this.glThread.requestRender();
        }
    }

    /**
     * No frame is requested here: the callback is only queued as an ordinary task.
     */
    @Override
    public void requestRender(Runnable afterRender) {
        this.postTask(afterRender);
    }

    @Override
    public void release() {
        this.quit();
    }
}
