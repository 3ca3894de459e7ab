/*
 * Receives a device's live video, queues the frames and decodes them on a background render thread
 * that reports sizes, images and rates to an ImageListener. startVideo registers the instance by
 * device ID, resets render state and asks the VideoSocketManager to open the media connection. The
 * socket layer then calls back through the handle* methods. The first accepted frame in
 * handleVideoData starts the render thread, which drains frameBuffer into decodeAndRender.
 * stopVideo ends the render loop, cancels the timeout check, unregisters the device and tells the
 * socket layer to stop; the render thread frees the decoder itself when it exits.
 */
package com.renriza.mobilesdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.renriza.im.MediaWrapper;
import com.renriza.im.SpeexWrapper;
import com.renriza.im.VideoBitRateListener;
import com.renriza.im.VideoBitRateManager;
import com.renriza.im.VideoSocketManager;

import java.util.Hashtable;
import java.util.Vector;

public class VideoConnectionManager implements VideoBitRateListener
{
 /**
  * Native decoder, created lazily by decodeAndRender for the current frame size and codec and
  * destroyed by releaseDecoder when the render thread exits.
  */
 private MediaWrapper mediaWrapper = null;

 //用于缓存解码后的像素,在使用过程中不要清除
 private int[] pixelBuffer = null;

 //用于缓存解码后YUV序列,在使用过程中不要清除
 private byte[] yuvBuffer = null;

 private ImageListener imageListener = null;

 /**
  * Hands frames from the thread calling handleVideoData to the render thread; its size also drives
  * frame dropping and the render pacing.
  */
 private Vector<VideoFrameData> frameBuffer = new Vector<>();
 private Thread renderThread;
 private volatile boolean rendering = false;
 /**
  * Time of the last handleVideoData call, read by timeoutChecker to detect a stalled stream.
  */
 private long lastFrameTime = 0L;

 private VideoSocketManager socketManager;

 //当前解码窗口的宽度与高度
 private int videoWidth = 0;
 private int videoHeight = 0;

 /**
  * Reset by startVideo so that the next frame restarts the render thread with a cleared queue.
  */
 private volatile boolean renderStarted = false;

 /**
  * Index of the last queued frame, used by shouldDropFrame to detect gaps in the sequence.
  */
 private int lastFrameIndex = 0;

 private OnVideoStartFinishedListener startListener;

 private VideoBitRateManager bitRateManager = null;

 /**
  * Rate set by the bit-rate manager; the render loop uses it only while realFps is still 0.
  */
 private double fps = 0;
 private double realFps = 0;
 private double cameraFps = 0;
 private Device device;

 /**
  * Static registry so socket-layer code can find the manager for a device ID; entries are added in
  * startVideo and removed in stopVideo.
  */
 private static final Hashtable<String, VideoConnectionManager> connectionsByDeviceId = new Hashtable<>();

 public int getCurrentVideoWidth()
 {
  return videoWidth;
 }

 public int getCurrentVideoHeight()
 {
  return videoHeight;
 }

 public int getCurrentVideoCodec()
 {
  if (mediaWrapper != null)
  {
   return mediaWrapper.getVideoCodec();
  }
  else
  {
   return Device.Codec.UNKNOWN.getValue();
  }
 }

 /**
  * If AuthenticationManager has not been initialized, socketManager stays null and isP2PDirect
  * returns false.
  */
 public VideoConnectionManager()
 {
  if (AuthenticationManager.getInstance() == null)
  {
   return;
  }
  socketManager = new VideoSocketManager(this);
  socketManager.setUserAlias(AuthenticationManager.getInstance().getCurrentUser().getAlias());
 }

 /**
  * Re-posts itself every 30 s while the handler exists and tells the listener how long it has been
  * since the last frame once that gap reaches 30 s.
  */
 private Runnable timeoutChecker = new Runnable()
 {
  @Override
  public void run()
  {
   long now = System.currentTimeMillis();
   if (now - lastFrameTime >= 30000)
   {
    //30秒没收到任何数据了
    if (imageListener != null)
    {
     imageListener.notReceivingForTooLong(now - lastFrameTime);
    }
   }

   if (handler != null)
   {
    handler.postDelayed(this, 30000);
   }
  }
 };

 /**
  * Removing before posting keeps at most one pending check, however often this is called with
  * true.
  */
 private void scheduleTimeoutCheck(boolean schedule)
 {
  try
  {
   if (schedule)
   {
    handler.removeCallbacks(timeoutChecker);
    handler.postDelayed(timeoutChecker, 30000);
   }
   else
   {
    handler.removeCallbacks(timeoutChecker);
   }
  }
  catch (Exception ignored)
  {

  }
 }

 private Handler handler = new Handler();

 public void startVideo(Device device, OnVideoStartFinishedListener listener, ImageListener imageListener)
 {
  if (device == null || device.getDeviceId() == null)
  {
   if (listener != null)
   {
    listener.onVideoStartFailed();
   }
   return;
  }
  // For this model, if the current view state shows camera 1, a single-camera view state for
  // camera 1 is pushed before connecting.
  if ("CFH-BVA10".equals(device.getHardware().getModel()))
  {
   ViewState viewState = device.getSettings().getCamSettings().getViewState();
   if (viewState != null && viewState.getCam() == 1)
   {
    ViewState newState = new ViewState();
    newState.setCam(1);
    newState.setMode(ViewModes.ViewPortMode.SINGLE_CAM);
    DevicesManager.getInstance().updateViewState(device.getDeviceId(), newState, null);
   }
  }
  renderStarted = false;
  this.device = device;
  this.imageListener = imageListener;
  startListener = listener;
  bitRateManager = new VideoBitRateManager(this, device);

  String deviceId = device.getDeviceId();
  String alias = device.getDeviceAlias();
  // Registered before the connection is set up, so callbacks that look the manager up by device ID
  // can find it.
  connectionsByDeviceId.put(deviceId, this);
  socketManager.setupMediaConnection(alias, true, listener);
  // handleConnType ignores callbacks once the state is STOPPED, so this re-enables them for a
  // restarted stream.
  state = ConnectionState.STARTED;
  LogUtils.println("deviceId = " + deviceId);
 }

 public void stopVideo()
 {
  // Clearing this flag ends the RenderTask loop, which then releases the decoder on its own
  // thread.
  rendering = false;
  this.scheduleTimeoutCheck(false);
  if (this.device == null)
  {
   return;
  }
  if (bitRateManager != null)
  {
   bitRateManager.stopBitRateCalculationTimer();
   bitRateManager = null;
  }
  if (connectionsByDeviceId != null && this.device != null)
  {
   connectionsByDeviceId.remove(this.device.getDeviceId());
  }
  if (socketManager != null && this.device != null)
  {
   socketManager.sendStopAVReceive(this.device.getDeviceAlias());
  }
  this.device = null;

  state = ConnectionState.STOPPED;
 }

 public void handleAVMid(boolean p2pDirect, String destId, String mid)
 {
  socketManager.handleAVMid(destId, mid);
 }

 public void handleAcceptAVReceive(boolean p2pDirect)
 {
  socketManager.handleAcceptAVReceive();
 }

 public void handleHasMic(String camDeviceId, boolean hasMic)
 {
  try
  {
   if (imageListener != null && SpeexWrapper.ckNativeLib())
   {
    imageListener.hasMicEnabled(camDeviceId, hasMic);
   }
  }
  catch (Exception ignored)
  {

  }
 }

 public Device getCurrentDevice()
 {
  return this.device;
 }

 static public VideoConnectionManager getVideoManagerByDeviceId(String deviceId)
 {
  return connectionsByDeviceId.get(deviceId);
 }

 public boolean isP2PDirect()
 {
  if (socketManager != null)
  {
   return socketManager.isP2PDirect();
  }
  else
  {
   return false;
  }
 }

 public void handleServerRelayTimeout()
 {
  if (imageListener != null)
  {
   imageListener.timeout();
  }
 }

 /**
  * The first connection-type callback starts the stall check and seeds the bit-rate manager with
  * the type value.
  */
 public void handleConnType(boolean p2pDirect, int i)
 {
  if (state == ConnectionState.STOPPED)
  {
   return;
  }
  //收到了，至少Socket是连接好了
  this.scheduleTimeoutCheck(true);
  // Relies on startVideo having set bitRateManager.
  bitRateManager.setInitialValues(i);
  if (imageListener != null)
   imageListener.videoConnTypeUpdated(i);
 }

 /**
  * Success or failure is reported only from the p2pDirect flag.
  */
 public void handleConnResult(boolean p2pDirect)
 {
  if (startListener == null)
  {
   return;
  }
  if (p2pDirect)
  {
   startListener.onVideoStartSucceeded();
  }
  else
  {
   startListener.onVideoStartFailed();
  }
 }

 public void handleVideoData(
          String destId,
          int resIndex,
          int format,
          int frameIndex,
          boolean isIFrame,
          byte[] videoData,
          int videoDataOffset,
          int videoDataLength,
          int cameraGenFps)
 {
  lastFrameTime = System.currentTimeMillis();
  // Copies of the fields are taken so a concurrent stopVideo that nulls them cannot cause a null
  // dereference partway through.
  Device device = this.device;
  VideoBitRateManager bitRateManager = this.bitRateManager;
  if (device == null || bitRateManager == null)
  {
   return;
  }
  if (cameraGenFps != cameraFps)
  {
   cameraFps = cameraGenFps;
   bitRateManager.setCameraGenFPS(cameraGenFps);
  }
  // On the first frame after startVideo, any earlier render thread is stopped and joined before
  // the queue is cleared and a new thread is started, so two threads never drain the queue at
  // once.
  if (!renderStarted)
  {
   renderStarted = true;
   rendering = false;
   if (renderThread != null)
   {
    try
    {
     renderThread.join();
    }
    catch (InterruptedException e)
    {
     Thread.currentThread().interrupt();
    }
   }
   frameBuffer.clear();
   bitRateManager.startBitRateCalculationTimer();
   rendering = true;
   renderThread = new Thread(new RenderTask());
   renderThread.start();
  }
  // Frames addressed to another alias are discarded. The check is skipped when destId is null.
  if (device != null && destId != null)
  {
   //确认一下destId是否与device的alias一致
   if (!destId.equals(device.getDeviceAlias()))
   {
    return;
   }
  }
  // resIndex selects an entry in the device's resolution list; an out-of-range index drops the
  // frame before any size lookup.
  if (resIndex < 0 || resIndex >= device.getCapabilities().getCamCapabilities().getResolutionList().size())
  {
   LogUtils.println("in handleVideoData: frame dropped! srcId=" + destId + ", resIndex=" + resIndex);
   return;
  }
  bitRateManager.updateReceivedDataSize(videoDataLength, resIndex);
  int width = device.getCapabilities().getCamCapabilities().getResolutionList().get(resIndex).getWidth();
  int height = device.getCapabilities().getCamCapabilities().getResolutionList().get(resIndex).getHeight();
  VideoFrameData frameData = new VideoFrameData(
         videoData,
         videoDataOffset,
         videoDataLength,
         format,
         width,
         height,
         frameIndex,
         isIFrame);
  // Dropped frames do not update lastFrameIndex, so the next non-key frame is also treated as a
  // gap until a key frame arrives.
  if (shouldDropFrame(frameData, lastFrameIndex))
  {
   LogUtils.println("in addFrameToBuffer: frame dropped! srcId=" + destId + ", frameIndex=" + frameData.getFrameIndex());
   return;
  }
  if (imageListener != null)
  {//把原始数据提供给外部应用
   imageListener.encodedVideoDataUpdated(frameData);
  }
  lastFrameIndex = frameData.getFrameIndex();
  frameBuffer.add(frameData);
 }

 /**
  * With the queue above 100 every frame is dropped; above 50 only key frames pass. Otherwise frame
  * 0 and the frame right after lastFrameIndex are kept, so with lastFrameIndex 7, frame 8 is kept,
  * while frame 10 is kept only if it is a key frame.
  */
 private boolean shouldDropFrame(VideoFrameData frameData, int lastFrameIndex)
 {
  //现在队列已经存储的帧数
  int videoFrameCount = frameBuffer.size();
  int currentFrameIndex = frameData.getFrameIndex();
  if (videoFrameCount > 100)
  {
   LogUtils.println("needToDrop: drop all frame:" + currentFrameIndex + ", the video buffer is full, current bufferSize=" + videoFrameCount);
   return true;
  }
  boolean isIFrame = frameData.isKeyFrame();
  if (videoFrameCount > 50 && !isIFrame)
  {
   LogUtils.println("needToDrop: drop non-key frame:" + currentFrameIndex + ", the video bufferSize>" + videoFrameCount);
   return true;
  }

  //如果frameIndex是0，意味着是刚启动吧，先撒走了，等等再说
  if (currentFrameIndex == 0)
  {
   return false;
  }
  else if (currentFrameIndex == lastFrameIndex + 1)
  {
   return false;
  }

  //如果不是紧跟着上次的frameIndex，则表示其中的包可能丢失了，则仍然先丢弃非关键帧的数据
  if (isIFrame)
  {
   //先撒IFrame吧
   return false;
  }
  else
  {
   LogUtils.println("needToDrop: drop non-key frame:" + currentFrameIndex + ", packet lost, lastFrameIndex=" + lastFrameIndex);
   return true;
  }
 }

 /**
  * Returns a bitmap only when the first byte is 0xFF, a later byte is 0xD8 and the data ends with
  * the JPEG end marker 0xFF 0xD9; in every other case it returns null.
  */
 private Bitmap decodeJpeg(byte[] jpgByte, int offset, int length)
 {
  int i = offset + 1;
  while (i - offset < length)
  {
   int bCur = (jpgByte[offset] & 0xFF);
   int bNext = (jpgByte[i] & 0xFF);
   if (bCur == 0xFF && bNext == 0xD8)
   {
    int bEnd1 = (jpgByte[offset + length - 1] & 0xFF);
    int bEnd2 = (jpgByte[offset + length - 2] & 0xFF);
    if (bEnd2 != 0xFF || bEnd1 != 0xD9) //不是结束符，说明这个图像数据不完整，丢弃
    {
     break;
    }
    else
    {
     return BitmapFactory.decodeByteArray(jpgByte, offset, length);
    }
   }
   i++;
  }
  return null;
 }

 private void decodeAndRender(VideoFrameData frameData)
 {
  int width = frameData.getWidth(); //从每一帧读取大小
  int height = frameData.getHeight();
  int videoFormat = frameData.getVideoFormat(); //从每一帧读取数据类型

  // The decoder is rebuilt when the width or the height changes.
  if (mediaWrapper != null)
  {
   if (width != mediaWrapper.getWidth() || height != this.videoHeight)
   {
    mediaWrapper.destroy();
    mediaWrapper = null;
   }
  }
  // H.264 and MPEG-4 open a native decoder; any other format only records the codec and is decoded
  // here, as MJPEG, without it.
  if (mediaWrapper == null)
  {
   mediaWrapper = new MediaWrapper(width, height);
   if (videoFormat == Device.Codec.H264.getValue() || videoFormat == Device.Codec.MPEG4.getValue())
   {
    mediaWrapper.OpenVideoDecoder(videoFormat);
   }
   else
   {
    mediaWrapper.setVideoCodec(videoFormat);
   }
  }
  if (mediaWrapper == null)
  {
   return;
  }

  if (width != this.videoWidth || height != this.videoHeight) //总是先刷新视频大小
  {
   this.videoWidth = width;
   this.videoHeight = height;
   //根据新大小来调整窗口
   if (this.imageListener != null)
   {
    this.imageListener.videoSizeUpdated(videoWidth, videoHeight);
   }
  }

  // Output buffers are kept across frames and reallocated only when the size changes. For 640x480
  // that is 307200 ARGB ints, or 460800 bytes of YUV for H.264 (3/2 of the pixel count).
  int imageSize = width * height;
  if (pixelBuffer != null)
  {
   if (pixelBuffer.length != imageSize)
   {
    pixelBuffer = null;
   }
  }
  if (pixelBuffer == null)
  {
   pixelBuffer = new int[imageSize];
  }
  int count = 0;
  boolean yuv = true;
  int dataLen = frameData.getDataSize();

  if (videoFormat == Device.Codec.MPEG4.getValue())
  {
   count = mediaWrapper.decodeMpeg4(frameData.getVideoFrameData(), 0, dataLen, pixelBuffer);
   yuv = false;
  }
  else if (videoFormat == Device.Codec.H264.getValue())
  {
   int yuvSize = imageSize * 3 / 2;
   if (yuvBuffer != null)
   {
    if (yuvBuffer.length != yuvSize)
    {
     yuvBuffer = null;
    }
   }
   if (yuvBuffer == null)
   {
    yuvBuffer = new byte[yuvSize];
   }

   count = mediaWrapper.decodeH264OutYUV(frameData.getVideoFrameData(), 0, dataLen, yuvBuffer);

   yuv = true;
  }
  else if (videoFormat == Device.Codec.MJPEG.getValue())
  {
   Bitmap bm = decodeJpeg(frameData.getVideoFrameData(), 0, dataLen);
   if (bm != null)
   {
    bm.getPixels(pixelBuffer, 0, width, 0, 0, width, height);
    count = imageSize * 4;
   }
   else
   {
    LogUtils.println("Decode mjpeg failed");
   }
   yuv = false; //图像是已经转换好的ARGB格式
  }

  // A count of 0 means no decoded output, for example when MJPEG decoding fails, so nothing is
  // reported for that frame.
  if (imageListener != null && count > 0)
  {
   if (yuv)
   {
    imageListener.imageUpdated(null, 0, yuvBuffer, count, width, height, 3, videoFormat, dataLen);
   }
   else
   {
    imageListener.imageUpdated(pixelBuffer, imageSize, null, 0, width, height, 1, videoFormat, dataLen);
   }
  }
 }

 /**
  * Runs on the render thread when it exits, so the native decoder is destroyed by the thread that
  * used it.
  */
 private void releaseDecoder()
 {
  if (mediaWrapper != null)
  {
   mediaWrapper.destroy();
   mediaWrapper = null;
  }
  pixelBuffer = null;
  yuvBuffer = null;
 }

 @Override
 public void handleNewVideoFPS(double newFPS)
 {
  this.fps = newFPS;
  if (imageListener != null)
   imageListener.vbrFPSUpdated(newFPS);
 }

 @Override
 public void handleNewVideoQuality(int videoQuality)
 {
  if (imageListener != null)
   imageListener.vbrQualityUpdated(videoQuality);
 }

 @Override
 public void handleRealVideoFPS(double recvFps)
 {
  LogUtils.println("handleRealVideoFPS:recvFps=" + recvFps + ", cameraFps=" + cameraFps);
  this.realFps = recvFps;
  if (imageListener != null)
   imageListener.vbrRealFPSChanged(recvFps, cameraFps);
 }

 private enum ConnectionState
 {
  DEFAULT,
  STARTED,
  STOPPED
 }

 private ConnectionState state = ConnectionState.DEFAULT;

 public interface OnVideoStartFinishedListener
 {
  void onVideoStartSucceeded();

  void onVideoStartFailed();
 }

 static public interface OnDataReceivedListener
 {
  void onValidDataReceived(Object data1);

  void onInvalidDataReceived(Object data1);
 }

 /**
  * Takes one frame per pass from the front of the queue. The pacing rate is the measured rate, or
  * the bit-rate manager's rate while none is measured, plus the queue length; for example fps 15
  * with 5 queued frames gives 20, a 50 ms period. When that period has not yet elapsed after
  * decoding, the loop sleeps 10 ms before the next pass.
  */
 private class RenderTask implements Runnable
 {
  @Override
  public void run()
  {
   LogUtils.println("video render thread start---");

   while (rendering)
   {
    long startTime = System.currentTimeMillis();
    int size = frameBuffer.size();
    if (size > 0)
    {
     VideoFrameData frameData = frameBuffer.remove(0);
     decodeAndRender(frameData);
    }

    int f = realFps == 0 ? (int) fps : (int) realFps;
    f += size;
    long time = (long) (1000.0 / f);
    long sleepTime = time - (System.currentTimeMillis() - startTime);
    if (sleepTime > 0)
    {
     try
     {
      Thread.sleep(10);
     }
     catch (InterruptedException e)
     {
      e.printStackTrace();
     }
    }
   }
   releaseDecoder();
   LogUtils.println("video render thread exit---");
  }
 }
}
