/*
 * Draws the latest stored video frame as a full-screen textured quad with OpenGL ES 2.0, using
 * either an RGBA shader program or a planar YUV one. setYuvData and setRgbData copy a frame into a
 * reusable byte buffer and record its format and size. onDrawFrame redraws that buffer every time
 * the surface draws. onSurfaceCreated must run first on the GL thread, because it builds the
 * vertex buffers, both programs and the textures that playVideoData binds.
 */
package com.soldelor.android.androidbelkinnetcam;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.soldelor.android.androidbelkinnetcam.utility.LogUtil;
import com.soldelor.android.androidbelkinnetcam.utility.OpenGlUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoRenderer implements GLSurfaceView.Renderer {
    public static final String POSITION_ATTRIBUTE_NAME = "position";
    public static final String TEX_COORDS_ATTRIBUTE_NAME = "TexCoordIn";

    public static final String RGB_UNIFORM_NAME = "RgbTexture";

    public static final String Y_UNIFORM_NAME = "YTexture";
    public static final String U_UNIFORM_NAME = "UTexture";
    public static final String V_UNIFORM_NAME = "VTexture";

    /**
     * Four clip-space corners in triangle-strip order (bottom-left, bottom-right, top-left,
     * top-right), covering the whole viewport.
     */
    private static final float[] POSITION = { -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f };
    /**
     * Texture coordinates paired with POSITION. t is 1 at the bottom corners and 0 at the top, so
     * texture row 0 appears at the top of the screen.
     */
    private static final float[] COORD_VERTICES = { 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f };

    private FloatBuffer mTexCoordVertices;
    private FloatBuffer mPosition;

    private int mRgbProgram;

    private int mYuvProgram;
    private int[] mRgbTextures;
    private int[] mYuvTextures;
    private Context mContext;
    private byte[] mVideoData;
    private int mWidth = 0;
    private int mHeight = 0;
    private boolean mUseRgb;

    private OpenGlUtil mGlUtil;

    public VideoRenderer(Context context) {
        mContext = context.getApplicationContext();
        // Both arrays start zeroed, and onSurfaceCreated reads a zero as no texture generated yet.
        mRgbTextures = new int[1];
        mYuvTextures = new int[3];
        mUseRgb = false;
        mGlUtil = OpenGlUtil.getInstance(mContext);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        mPosition = mGlUtil.allocateDirectAndSet(POSITION);
        mTexCoordVertices = mGlUtil.allocateDirectAndSet(COORD_VERTICES);

        int vertexShader = mGlUtil.loadShaderFromAssets(GLES20.GL_VERTEX_SHADER, "Shader.vsh");
        int rgbFragmentShader = mGlUtil.loadShaderFromAssets(GLES20.GL_FRAGMENT_SHADER, "RgbShader.fsh");
        int yuvFragmentShader = mGlUtil.loadShaderFromAssets(GLES20.GL_FRAGMENT_SHADER, "YuvShader.fsh");

        // A failed shader is only logged; the programs below are still linked with it.
        if (vertexShader == 0 || rgbFragmentShader == 0 || yuvFragmentShader == 0) {
            LogUtil.e(getClass().getSimpleName(), "Error loading video shaders.");
        }

        mYuvProgram = mGlUtil.createAndLinkProgram(vertexShader, yuvFragmentShader);
        // Texture names are generated once per renderer, and a later onSurfaceCreated reuses the
        // existing names.
        if (mYuvTextures[0] == 0) {
            GLES20.glGenTextures(3, mYuvTextures, 0);
        }

        mRgbProgram = mGlUtil.createAndLinkProgram(vertexShader, rgbFragmentShader);
        if (mRgbTextures[0] == 0) {
            GLES20.glGenTextures(1, mRgbTextures, 0);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Nothing is drawn until a frame with a positive width and height has been stored.
        if (mVideoData != null && mWidth > 0 && mHeight > 0) {
            playVideoData(mVideoData, mWidth, mHeight);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    public void playVideoData(byte[] frame, int width, int height) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        int program;
        if (mUseRgb) {
            // mUseRgb holds the format of whichever setter ran last, and the stored bytes are
            // interpreted in that format.
            prepareRgbProgram(frame, width, height);
            program = mRgbProgram;
        } else {
            prepareYuvProgram(frame, width, height);
            program = mYuvProgram;
        }

        mGlUtil.bindVertexAttribArray(program, POSITION_ATTRIBUTE_NAME, mPosition);
        mGlUtil.bindVertexAttribArray(program, TEX_COORDS_ATTRIBUTE_NAME, mTexCoordVertices);

        // Four vertices drawn as a triangle strip form the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private void prepareRgbProgram(byte[] frame, int width, int height) {
        GLES20.glUseProgram(mRgbProgram);

        mGlUtil.bindTexture(GLES20.GL_TEXTURE0, mRgbTextures[0]);
        // The bytes are uploaded as tightly packed RGBA, four per pixel, starting at index 0.
        Buffer frameBuf = ((Buffer) ByteBuffer.wrap(frame)).position(0);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, frameBuf);
        mGlUtil.bindUniform1i(mRgbProgram, RGB_UNIFORM_NAME, 0);
    }

    protected void prepareYuvProgram(byte[] frame, int width, int height) {
        // The frame is read as three planes: a full Y plane, then quarter-size U and V planes. For
        // 640x480, frameSize is 307200, U starts at 307200 and V at 384000, each 76800 bytes, for
        // 460800 bytes in all.
        final int frameSize = width * height;
        final ByteBuffer yFrame = ByteBuffer.allocate(frameSize);
        final ByteBuffer uFrame = ByteBuffer.allocate(frameSize / 4);
        final ByteBuffer vFrame = ByteBuffer.allocate(frameSize / 4);

        ((Buffer) yFrame.put(frame, 0, frameSize)).position(0);
        ((Buffer) uFrame.put(frame, frameSize, frameSize / 4)).position(0);
        ((Buffer) vFrame.put(frame, (frameSize * 5) / 4, frameSize / 4)).position(0);

        GLES20.glUseProgram(mYuvProgram);

        mGlUtil.bindTexture(GLES20.GL_TEXTURE0, mYuvTextures[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yFrame);

        mGlUtil.bindTexture(GLES20.GL_TEXTURE1, mYuvTextures[1]);
        // The chroma planes are uploaded at half width and half height, matching the quarter-size
        // buffers.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width / 2, height / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, uFrame);

        mGlUtil.bindTexture(GLES20.GL_TEXTURE2, mYuvTextures[2]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width / 2, height / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, vFrame);

        // Sampler uniforms take texture unit indices, so 0, 1 and 2 match GL_TEXTURE0 to
        // GL_TEXTURE2 bound above.
        mGlUtil.bindUniform1i(mYuvProgram, Y_UNIFORM_NAME, 0);
        mGlUtil.bindUniform1i(mYuvProgram, U_UNIFORM_NAME, 1);
        mGlUtil.bindUniform1i(mYuvProgram, V_UNIFORM_NAME, 2);
    }

    private void setVideoData(byte[] frame, int length, int width, int height) {
        // The buffer only grows. A shorter frame reuses it and leaves older bytes past length
        // untouched.
        if (mVideoData == null || mVideoData.length < length) {
            mVideoData = new byte[length];
        }

        if (width != mWidth || height != mHeight) {
            mWidth = width;
            mHeight = height;
            // A size change sets the viewport to the frame's pixel size by calling
            // onSurfaceChanged with a null GL10, which that method never reads.
            onSurfaceChanged(null, mWidth, mHeight);
        }
        System.arraycopy(frame, 0, mVideoData, 0, length);
    }

    public void setYuvData(byte[] data, int length, int width, int height) {
        mUseRgb = false;
        setVideoData(data, length, width, height);
    }

    public void setRgbData(int[] argb, int length, int width, int height) {
        mUseRgb = true;
        // length is a byte count, so it must be at least four times argb.length or the put throws
        // BufferOverflowException. Native order on a little-endian device stores an 0xAARRGGBB int
        // as the bytes BB, GG, RR, AA.
        ByteBuffer rgbBuffer = ByteBuffer.allocate(length).order(ByteOrder.nativeOrder());
        rgbBuffer.asIntBuffer().put(argb);
        setVideoData(rgbBuffer.array(), length, width, height);
    }
}
