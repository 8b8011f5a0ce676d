/*
 * Draws the input texture onto a trapezoid to imitate a perspective skew along the one axis chosen
 * at construction. onInit compiles the shaders and caches their locations, and setEffect supplies
 * the crop entity whose skew value drives the shape; 0.5 is neutral. draw binds the output
 * framebuffer, builds four corner positions and a per-vertex depth factor, and draws a triangle
 * strip. The texture coordinates are multiplied by that factor in the vertex shader and divided by
 * the interpolated factor in the fragment shader, so the texture spreads projectively across the
 * trapezoid instead of linearly.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.opengl.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.CropEntity;
import com.norsato.pomelo.filters.photo.ui.imagestudio.effect.ImageEditEffect;
import com.norsato.pomelo.filters.photo.utils.opengl.FboEntity;
import com.norsato.pomelo.filters.photo.utils.opengl.GlGeometry;
import com.norsato.pomelo.filters.photo.utils.opengl.GlShaderUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

public class SkewRenderer extends EffectRenderer {
    /**
     * Selects whether getSkewX or getSkewY drives the skew, and whether the left and right edges
     * or the top and bottom edges change size.
     */
    public @interface CropDirection {
        int HORIZONTAL = 0;
        int VERTICAL = 1;
    }

    private static final String VERTEX_SHADER = " precision highp float;\n" +
            " \n" +
            " attribute vec4 aPosition;\n" +
            " attribute vec2 aTexPosition;\n" +
            " attribute float aUVZ;\n" +
            " \n" +
            " varying vec2 vTexPosition;\n" +
            " varying float uvz;\n" +
            " \n" +
            " void main() {\n" +
            "     gl_Position = aPosition;\n" +
            "     uvz = aUVZ;\n" +
            "     vTexPosition = aTexPosition * aUVZ;\n" +
            " }";

    /**
     * Dividing by the interpolated uvz undoes the vertex shader's multiplication for each
     * fragment; when all four factors are equal, this gives the plain texture mapping.
     */
    private static final String FRAGMENT_SHADER = " precision highp float;\n" +
            " uniform sampler2D uTexture;\n" +
            " \n" +
            " varying vec2 vTexPosition;\n" +
            " varying float uvz;\n" +
            " \n" +
            " void main() {\n" +
            "     vec4 col = texture2D(uTexture, vTexPosition / uvz);\n" +
            "     gl_FragColor = col;\n" +
            " }";

    private static final String TEXTURE_UNIFORM = "uTexture";
    private static final String POSITION_ATTR = "aPosition";
    private static final String TEX_POSITION_ATTR = "aTexPosition";
    private static final String UVZ_ATTR = "aUVZ";

    private CropEntity cropEntity;

    /**
     * Holds the four per-vertex depth factors; it is rewritten on every draw.
     */
    private FloatBuffer vertexBuffer;
    /**
     * Filled once from GlGeometry.TEXTURE_COORDS; put leaves the position at the end, so
     * bindAttributes rewinds it before use.
     */
    private FloatBuffer textureBuffer;

    /**
     * Maps each attribute and uniform name to the location that GL returns for it; a value of -1
     * means the name was not found, and that binding is skipped.
     */
    private HashMap<String, Integer> attributeLocations = new HashMap<>();

    /**
     * Stays -1 until onInit compiles the program.
     */
    private int program = -1;

    @CropDirection
    private int direction;

    public SkewRenderer(@CropDirection int direction) {
        this.direction = direction;

        vertexBuffer = ByteBuffer
                .allocateDirect(GlGeometry.FLOAT_SIZE_BYTES * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        final float[] textureCoords = GlGeometry.TEXTURE_COORDS;
        textureBuffer = ByteBuffer
                .allocateDirect(textureCoords.length * GlGeometry.FLOAT_SIZE_BYTES)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(textureCoords);
    }

    private void bindAttributes(FboEntity inputFbo) {
        GLES20.glUseProgram(program);

        float[] vertices = null;

        float ux = 0;
        float uy = 0;
        float uz = 0;
        float vz = 0;

        // Skew 0.5 gives skewX 2.0. Skew 0.8 gives 1.7, so rx is 0.3, rxv is 0.063 and sx is
        // 1.363. Skew 0.2 gives 2.3, so lx is 0.3 and lxv is 1.363. At 0.5 both sx and lxv equal
        // 1, and either branch draws the full square.
        float skewX = (2.5f - (direction == CropDirection.HORIZONTAL ? cropEntity.getSkewX() : cropEntity.getSkewY()));
        float rx = 2.0f - skewX;
        float rxv = rx * 0.7f * rx;

        float sx = 3.0f - skewX + rxv;
        float lx = skewX - 2.0f;
        float lxv = skewX - 1.0f + 0.7f * lx * lx;

        // uvX and uvY always sum to 4. At neutral both are 2, so the division in the fragment
        // shader cancels out.
        float uvX = skewX;
        float uvY = 4.0f - skewX;

        // Vertices run top-left, top-right, bottom-left, bottom-right; horizontally, the left
        // corners get uvX and the right corners get uvY.
        if(direction == CropDirection.HORIZONTAL) {
            ux = uvX;
            uy = uvY;
            uz = uvX;
            vz = uvY;

            // For a skew of 0.5 or more, the left edge stays at ±1 and the right edge moves to x =
            // sx with height ±sx; otherwise the left edge moves to x = -lxv with height ±lxv.
            if (skewX <= 2.0) {
                vertices = new float[] {
                        -1.0f, 1.0f,
                        sx, sx,
                        -1.0f, -1.0f,
                        sx, -sx
                };
            } else {
                vertices = new float[] {
                        -lxv, lxv,
                        1.0f, 1.0f,
                        -lxv, -lxv,
                        1.0f, -1.0f
                };
            }
        } else {
            // Vertically, the top corners get uvX and the bottom corners get uvY; for skewX up to
            // 2 the bottom edge widens to ±sx, otherwise the top edge widens to ±lxv.
            ux = uvX;
            uy = uvX;
            uz = uvY;
            vz = uvY;

            if (skewX <= 2.0) {
                vertices = new float[] {
                        -1.0f, 1.0f,
                        1.0f, 1.0f,
                        -sx, -sx,
                        sx, -sx
                };

            } else {
                vertices = new float[] {
                        -lxv, lxv,
                        lxv, lxv,
                        -1.0f, -1.0f,
                        1.0f, -1.0f
                };
            }
        }

        Integer attr = attributeLocations.get(POSITION_ATTR);
        if (attr != null && attr != -1) {
            // A new direct buffer is allocated on each call; the stride of 8 bytes is two floats
            // for each x,y pair.
            FloatBuffer verticesBuffer = ByteBuffer.allocateDirect(vertices.length * GlGeometry.FLOAT_SIZE_BYTES)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer()
                    .put(vertices);
            verticesBuffer.position(0);
            GLES20.glVertexAttribPointer(attr, 2, GLES20.GL_FLOAT, false, 8, verticesBuffer);
            GLES20.glEnableVertexAttribArray(attr);
        }

        attr = attributeLocations.get(UVZ_ATTR);
        if (attr != null && attr != -1) {
            // clear resets position and limit so the four factors can be written; position(0)
            // makes GL read them from the start.
            vertexBuffer.clear();
            vertexBuffer.put(new float[] { ux, uy, uz, vz}).position(0);
            GLES20.glVertexAttribPointer(attr, 1, GLES20.GL_FLOAT, false, 0, vertexBuffer);
            GLES20.glEnableVertexAttribArray(attr);
        }

        attr = attributeLocations.get(TEX_POSITION_ATTR);
        if (attr != null && attr != -1) {
            textureBuffer.position(0);
            GLES20.glVertexAttribPointer(attr, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
            GLES20.glEnableVertexAttribArray(attr);
        }

        Integer uniform = attributeLocations.get(TEXTURE_UNIFORM);
        if (uniform != null && uniform != -1) {
            // The input texture is bound on unit 0, and the sampler uniform is pointed at unit 0.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputFbo.textureId);
            GLES20.glUniform1i(uniform, 0);
        }
    }

    @Override
    public EffectRenderer getRenderInstance() {
        return this;
    }

    @Override
    public int getRenderOrder() {
        return 6;
    }

    /**
     * Whether the skew on the current direction differs from the neutral 0.5.
     */
    @Override
    public boolean shouldRender() {
        // Needs setEffect to have supplied a crop entity; an exact float comparison against 0.5
        // decides whether any skew is drawn.
        if (direction == CropDirection.HORIZONTAL) {
            return cropEntity.getSkewX() != 0.5f;
        } else {
            return cropEntity.getSkewY() != 0.5f;
        }
    }

    @Override
    public void setEffect(ImageEditEffect effect) {
        if (effect != null) {
            // A null effect keeps the previous crop entity.
            this.cropEntity = effect.getCropEntity();
        }
    }

    @Override
    protected void onInit(Bitmap bitmap) {
        // Each onInit compiles a new program and refreshes every cached location.
        program = GlShaderUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        attributeLocations.put(POSITION_ATTR, GLES20.glGetAttribLocation(program, POSITION_ATTR));
        attributeLocations.put(TEXTURE_UNIFORM, GLES20.glGetUniformLocation(program, TEXTURE_UNIFORM));
        attributeLocations.put(TEX_POSITION_ATTR, GLES20.glGetAttribLocation(program, TEX_POSITION_ATTR));
        attributeLocations.put(UVZ_ATTR, GLES20.glGetAttribLocation(program, UVZ_ATTR));
    }

    @Override
    public boolean draw(FboEntity inputFbo, FboEntity outputFbo) {
        if (!shouldRender()) {
            return false;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFbo.framebufferId);
        // The viewport uses the input size, so the output framebuffer is drawn at the input's
        // dimensions.
        GLES20.glViewport(0, 0, inputFbo.width, inputFbo.height);

        bindAttributes(inputFbo);
        // The four vertices form two triangles in the corner order above; true is returned without
        // checking for GL errors.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        return true;
    }
}
