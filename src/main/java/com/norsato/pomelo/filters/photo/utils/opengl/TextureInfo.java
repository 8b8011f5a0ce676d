package com.norsato.pomelo.filters.photo.utils.opengl;

/**
 * A texture and the framebuffer it is attached to, as handed to a render pass.
 */
public class TextureInfo {

    public int textureId;
    public int frameBufferId;
    public int width;
    public int height;

    public TextureInfo(int textureId, int frameBufferId, int width, int height) {
        this.textureId = textureId;
        this.frameBufferId = frameBufferId;
        this.width = width;
        this.height = height;
    }

    public TextureInfo(FboEntity fbo) {
        this(fbo.textureId, fbo.framebufferId, fbo.width, fbo.height);
    }
}
