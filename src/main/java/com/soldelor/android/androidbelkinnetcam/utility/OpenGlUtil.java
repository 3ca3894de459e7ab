package com.soldelor.android.androidbelkinnetcam.utility;

import android.content.Context;
import android.opengl.GLES20;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * OpenGL ES 2.0 helpers for the video renderer: shaders read from assets, programs, vertex
 * attributes, textures and uniforms. The GL calls must run on the GL thread.
 */
public class OpenGlUtil {

    private static final String TAG = OpenGlUtil.class.getSimpleName();

    /**
     * Attributes are 2D: two floats per vertex.
     */
    private static final int COMPONENTS_PER_VERTEX = 2;
    private static final int BYTES_PER_FLOAT = 4;

    private static OpenGlUtil sInstance;

    private final Context mContext;

    public static synchronized OpenGlUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OpenGlUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    private OpenGlUtil(Context context) {
        mContext = context;
    }

    /**
     * A direct buffer in native order holding the values, positioned at 0, as GL needs it.
     */
    public FloatBuffer allocateDirectAndSet(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * BYTES_PER_FLOAT)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }

    /**
     * Compiles the shader source in the asset. Returns 0 when the asset cannot be read or the
     * shader does not compile.
     */
    public int loadShaderFromAssets(int type, String assetName) {
        String source;
        try {
            source = readAsset(assetName);
        } catch (IOException e) {
            LogUtil.e(TAG, "Could not read shader " + assetName + ": " + e.getMessage());
            return 0;
        }

        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);

        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            LogUtil.e(TAG, "Could not compile " + assetName + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Returns 0 when the program does not link.
     */
    public int createAndLinkProgram(int vertexShader, int fragmentShader) {
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);

        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            LogUtil.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * Feeds the named 2D attribute of the program from the buffer.
     */
    public void bindVertexAttribArray(int program, String attributeName, FloatBuffer buffer) {
        int location = GLES20.glGetAttribLocation(program, attributeName);
        GLES20.glEnableVertexAttribArray(location);
        GLES20.glVertexAttribPointer(location, COMPONENTS_PER_VERTEX, GLES20.GL_FLOAT, false,
                COMPONENTS_PER_VERTEX * BYTES_PER_FLOAT, buffer);
    }

    /**
     * Binds the 2D texture on the texture unit (GL_TEXTURE0 and up) with linear filtering and
     * edge clamping, which frames of any size need without mipmaps.
     */
    public void bindTexture(int textureUnit, int texture) {
        GLES20.glActiveTexture(textureUnit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    public void bindUniform1i(int program, String uniformName, int value) {
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, uniformName), value);
    }

    private String readAsset(String assetName) throws IOException {
        InputStream in = mContext.getAssets().open(assetName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            int read;
            while ((read = in.read(chunk)) != -1) {
                out.write(chunk, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
