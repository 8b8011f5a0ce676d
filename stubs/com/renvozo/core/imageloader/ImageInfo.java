// Stand-in for the native image loader's file description (com.renvozo.core.imageloader, native
// library not served): size, orientation and format of an encoded image.
package com.renvozo.core.imageloader;

public class ImageInfo {

    public enum ImageFormat {
        JPEG, PNG, WEBP
    }

    public int width;
    public int height;
    public int orientation;
    public ImageFormat format;
}
