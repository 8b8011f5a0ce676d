/*
 * Runs GL work on one dedicated thread that owns an EglCore context. Other threads change its
 * state only under lock and then wake it with notifyAll: queueTask appends Runnables,
 * updateSurface changes the target window and size, requestRender asks for a frame, and
 * setRenderer installs the drawing callbacks. Each pass of loop takes a snapshot under the lock
 * and then works outside it. A pass either runs one queued task, or rebinds the surface and then
 * creates, resizes or draws the renderer. The context is set up when the thread starts and
 * released when loop ends by quit or by an exception.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.egl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;

import com.norsato.pomelo.filters.photo.utils.opengl.GlTaskRunner;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A thread that owns one EGL context. Tasks queued on it run in order with the context current;
 * when a renderer and a window surface are set, requested frames are drawn and swapped. Without a
 * window it works on a pbuffer, for off-screen rendering into framebuffers.
 */
public class EglRenderThread extends Thread implements GlTaskRunner {

    private static final String TAG = "EglRenderThread";

    /**
     * Guards every mutable field below; each writer calls notifyAll so the waiting loop rechecks
     * its wake condition.
     */
    private final Object lock = new Object();
    private final LinkedList<Runnable> tasks = new LinkedList<>();
    /**
     * Callbacks for the next drawn frame. loop moves them all out at once when it takes a draw, so
     * callbacks added while a frame is drawing wait for the following frame.
     */
    private final List<Runnable> afterFrame = new ArrayList<>();
    private final EglCore eglCore = new EglCore();

    private GlRenderer renderer;
    private Object window;
    private int width, height;
    private boolean surfaceDirty;
    private boolean sizeDirty;
    private boolean renderRequested;
    private boolean paused;
    private boolean quit;
    /**
     * Reset by setRenderer, so the next pass that runs no task calls onGlSurfaceCreated on the new
     * renderer before drawing.
     */
    private boolean rendererCreated;

    public EglRenderThread() {
        super(TAG);
    }

    public void setRenderer(GlRenderer renderer) {
        synchronized (lock) {
            this.renderer = renderer;
            rendererCreated = false;
            lock.notifyAll();
        }
    }

    /** Sets or replaces the window to draw into (null draws nowhere) and its size. */
    public void updateSurface(SurfaceTexture surfaceTexture, int width, int height) {
        synchronized (lock) {
            if (this.window != surfaceTexture) {
                this.window = surfaceTexture;
                surfaceDirty = true;
            }
            if (this.width != width || this.height != height) {
                this.width = width;
                this.height = height;
                sizeDirty = true;
            }
            renderRequested = true;
            lock.notifyAll();
        }
    }

    public void queueTask(Runnable task) {
        if (task == null) return;
        synchronized (lock) {
            tasks.add(task);
            lock.notifyAll();
        }
    }

    public void quitThread() {
        synchronized (lock) {
            quit = true;
            lock.notifyAll();
        }
    }

    @Override
    public void queueEvent(Runnable task) {
        queueTask(task);
    }

    @Override
    public void requestRender() {
        requestRender(null);
    }

    /** Draws a frame, then runs afterRender (if any) on this thread. */
    @Override
    public void requestRender(Runnable afterRender) {
        synchronized (lock) {
            renderRequested = true;
            if (afterRender != null) {
                afterFrame.add(afterRender);
            }
            lock.notifyAll();
        }
    }

    @Override
    public void release() {
        quitThread();
    }

    @Override
    public void post(Runnable r) {
        queueTask(r);
    }

    @Override
    public void quit() {
        quitThread();
    }

    @Override
    public void pause() {
        // No notify is needed here: pausing only keeps the loop from drawing.
        synchronized (lock) {
            paused = true;
        }
    }

    public void resumeRendering() {
        synchronized (lock) {
            paused = false;
            // Resuming asks for a frame so the view is redrawn even if no request came in during
            // the pause.
            renderRequested = true;
            lock.notifyAll();
        }
    }

    @Override
    public void postTask(Runnable task) {
        queueTask(task);
    }

    @Override
    public void runOnGlThread(Runnable task) {
        queueTask(task);
    }

    @Override
    public void run() {
        try {
            // No shared context. makeCurrent(null) binds the off-screen surface, so tasks can run
            // before any window exists.
            eglCore.setup(EGL14.EGL_NO_CONTEXT);
            eglCore.makeCurrent(null);
            loop();
        } catch (InterruptedException e) {
            // Restores the interrupt flag. A RuntimeException from a task or a renderer callback
            // also ends the thread, and finally still releases the context.
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            Debug.error(TAG, "render thread stopped", e);
        } finally {
            eglCore.release();
        }
    }

    private void loop() throws InterruptedException {
        while (true) {
            Runnable task = null;
            boolean draw = false;
            boolean newSurface = false;
            boolean newSize = false;
            Object drawWindow;
            int drawWidth, drawHeight;
            GlRenderer drawRenderer;
            boolean create = false;
            List<Runnable> done = null;
            synchronized (lock) {
                // Sleeps until quitting, a task, a new window, or a frame request that can be
                // drawn (not paused, renderer set). A size change alone does not wake the loop;
                // updateSurface also sets renderRequested for that.
                while (!quit && tasks.isEmpty() && !surfaceDirty && !(renderRequested && !paused && renderer != null)) {
                    lock.wait();
                }
                // Quitting wins over pending work: queued tasks and after-frame callbacks are not
                // run.
                if (quit) {
                    return;
                }
                // Tasks come first, one per pass; surface and frame work waits until the queue is
                // empty.
                if (!tasks.isEmpty()) {
                    task = tasks.removeFirst();
                } else {
                    newSurface = surfaceDirty;
                    surfaceDirty = false;
                    // A new window always gets a size call, even at an unchanged size. Example: a
                    // first updateSurface(texture, 1080, 1920) sets all three flags, so one pass
                    // binds the window, calls onGlSurfaceChanged(1080, 1920), draws and swaps.
                    newSize = sizeDirty || newSurface;
                    sizeDirty = false;
                    draw = renderRequested && !paused && renderer != null;
                    if (draw) {
                        renderRequested = false;
                        done = new ArrayList<>(afterFrame);
                        afterFrame.clear();
                    }
                }
                drawWindow = window;
                drawWidth = width;
                drawHeight = height;
                drawRenderer = renderer;
                if (task == null && drawRenderer != null && !rendererCreated) {
                    rendererCreated = true;
                    create = true;
                }
            }
            if (task != null) {
                // Runs outside the lock so other threads can keep queueing while it works;
                // continue skips the frame work for this pass.
                task.run();
                continue;
            }
            if (newSurface) {
                // Binds the new window, or the off-screen surface again when the window is now
                // null; this happens even when no renderer is set.
                eglCore.makeCurrent(drawWindow);
            }
            if (drawRenderer == null) {
                continue;
            }
            if (create) {
                drawRenderer.onGlSurfaceCreated();
                newSize = true;
            }
            // Zero sizes, as after the surface is destroyed, skip the size call.
            if (newSize && drawWidth > 0 && drawHeight > 0) {
                drawRenderer.onGlSurfaceChanged(drawWidth, drawHeight);
            }
            if (draw) {
                drawRenderer.onGlDrawFrame();
                // Only a window is swapped; off-screen frames stay in the framebuffers the
                // renderer drew into.
                if (drawWindow != null) {
                    eglCore.swapBuffers();
                }
                for (Runnable runnable : done) {
                    runnable.run();
                }
            }
        }
    }
}
