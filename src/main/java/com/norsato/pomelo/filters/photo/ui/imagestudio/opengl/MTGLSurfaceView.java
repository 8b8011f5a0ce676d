/*
 * Connects an ImageStudioRenderer and a touch listener on a GLSurfaceView. Whichever of the two is
 * set second also hands the renderer to the listener, so they can be set in either order. Setting
 * a listener installs a command script whose begin and end switch the renderer into and out of
 * showing its origin texture. setRenderCallback forwards to the listener, so a non-null listener
 * must already be set.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;

import com.nordadex.apm.trace.BlockTrace;

public class MTGLSurfaceView extends GLSurfaceView {

    private MTGLBaseListener viewListener;
    private float[] identityMatrix;
    protected ImageStudioRenderer renderer;

    public MTGLSurfaceView(Context context) {
        super(context);
        this.init();
    }

    public MTGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    private void init() {
        try {
            BlockTrace.enter(4236);
            identityMatrix = new float[16];
            Matrix.setIdentityM(identityMatrix, 0);
        } finally {
            BlockTrace.exit(4236);
        }
    }

    public void setRenderCallback(RenderCallback callback) {
        try {
            BlockTrace.enter(4240);
            // No null check, so calling this before setGLViewListener with a non-null listener
            // throws.
            this.viewListener.setRenderCallback(callback);
        } finally {
            BlockTrace.exit(4240);
        }
    }

    public ImageStudioRenderer getMTGLRenderer() {
        try {
            BlockTrace.enter(4238);
            return this.renderer;
        } finally {
            BlockTrace.exit(4238);
        }
    }

    public void setGLViewListener(MTGLBaseListener listener) {
        try {
            BlockTrace.enter(4239);
            this.viewListener = listener;
            // A null listener clears the touch listener and returns before any command script is
            // installed.
            this.setOnTouchListener(listener);
            if (this.viewListener != null) {
                this.viewListener.setRenderer(renderer);
            }
            if (listener == null) {
                return;
            }

            // The anonymous script reads the renderer field at call time, so it uses whatever
            // renderer is current then.
            listener.setCommandScript(new MTGLBaseListener.BaseCommandScript() {
                @Override
                public void onBegin() {
                    try {
                        BlockTrace.enter(4114);
                        renderer.setUseSecondaryRender(true);
                    } finally {
                        BlockTrace.exit(4114);
                    }
                }

                @Override
                public void onEnd() {
                    try {
                        BlockTrace.enter(4115);
                        renderer.setUseSecondaryRender(false);
                    } finally {
                        BlockTrace.exit(4115);
                    }
                }
            });
        } finally {
            BlockTrace.exit(4239);
        }
    }

    public void setMTGLRenderer(ImageStudioRenderer renderer) {
        try {
            BlockTrace.enter(4237);
            this.renderer = renderer;
            // Mode 0 is GLSurfaceView's render-when-dirty mode, so frames are drawn only on
            // requestRender, as the renderer's setters do.
            this.setRenderMode(0);
            if (this.viewListener != null) {
                this.viewListener.setRenderer(this.renderer);
            }
        } finally {
            BlockTrace.exit(4237);
        }
    }

    public interface RenderCallback {
        void onRender();
    }
}
