/*
 * Loads a lookup texture from a file and picks the Mapy filter variant from the texture's size.
 * The texture is fed to the renderer as its input image, and this object owns it until it is
 * replaced or the object is finalized.
 */
package com.renvozo.mtlab.filteronlinegl.render;

import android.opengl.GLES20;

public class MTMapyFilter extends BaseFilterRender {
    private MTMapyFilter.MapyType mapyType;
    /**
     * GL texture name from loadTextureFile, 0 meaning none; releaseTexture deletes it and resets
     * it, so a second release does nothing.
     */
    protected int textureId = 0;

    private void releaseTexture() {
        if (this.textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
            this.textureId = 0;
        }

    }

    @Override
    protected void finalize() throws Throwable {
        try {
            this.releaseTexture();
        } finally {
            super.finalize();
        }

    }

    public void loadMapyTexture(String path) {
        this.releaseTexture();
        int[] info = new int[2];
        this.textureId = this.loadTextureFile(path, info);
        MTMapyFilter.MapyType type;
        // loadTextureFile writes width and height into info. 512x512, 64x64 and 256x1 each select
        // a variant; any other size is MapyTypeUnknow.
        if (info[0] == 512 && info[1] == 512) {
            type = MTMapyFilter.MapyType.MapyType512;
        } else if (info[0] == 64 && info[1] == 64) {
            type = MTMapyFilter.MapyType.MapyType64;
        } else if (info[0] == 256 && info[1] == 1) {
            type = MTMapyFilter.MapyType.MapyType1;
        } else {
            type = MTMapyFilter.MapyType.MapyTypeUnknow;
        }

        // Filter data is reloaded only when the variant changes. mapyType starts null, so the
        // first load always enters here. MapyTypeUnknow matches no case, so whatever filter was
        // loaded before stays in place.
        if (this.mapyType != type) {
            this.mapyType = type;
            switch (type) {
                case MapyType1:
                    this.loadFilter("Mapy", "glfilter/Mapy/drawArray_1.plist", 0, 0);
                    break;
                case MapyType64:
                    this.loadFilter("Mapy", "glfilter/Mapy/drawArray_64.plist", 0, 0);
                    break;
                case MapyType512:
                    this.loadFilter("Mapy", "glfilter/Mapy/drawArray_512.plist", 0, 0);
            }
        }

        this.setInputImageTexture(this.textureId);
    }

    private enum MapyType {
        MapyTypeUnknow,
        MapyType1,
        MapyType64,
        MapyType512;

        MapyType() {
        }
    }
}
