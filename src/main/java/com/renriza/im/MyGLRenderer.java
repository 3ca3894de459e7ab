package com.renriza.im;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.renriza.mobilesdk.LogUtils;
import com.renriza.mobilesdk.SdkConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Scanner;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// Renderer for video played
public class MyGLRenderer implements GLSurfaceView.Renderer {
	private FloatBuffer vertexBuffer, coordBuffer;
	/**
	 * Full-view quad in clip space, ordered for a 4-vertex triangle strip.
	 */
	private static float vertexPositions[] = { -1.0f, -1.0f, 1.0f, -1.0f,
			-1.0f, 1.0f, 1.0f, 1.0f };

	/**
	 * t runs opposite to y, so the first image row, uploaded at t=0, shows at the top.
	 */
	private static float coordVertices[] = { 0.0f, 1.0f, 1.0f, 1.0f, 0.0f,
			0.0f, 1.0f, 0.0f
	};

	private int program = 0;
	/**
	 * One texture each for the Y, U and V planes, bound to units 0, 1 and 2.
	 */
	private int[] textures = new int[3];
	private byte[] yuvData;
	private int yuvBufferSize = 0;
	private int frame_width = 0;
	private int frame_height = 0;
	private long frameStartTime = 0;
	private long frameEndTime = 0;
	private long frameDuration = 0;

	private OnTransctPTZListener mCallback;

	public interface OnTransctPTZListener {
		void transctPTZ();
	};

	private static String readAsset(String path) throws IOException {
		if (SdkConfig.getAppContext() == null)
			return null;

		InputStream inputStream = SdkConfig.getAppContext().getAssets().open(path);
		try {
			// The \A delimiter makes next() return the whole stream as one token; an empty asset
			// makes next() throw NoSuchElementException.
			return new Scanner(inputStream).useDelimiter("\\A").next();
		} finally {
			inputStream.close();
		}
	}

	private void createTextures() {
		GLES20.glGenTextures(3, textures, 0);
	}

	public void onSurfaceCreated(GL10 unused, EGLConfig config) {

		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

		ByteBuffer vb = ByteBuffer.allocateDirect(vertexPositions.length * 4);
		vb.order(ByteOrder.nativeOrder());

		vertexBuffer = vb.asFloatBuffer();
		vertexBuffer.put(vertexPositions);
		vertexBuffer.position(0);

		ByteBuffer bb = ByteBuffer.allocateDirect(coordVertices.length * 4);
		bb.order(ByteOrder.nativeOrder());

		coordBuffer = bb.asFloatBuffer();
		coordBuffer.put(coordVertices);
		coordBuffer.position(0);

		int vertexShader = 0;
		int fragmentShader = 0;

		try {
			vertexShader = loadShader(GLES20.GL_VERTEX_SHADER,
					readAsset("Shader.vsh"));
			fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER,
					readAsset("Shader.fsh"));
		} catch (IOException e) {
			LogUtils.println("MyGLRenderer", "The shaders could not be found.");
			e.printStackTrace();
		}

		// create empty OpenGL ES Program
		program = GLES20.glCreateProgram();

		// add the vertex shader to program
		GLES20.glAttachShader(program, vertexShader);

		// add the fragment shader to program
		GLES20.glAttachShader(program, fragmentShader);

		// creates OpenGL ES program executables
		GLES20.glLinkProgram(program);

		// textures are only generated once
		if (textures[0] == 0) {
			createTextures();
		}

		frameStartTime = System.currentTimeMillis();

	}

	public void onDrawFrame(GL10 unused) {

		// Re-read every frame so an array swapped in by setCoordVertices takes effect; more than 8
		// floats overflows the buffer.
		coordBuffer.put(coordVertices);
		coordBuffer.position(0);

		if (mCallback != null)
			mCallback.transctPTZ();

		frameEndTime = System.currentTimeMillis();
		frameDuration = frameEndTime - frameStartTime;
		// Caps drawing at about 20 frames per second: if the last frame started 30 ms ago, it
		// sleeps 20 ms.
		if (frameDuration < 50) {
			try {
				Thread.sleep(50 - frameDuration);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		frameStartTime = System.currentTimeMillis();
		// Nothing is drawn until setYuvData has supplied a frame with positive width and height.
		if ((yuvData != null) && (frame_width > 0) && (frame_height > 0)) {
			playVideoData(yuvData, frame_width, frame_height);
		}
	}

	public void onSurfaceChanged(GL10 unused, int width, int height) {

		GLES20.glViewport(0, 0, width, height);
	}

	public static int loadShader(int type, String shaderCode) {

		int shader = GLES20.glCreateShader(type);

		// add the source code to the shader and compile it
		GLES20.glShaderSource(shader, shaderCode);
		GLES20.glCompileShader(shader);

		return shader;
	}

	/**
	 * Checks to see if a GLES error has been raised.
	 */
	public static void checkGlError(String op) {
		// Logs, then throws on any pending GL error.
		int error = GLES20.glGetError();
		if (error != GLES20.GL_NO_ERROR) {
			LogUtils.println("MyGLRenderer", op + ": glError " + error);
			throw new RuntimeException(op + ": glError " + error);
		}
	}

	/**
	 * YUV420P layout: Y is w*h bytes, then U and V are w*h/4 each. For 320x240: Y 76800 bytes, U
	 * from 76800, V from 96000, 115200 bytes in all.
	 */
	public void playVideoData(byte[] data, int width, int height) {// YUV420P

		int mVideoWidth = width;
		int mVideoHeight = height;
		// This local shadows the yuvBufferSize field.
		int yuvBufferSize = mVideoWidth * mVideoHeight;

		ByteBuffer y = ByteBuffer.allocate(yuvBufferSize);
		ByteBuffer u = ByteBuffer.allocate(yuvBufferSize / 4);
		ByteBuffer v = ByteBuffer.allocate(yuvBufferSize / 4);

		y.put(data, 0, (mVideoWidth * mVideoHeight));
		y.position(0);

		u.put(data, (mVideoWidth * mVideoHeight), (mVideoWidth * mVideoHeight)
				/ 4);
		u.position(0);

		v.put(data, (mVideoWidth * mVideoHeight * 5 / 4),
				(mVideoWidth * mVideoHeight) / 4);
		v.position(0);

		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		// Set the active texture unit to texture unit 0.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		// Each plane goes in as a one-byte-per-texel luminance texture; U and V are half width and
		// half height.
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE,
				mVideoWidth, mVideoHeight, 0, GLES20.GL_LUMINANCE,
				GLES20.GL_UNSIGNED_BYTE, y);

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);// use linear
																// filter
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);// use linear
																// filter

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		// Set the active texture unit to texture unit 1.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE,
				mVideoWidth / 2, mVideoHeight / 2, 0, GLES20.GL_LUMINANCE,
				GLES20.GL_UNSIGNED_BYTE, u);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);// use linear filter
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);// use linear filter
		
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		// Set the active texture unit to texture unit 2.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[2]);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE,
				mVideoWidth / 2, mVideoHeight / 2, 0, GLES20.GL_LUMINANCE,
				GLES20.GL_UNSIGNED_BYTE, v);

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);// use linear filter
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);// use linear filter
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		GLES20.glUseProgram(program);

		// These names and the sampler names below must match the shader assets.
		int glHPosition = GLES20.glGetAttribLocation(program, "position");
		int glHTexCoord = GLES20.glGetAttribLocation(program, "TexCoordIn");

		// Enable generic vertex attribute array
		GLES20.glEnableVertexAttribArray(glHPosition);

		// Prepare the triangle coordinate data
		GLES20.glVertexAttribPointer(glHPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

		// Enable generic vertex attribute array
		GLES20.glEnableVertexAttribArray(glHTexCoord);

		// Prepare the texturecoordinates
		GLES20.glVertexAttribPointer(glHTexCoord, 2, GLES20.GL_FLOAT, false, 0, coordBuffer);

		// Get the uniform locations
		int ySampler = GLES20.glGetUniformLocation(program, "SamplerY");
		int uSampler = GLES20.glGetUniformLocation(program, "SamplerU");
		int vSampler = GLES20.glGetUniformLocation(program, "SamplerV");

		// Set the samplers to the correct texture unit
		GLES20.glUniform1i(ySampler, 0);
		GLES20.glUniform1i(uSampler, 1);
		GLES20.glUniform1i(vSampler, 2);

		// Draw the triangle strip
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

	}

	/**
	 * @return the yuvData
	 */
	public byte[] getYuvData() {
		return yuvData;
	}

	/**
	 * Copies a YUV frame and updates the frame size.
	 *
	 * @param inBuffer
	 *            the frame data
	 * @param idb_size
	 *            number of bytes to copy
	 * @param vw
	 *            frame width
	 * @param vh
	 *            frame height
	 */
	public void setYuvData(byte[] inBuffer, int idb_size, int vw, int vh) {
		// The buffer only grows; a smaller frame reuses the larger array.
		if ((yuvData == null) || (idb_size > yuvBufferSize)) {
			yuvBufferSize = idb_size;
			yuvData = new byte[yuvBufferSize];
		}

		if ((vw != frame_width) || (vh != frame_height)) {
			frame_width = vw;
			frame_height = vh;
			// Sets the viewport to the frame size, not the view size.
			onSurfaceChanged(null, frame_width, frame_height);
		}

		// inBuffer must hold at least idb_size bytes.
		System.arraycopy(inBuffer, 0, yuvData, 0, idb_size);
	}

	/**
	 * @return the coordVertices
	 */
	public static float[] getCoordVertices() {
		return coordVertices;
	}

	/**
	 * @param coordVertices
	 *            the coordVertices to set
	 */
	public static void setCoordVertices(float[] coordVertices) {
		MyGLRenderer.coordVertices = coordVertices;
	}

	/**
	 * @return the mCallback
	 */
	public OnTransctPTZListener getmCallback() {
		return mCallback;
	}

	/**
	 * @param mCallback
	 *            the mCallback to set
	 */
	public void setmCallback(OnTransctPTZListener mCallback) {
		this.mCallback = mCallback;
	}

}
