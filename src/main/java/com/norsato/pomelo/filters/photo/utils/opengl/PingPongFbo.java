/*
 * Holds two framebuffers of the same size, created up front, and an index that picks which one
 * current returns. swap flips the index, and release frees both.
 */
package com.norsato.pomelo.filters.photo.utils.opengl;

import com.nordadex.apm.trace.BlockTrace;

public class PingPongFbo {

    private FboEntity[] fbos = new FboEntity[2];
    /**
     * Only 0 or 1: swap computes 1 - index, so 0 becomes 1 and 1 becomes 0.
     */
    private int index = 0;

    public PingPongFbo(int width, int height) {
        fbos[0] = BitmapReader.createFbo(width, height);
        fbos[1] = BitmapReader.createFbo(width, height);
    }

    public void swap() {
        try {
            BlockTrace.begin(5108);
            index = 1 - index;
        } finally {
            BlockTrace.end(5108);
        }
    }

    public FboEntity current() {
        try {
            BlockTrace.begin(5109);
            return fbos[index];
        } finally {
            BlockTrace.end(5109);
        }
    }

    public int getSecondHeight() {
        try {
            BlockTrace.begin(5107);
            // Returns 0 when that slot is null.
            return fbos[1] != null ? fbos[1].height : 0;
        } finally {
            BlockTrace.end(5107);
        }
    }

    public int getFirstWidth() {
        try {
            BlockTrace.begin(5106);
            return fbos[0] != null ? fbos[0].width : 0;
        } finally {
            BlockTrace.end(5106);
        }
    }

    /**
     * The array keeps the released entities, whose IDs are now zero, so current still returns them
     * afterwards.
     */
    public void release() {
        try {
            BlockTrace.begin(5110);
            if (fbos[0] != null) {
                fbos[0].release();
            }
            if (fbos[1] != null) {
                fbos[1].release();
            }
        } finally {
            BlockTrace.end(5110);
        }
    }
}
