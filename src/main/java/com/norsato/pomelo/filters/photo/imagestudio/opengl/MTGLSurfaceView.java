/*
 * GLSurfaceView that joins a GLEngine renderer and an MTGLBaseListener: the listener receives the
 * view's touch events, is given the renderer, and has its long-press start and end mapped to the
 * renderer's long-press flag. The two setters can be called in either order, since each forwards
 * the renderer when the other part is already present.
 */
package com.norsato.pomelo.filters.photo.imagestudio.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;

public class MTGLSurfaceView extends GLSurfaceView {

    protected GLEngine renderer;

    private float[] matrix;
    private MTGLBaseListener listener;

    public MTGLSurfaceView(Context context) {
        super(context);
        initMatrix();
    }

    public MTGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMatrix();
    }

    private void initMatrix() {
        matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
    }

    /**
     * Starts the listener's return-to-identity animation, which calls the callback when done; a
     * listener must be set first.
     */
    public void setResetCallback(ResetCallback callback) {
        listener.animateBackToOriginal(callback);
    }

    public GLEngine getMTGLRenderer() {
        return renderer;
    }

    public void setGLViewListener(MTGLBaseListener listener) {
        this.listener = listener;
        setOnTouchListener(this.listener);
        if (this.listener != null) {
            this.listener.setRenderer(renderer);
            listener.setGestureCallback(new MTGLBaseListener.GestureCallback() {
                @Override
                public void onLongPress() {
                    renderer.setLongPressing(true);
                }

                @Override
                public void onLongPressEnd() {
                    renderer.setLongPressing(false);
                }
            });
        }
    }

    public void setMTGLRenderer(GLEngine renderer) {
        this.renderer = renderer;
        // Frames are drawn only on request, matching the listener asking for a render after each
        // matrix change.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        if (this.listener != null) {
            this.listener.setRenderer(this.renderer);
        }
    }

    public interface ResetCallback {
        void onReset();
    }
}
