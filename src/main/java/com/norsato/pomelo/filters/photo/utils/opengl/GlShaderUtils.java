package com.norsato.pomelo.filters.photo.utils.opengl;

import android.content.Context;
import android.opengl.GLES20;

import com.renvozo.library.util.Debug.Debug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Compiles and links GLSL programs. Needs a current GL context on the calling thread.
 */
public final class GlShaderUtils {

    private static final String TAG = "GlShaderUtils";

    private GlShaderUtils() {
    }

    /**
     * Builds a program from two raw resources holding the vertex and fragment shader source.
     * Returns 0 when a source cannot be read or the program does not build.
     */
    public static int createProgram(Context context, int vertexRawId, int fragmentRawId) {
        String vertexSource = readRaw(context, vertexRawId);
        String fragmentSource = readRaw(context, fragmentRawId);
        if (vertexSource == null || fragmentSource == null) {
            return 0;
        }
        return createProgram(vertexSource, fragmentSource);
    }

    /**
     * Returns the linked program, or 0 when a shader does not compile or the program does not link.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            Debug.error(TAG, "Could not create program");
        } else {
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);
            GLES20.glLinkProgram(program);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GLES20.GL_TRUE) {
                Debug.error(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        // The program keeps what it needs; the shader objects go once it is linked.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            Debug.error(TAG, "Could not create shader " + type);
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Debug.error(TAG, "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public static String readRaw(Context context, int rawId) {
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            Debug.error(TAG, "Could not read shader source " + rawId + ": " + e);
            return null;
        }
    }

    /** Logs any pending GL error with the operation that raised it; returns whether there was one. */
    public static boolean checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Debug.error(TAG, op + ": glError 0x" + Integer.toHexString(error));
            return true;
        }
        return false;
    }
}
