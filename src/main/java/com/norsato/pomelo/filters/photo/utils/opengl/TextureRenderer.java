/*
 * Draws a texture onto a quad with one shader program, whose attribute and uniform locations are
 * looked up once in init and cached by name. drawWithBuffers only prepares state: the program, a
 * caller-supplied matrix, the vertex and texture-coordinate arrays, and texture unit 0. drawCover
 * and drawFullscreen then bind a target framebuffer, set the viewport and call drawArrays to issue
 * the draw. init must run before any draw, and every method needs a current GL context on the
 * calling thread. release deletes the program so that init can build it again.
 */
package com.norsato.pomelo.filters.photo.utils.opengl;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.norsato.pomelo.filters.photo.R;
import com.nordadex.apm.trace.BlockTrace;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

/**
 * 文件描述 : OpenGL ES 2.0 纹理渲染器
 */
public class TextureRenderer {

    /**
     * These names are looked up in the shader program and also serve as the keys of
     * attribLocations.
     */
    private static final String positionName = "position";
    private static final String textureName = "texture";
    private static final String texcoordName = "texcoord";
    private static final String matrixName = "u_Matrix";

    // 程序ID
    protected int programId = -1;
    // 变量位置缓存
    protected HashMap<String, Integer> attribLocations;

    public TextureRenderer() {
        this.attribLocations = new HashMap(8);
    }

    /**
     * 使用自定义顶点/纹理坐标设置绘制参数（不清屏不更改视口）。
     */
    public void drawWithBuffers(int textureId, float[] matrix, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Nothing is drawn here; the caller binds a framebuffer, sets the viewport and calls
        // drawArrays afterwards, as drawCover and drawFullscreen do.
        try {
            BlockTrace.begin(5139);
            GLES20.glUseProgram(this.programId);

            // 设置变换矩阵
            Integer uIndex = this.attribLocations.get(matrixName);
            // GL returns -1 for a name the program does not use, and null means init never ran;
            // either way that input is skipped.
            if (uIndex != null && uIndex != -1) {
                GLES20.glUniformMatrix4fv(uIndex, 1, false, matrix, 0);
            }

            Integer pIndex = this.attribLocations.get(positionName);
            if (pIndex != null && pIndex != -1) {
                // Filling a buffer with put leaves its position at the end, and GL reads from the
                // current position, so the buffer is rewound first.
                vertexBuffer.position(0);
                // Each vertex is two floats of 4 bytes, giving a stride of 8 bytes.
                GLES20.glVertexAttribPointer(pIndex, 2, GLES20.GL_FLOAT, false, 2 * 4, vertexBuffer);
                GLES20.glEnableVertexAttribArray(pIndex);
            }

            Integer tIndex = this.attribLocations.get(texcoordName);
            if (tIndex != null && tIndex != -1) {
                textureBuffer.position(0);
                GLES20.glVertexAttribPointer(tIndex, 2, GLES20.GL_FLOAT, false, 2 * 4, textureBuffer);
                GLES20.glEnableVertexAttribArray(tIndex);
            }

            Integer textureIndex = this.attribLocations.get(textureName);
            if (textureIndex != null && textureIndex != -1) {
                // 启用对应的纹理单元
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

                // 绑定纹理对象到当前的纹理单元
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

                // 将纹理单元对应的整形数据传递到渲染管线
                GLES20.glUniform1i(textureIndex, 0);
            }
        } finally {
            BlockTrace.end(5139);
        }
    }

    /**
     * 按目标比例进行center-crop绘制到目标FBO
     */
    public void drawCover(FboEntity source, FboEntity target) {
        try {
            BlockTrace.begin(5141);
            // 计算填充缩放比例
            float scaleX = (float) target.width / source.width;
            float scaleY = (float) target.height / source.height;
            // Taking the larger scale makes the source cover the whole target, so the excess along
            // one axis is cut off.
            float scale = Math.max(scaleX, scaleY);

            // 计算裁剪参数
            float texScaleX = source.width * scale / (float) target.width;
            float texScaleY = source.height * scale / (float) target.height;

            // 调整纹理坐标实现裁剪效果
            float[] texCoords = GlGeometry.TEXTURE_COORDS;
            // Each coordinate t becomes t / texScale plus half the leftover, which keeps the
            // sampled window centred. Example: a 200x100 source into a 100x100 target gives scale
            // 1, texScaleX 2 and texScaleY 1, so x runs from 0.25 to 0.75 and y is unchanged.
            float[] croppedTexCoords = new float[]{
                    (texCoords[0] / texScaleX) + (1 - 1 / texScaleX) / 2,
                    (texCoords[1] / texScaleY) + (1 - 1 / texScaleY) / 2,

                    (texCoords[2] / texScaleX) + (1 - 1 / texScaleX) / 2,
                    (texCoords[3] / texScaleY) + (1 - 1 / texScaleY) / 2,

                    (texCoords[4] / texScaleX) + (1 - 1 / texScaleX) / 2,
                    (texCoords[5] / texScaleY) + (1 - 1 / texScaleY) / 2,

                    (texCoords[6] / texScaleX) + (1 - 1 / texScaleX) / 2,
                    (texCoords[7] / texScaleY) + (1 - 1 / texScaleY) / 2
            };

            // 构建顶点和纹理坐标缓冲区
            float[] vertices = GlGeometry.FBO_VERTICES;
            // A new direct buffer in native byte order is built on every call, which Android GL
            // needs for client-side arrays.
            FloatBuffer vBuffer = ByteBuffer.allocateDirect(vertices.length * GlGeometry.BYTES_PER_FLOAT)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer()
                    .put(vertices);

            FloatBuffer tBuffer = ByteBuffer.allocateDirect(croppedTexCoords.length * GlGeometry.BYTES_PER_FLOAT)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer()
                    .put(croppedTexCoords);

            // 单位矩阵渲染
            float[] matrix = new float[16];
            Matrix.setIdentityM(matrix, 0);
            drawWithBuffers(source.textureId, matrix, vBuffer, tBuffer);
            // The target framebuffer and its viewport are set after the program state and before
            // the draw, and the default framebuffer is restored afterwards.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.framebufferId);
            GLES20.glViewport(0, 0, target.width, target.height);
            drawArrays();
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        } finally {
            BlockTrace.end(5141);
        }
    }

    /**
     * 在默认帧缓冲区绘制源纹理。
     */
    public void drawFullscreen(FboEntity source) {
        try {
            BlockTrace.begin(5142);
            float[] vertices = GlGeometry.SCREEN_VERTICES;
            FloatBuffer vBuffer = ByteBuffer.allocateDirect(vertices.length * GlGeometry.BYTES_PER_FLOAT)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer()
                    .put(vertices);
            float[] texcoords = GlGeometry.TEXTURE_COORDS;
            FloatBuffer tBuffer = ByteBuffer.allocateDirect(texcoords.length * GlGeometry.BYTES_PER_FLOAT)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer()
                    .put(texcoords);
            float[] matrix = new float[16];
            Matrix.setIdentityM(matrix, 0);
            drawWithBuffers(source.textureId, matrix, vBuffer, tBuffer);
            // Framebuffer 0 is the default one; the viewport uses the source's size, not the
            // surface's.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(0, 0, source.width, source.height);
            drawArrays();
        } finally {
            BlockTrace.end(5142);
        }
    }

    /**
     * 初始化渲染器
     */
    public void init(Context context) {
        try {
            BlockTrace.begin(5138);
            // Runs once: later calls keep the existing program until release resets the ID to -1.
            if (this.programId == -1) {
                this.programId = GlShaderUtils.createProgram(context, R.raw.texture_v, R.raw.texture_f);
                // 获取相关变量位置并保存
                this.attribLocations.put(positionName, GLES20.glGetAttribLocation(this.programId, positionName));
                this.attribLocations.put(textureName, GLES20.glGetUniformLocation(this.programId, textureName));
                this.attribLocations.put(texcoordName, GLES20.glGetAttribLocation(this.programId, texcoordName));
                this.attribLocations.put(matrixName, GLES20.glGetUniformLocation(this.programId, matrixName));
            }
        } finally {
            BlockTrace.end(5138);
        }
    }

    /**
     * 执行绘制命令
     * void glDrawArrays (int mode, int first, int count);
     * mode 就是 绘制方式
     * first 本次绘制中顶点数据的起始偏移量
     * count 顶点的数量
     */
    public void drawArrays() {
        try {
            BlockTrace.begin(5140);
            // 以三角形带方式绘制四边形
            GLES20.glDrawArrays(5, 0, 4);
        } finally {
            BlockTrace.end(5140);
        }
    }

    /**
     * 释放渲染器资源
     */
    public void release() {
        try {
            BlockTrace.begin(5143);
            if (this.programId != -1) {
                GLES20.glDeleteProgram(this.programId);
                // Resetting to -1 lets init create a new program, and init then overwrites the
                // cached locations.
                this.programId = -1;
            }
        } finally {
            BlockTrace.end(5143);
        }
    }

}
