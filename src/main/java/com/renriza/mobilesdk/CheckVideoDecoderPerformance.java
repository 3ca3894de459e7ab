/*
 * Times the H.264 decoder on two raw-resource clips and reports an estimated maximum frame rate
 * for each to a listener. run decodes the _720p resource and then the vga resource on whatever
 * thread runs it, then calls OnVideoDecoderMaxFPS once with both results. Each clip holds width
 * and height, followed by records of frame type, payload length and payload, with every number a
 * little-endian 4-byte int.
 */
package com.renriza.mobilesdk;

import android.content.Context;

import com.renriza.im.MediaWrapper;
import com.renriza.util.MyStaticObject;

import java.io.IOException;
import java.io.InputStream;

public class CheckVideoDecoderPerformance implements Runnable{

    public CheckVideoDecoderPerformance(Context context, CheckVideoDecoderPerformanceListener listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * Masking each shifted byte removes the sign extension of Java's signed byte, so {0x01, 0x02,
     * 0, 0} gives 513 and {0xFF, 0, 0, 0} gives 255 rather than -1.
     */
    static int readLittleEndianInt(byte[] b){
        int ret = b[0] & 0x000000FF;
        ret |= (b[1] << 8) & 0x0000FF00;
        ret |= (b[2] << 16) & 0x00FF0000;
        ret |= (b[3] << 24) & 0xFF000000;
        return ret;
    }

    private int measureMaxFps(String fileName){
        InputStream inputStream;
        byte[] intBuf;
        try {
            inputStream = context.getResources().openRawResource(MyStaticObject.getResourceId(this.context, fileName, "raw"));
            intBuf = new byte[4];
            inputStream.read(intBuf);
            int width = readLittleEndianInt(intBuf);
            inputStream.read(intBuf);
            int height = readLittleEndianInt(intBuf);
            MediaWrapper decoder = new MediaWrapper(width, height);
            decoder.OpenVideoDecoder(Device.Codec.H264.getValue());

            // One and a half bytes per pixel for the YUV output: 1280 by 720 gives 1,382,400
            // bytes.
            byte[] outFrm = new byte[width * height * 3 / 2];
            byte[] encFrm = null;
            double totalTimekey = 0.0;
            double totalTimeOther = 0.0;
            double effectiveTimeCount = 500.0;
            int frameCountKey = 0;
            int frameCountOther = 0;
            boolean measureStarted = false;
            while(true) {
                int frameType = 0;
                // A short read of any header field or payload, or a non-positive length, ends the
                // clip.
                if(inputStream.read(intBuf) != intBuf.length) {
                    break;
                }
                frameType = readLittleEndianInt(intBuf);

                int encFrameLen = 0;
                if(inputStream.read(intBuf) != intBuf.length) {
                    break;
                }
                encFrameLen = readLittleEndianInt(intBuf);
                if(encFrameLen <= 0) {
                    break;
                }
                encFrm = new byte[encFrameLen];
                int readlen = inputStream.read(encFrm);
                if(readlen != encFrm.length) {
                    break;
                }

                long t1 = System.currentTimeMillis();
                decoder.decodeH264OutYUV(encFrm, 0, encFrameLen, outFrm);
                long t2 = System.currentTimeMillis();

                if(frameType == 1){
                    frameCountKey++;

                    // the first key frame is not timed
                    if(!measureStarted && frameCountKey == 2){
                        // When the second key frame arrives, the count restarts at 1 and timing
                        // begins, so this frame is the first one timed and any non-key frames
                        // before it are ignored.
                        frameCountKey = 1;
                        measureStarted = true;
                    }
                    if(measureStarted)
                        totalTimekey += (t2 - t1);
                }
                else if(measureStarted){
                    frameCountOther ++;
                    totalTimeOther += (t2 - t1);
                }
            }

            double d = frameCountKey;
            double memAvgKeyframe = totalTimekey  / d;
            // Subtracts the average key-frame time from 500 ms and divides what is left by the
            // average non-key time: 20 ms per key frame and 100 other frames in 400 ms give (500 -
            // 20) * 100 / 400 = 120.
            int maxFps = (int)((effectiveTimeCount - memAvgKeyframe) * (double)(frameCountOther) / totalTimeOther);

            decoder.destroy();
            inputStream.close();

            return maxFps;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void run() {

        int fps720p = measureMaxFps("_720p");
        int fpsVga = measureMaxFps("vga");

        if(listener != null)
            listener.OnVideoDecoderMaxFPS(fps720p, fpsVga);
    }

    private CheckVideoDecoderPerformanceListener listener = null;
    private Context context = null;
}
