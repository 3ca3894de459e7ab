package com.renriza.im;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.renriza.mobilesdk.AudioConnectionManager;
import com.renriza.mobilesdk.Device;
import com.renriza.mobilesdk.DevicesManager;
import com.renriza.mobilesdk.LogUtils;

/**
 * Runs one talkback session for a device alias on a background thread. It sends a start packet,
 * then one data packet per recorded audio frame, then a stop packet. All three packets share a
 * layout: four fixed bytes, version, message type, three flag bytes, a little-endian 2-byte alias
 * length, the alias, a little-endian 4-byte payload length, a 1-byte session id length and the
 * session id.
 */
@SuppressLint("DefaultLocale")
public class TalkbackManager {

    ///////////////////////////////////////////////////////////////////////////
    /// Private Variables
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Sequence number of the next data packet
     */
    int sequence = 0;

    /**
     * Device alias
     */
    String deviceAlias = "";

    /**
     * Session Id string
     */
    String sessionId = "";

    /**
     * Packet lengths
     */
    int startPacketLength = 0;
    int stopPacketLength = 0;
    int dataPacketLength = 0;

    /**
     * Is talkback running?
     */
    private volatile boolean running = false;

    /**
     * Thread of the latest session
     */
    private Thread audioRecordThread;

    /**
     * Packets
     */
    byte[] startPacket = new byte[65536];
    byte[] stopPacket = new byte[65536];
    /**
     * Rebuilt for every audio frame, so each frame must be handed to sendTalkback before the next
     * build; the recording loop builds and sends in turn.
     */
    byte[] dataPacket = new byte[65536];
    /**
     * Set in the constructor and used as the copy count for the session id in every packet; a
     * 13-digit id gives 13.
     */
    byte sessionIdLength = 0;

    /**
     * Constructor
     *
     * @param deviceAlias Device alias
     */
    public TalkbackManager(String deviceAlias) {

        // set the alias
        this.deviceAlias = deviceAlias;

        // create a session id for ourselves
        this.sessionId = "" + System.currentTimeMillis();

        // cache the session id length
        this.sessionIdLength = (byte) this.sessionId.length();
    }

    /**
     * Build the start talkback packet
     */
    private void buildStartPacket() {
        // Offsets 0 to 10 are fixed, so the alias always starts at 11. The counter adds the type
        // byte and the first flag byte together as 2, so it reads 9 after the flags and 11 after
        // the alias length.
        this.startPacketLength = 0;
        this.startPacket[0] = 0x53;
        this.startPacket[1] = 0x44;
        this.startPacket[2] = 0x4e;
        this.startPacket[3] = 0x4B;
        this.startPacketLength += 4;
        this.startPacket[4] = 1;//version
        this.startPacketLength += 1;
        this.startPacket[5] = 7;//START_TALKBACK
        this.startPacket[6] = 1;// flags
        this.startPacketLength += 2;
        this.startPacket[7] = 0;// flags
        this.startPacket[8] = 0;// flags
        this.startPacketLength += 2;

        // device alias length
        short deviceAliasLenght = (short) this.deviceAlias.length();
        this.startPacket[9] = (byte) deviceAliasLenght;
        this.startPacket[10] = (byte) (deviceAliasLenght >> 8);
        this.startPacketLength += 2;

        // start copying the alias to the buffer
        int currentIndex = 11;
        // An empty alias writes a zero length and goes straight to the payload length.
        if (deviceAliasLenght > 0) {
            byte[] deviceAliasBytes = this.deviceAlias.getBytes();
            // The length field counts chars but this copies that many bytes from getBytes(), so
            // the layout holds only when each alias char encodes to one byte.
            System.arraycopy(deviceAliasBytes, 0, this.startPacket, currentIndex, deviceAliasLenght);
            currentIndex = currentIndex + deviceAliasLenght;
            this.startPacketLength += deviceAliasLenght;
        }

        // data length
        int dataLength = 1 + this.sessionId.length() + 2 + 2 + 4;

        // The payload length counts everything after itself, including the 6 trailing unwritten
        // bytes: 1 + 13 + 2 + 2 + 4 = 22 for a 13-digit session id, so startPacketLength = 37 +
        // alias bytes.
        this.startPacket[currentIndex] = (byte) (dataLength & 0xff);
        currentIndex++;
        this.startPacket[currentIndex] = (byte) ((dataLength >> 8) & 0xff);
        currentIndex++;
        this.startPacket[currentIndex] = (byte) ((dataLength >> 16) & 0xff);
        currentIndex++;
        this.startPacket[currentIndex] = (byte) ((dataLength >> 24) & 0xff);
        currentIndex++;
        this.startPacketLength += 4;

        // session id length
        this.startPacket[currentIndex] = (byte) this.sessionId.length();
        currentIndex++;
        this.startPacketLength++;

        // Session ID
        System.arraycopy(this.sessionId.getBytes(), 0, this.startPacket, currentIndex, sessionIdLength);
        currentIndex = currentIndex + sessionIdLength;
        this.startPacketLength += sessionIdLength;

        // Mode
        this.startPacket[currentIndex] = 1;
        currentIndex++;
        this.startPacket[currentIndex] = 0;
        currentIndex++;
        this.startPacketLength += 2;

        // two more bytes counted in the length but not written
        this.startPacketLength += 2;

        // trailing 4 bytes counted in the length but not written
        this.startPacketLength += 4;
    }

    /**
     * Build stop packet
     */
    private void buildStopPacket() {
        this.stopPacketLength = 0;
        this.stopPacket[0] = 0x53;
        this.stopPacket[1] = 0x44;
        this.stopPacket[2] = 0x4e;
        this.stopPacket[3] = 0x4B;
        this.stopPacketLength += 4;
        this.stopPacket[4] = 1;//version
        this.stopPacketLength += 1;
        this.stopPacket[5] = 8;//STOP_TALKBACK
        this.stopPacket[6] = 1;// flags
        this.stopPacketLength += 2;
        this.stopPacket[7] = 0;// flags
        this.stopPacket[8] = 0;// flags
        this.stopPacketLength += 2;

        // device alias length
        short deviceAliasLenght = (short) this.deviceAlias.length();
        this.stopPacket[9] = (byte) deviceAliasLenght;
        this.stopPacket[10] = (byte) (deviceAliasLenght >> 8);
        this.stopPacketLength += 2;

        // start copying the alias to the buffer
        int currentIndex = 11;
        if (deviceAliasLenght > 0) {
            byte[] deviceAliasBytes = this.deviceAlias.getBytes();
            System.arraycopy(deviceAliasBytes, 0, this.stopPacket, currentIndex, deviceAliasLenght);
            currentIndex = currentIndex + deviceAliasLenght;
            this.stopPacketLength += deviceAliasLenght;
        }

        // data length
        int dataLength = 1 + this.sessionId.length() + 4;

        // 1 + 13 + 4 = 18 for a 13-digit session id, so stopPacketLength = 33 + alias bytes.
        this.stopPacket[currentIndex] = (byte) (dataLength & 0xff);
        currentIndex++;
        this.stopPacket[currentIndex] = (byte) ((dataLength >> 8) & 0xff);
        currentIndex++;
        this.stopPacket[currentIndex] = (byte) ((dataLength >> 16) & 0xff);
        currentIndex++;
        this.stopPacket[currentIndex] = (byte) ((dataLength >> 24) & 0xff);
        currentIndex++;
        this.stopPacketLength += 4;

        // session id length
        this.stopPacket[currentIndex] = (byte) this.sessionId.length();
        currentIndex++;
        this.stopPacketLength++;

        // Session ID
        System.arraycopy(this.sessionId.getBytes(), 0, this.stopPacket, currentIndex, sessionIdLength);
        this.stopPacketLength += sessionIdLength;

        // trailing 4 bytes counted in the length but not written
        this.stopPacketLength += 4;
    }

    /**
     * Build Data packet
     */
    private void buildDataPacket(byte[] data, int length) {
        // length is the number of encoded audio bytes; the caller passes the sample count, one
        // byte per sample.
        this.dataPacketLength = 0;
        this.dataPacket[0] = 0x53;
        this.dataPacket[1] = 0x44;
        this.dataPacket[2] = 0x4e;
        this.dataPacket[3] = 0x4B;
        this.dataPacketLength += 4;
        this.dataPacket[4] = 1;//version
        this.dataPacketLength += 1;
        this.dataPacket[5] = 9;//TALKBACK_DATA
        this.dataPacket[6] = 1;// flags
        this.dataPacketLength += 2;
        this.dataPacket[7] = 0;// flags
        this.dataPacket[8] = 0;// flags
        this.dataPacketLength += 2;

        // device alias length
        short deviceAliasLenght = (short) this.deviceAlias.length();
        this.dataPacket[9] = (byte) deviceAliasLenght;
        this.dataPacket[10] = (byte) (deviceAliasLenght >> 8);
        this.dataPacketLength += 2;

        // start copying the alias to the buffer
        int currentIndex = 11;
        if (deviceAliasLenght > 0) {
            byte[] deviceAliasBytes = this.deviceAlias.getBytes();
            System.arraycopy(deviceAliasBytes, 0, this.dataPacket, currentIndex, deviceAliasLenght);
            currentIndex = currentIndex + deviceAliasLenght;
            this.dataPacketLength += deviceAliasLenght;
        }

        // data length
        int dataLength = 1 + this.sessionId.length() + 4 + 4 + length + 4;

        // With a 13-digit session id and 160 samples: 1 + 13 + 4 + 4 + 160 + 4 = 186, so
        // dataPacketLength = 201 + alias bytes.
        this.dataPacket[currentIndex] = (byte) (dataLength & 0xff);
        currentIndex++;
        this.dataPacket[currentIndex] = (byte) ((dataLength >> 8) & 0xff);
        currentIndex++;
        this.dataPacket[currentIndex] = (byte) ((dataLength >> 16) & 0xff);
        currentIndex++;
        this.dataPacket[currentIndex] = (byte) ((dataLength >> 24) & 0xff);
        currentIndex++;
        this.dataPacketLength += 4;

        // session id length
        this.dataPacket[currentIndex] = (byte) this.sessionId.length();
        currentIndex++;
        this.dataPacketLength++;

        // Session ID
        System.arraycopy(this.sessionId.getBytes(), 0, this.dataPacket, currentIndex, sessionIdLength);
        currentIndex = currentIndex + sessionIdLength;
        this.dataPacketLength += sessionIdLength;

        // Sequence number
        this.dataPacket[currentIndex] = (byte) (sequence & 0xff);
        currentIndex++;
        this.dataPacket[currentIndex] = (byte) ((sequence >> 8) & 0xff);
        currentIndex++;
        this.dataPacket[currentIndex] = (byte) ((sequence >> 16) & 0xff);
        currentIndex++;
        this.dataPacket[currentIndex] = (byte) ((sequence >> 24) & 0xff);
        currentIndex++;
        this.dataPacketLength += 4;
        // Starts at 0 per instance and is never reset, so a second start() on the same instance
        // continues the numbering.
        sequence++;

        // Write data length
        this.dataPacket[currentIndex] = (byte) (length & 0xff);
        currentIndex++;
        this.dataPacket[currentIndex] = (byte) ((length >> 8) & 0xff);
        currentIndex++;
        this.dataPacket[currentIndex] = (byte) ((length >> 16) & 0xff);
        currentIndex++;
        this.dataPacket[currentIndex] = (byte) ((length >> 24) & 0xff);
        currentIndex++;
        this.dataPacketLength += 4;

        // Write data
        System.arraycopy(data, 0, this.dataPacket, currentIndex, length);
        this.dataPacketLength += length;

        // trailing 4 bytes counted in the length but not written
        this.dataPacketLength += 4;
    }

    /**
     * Start talkback
     */
    public void start() {
        // Set before the thread starts so its loop sees true on the first check. Each call starts
        // a new thread sharing the packet buffers and sequence, so a new start() waits until
        // the previous thread has sent its stop packet.
        Thread previousThread = this.audioRecordThread;
        if (null != previousThread) {
            this.running = false;
            try {
                previousThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        this.running = true;
        this.audioRecordThread = new Thread(new AudioRecordThread());
        this.audioRecordThread.start();
    }

    /**
     * Stop talkback
     */
    public void stop() {
        // Only clears the flag. The thread finishes its current read, then sends the stop packet
        // and releases the recorder itself, after this returns.
        this.running = false;
    }

    /**
     * Get max packet size
     *
     * @return max packet size
     */
    public static int getMaxPacketSize() {
        // Equals the size of each packet buffer.
        return 65536;
    }

    /**
     * AudioRecord thread
     */
    private class AudioRecordThread implements Runnable {

        /**
         * Thread main
         */
        @Override
        public void run() {

            LogUtils.println("TalkbackManager: AudioRecordThread start");

            // get the device
            Device device = DevicesManager.getInstance().getDeviceByAlias(deviceAlias);

            // find the frame size
            int frameSize = 1024;
            // Frame size is in bytes of 16-bit mono PCM at 8000 Hz: 320 bytes is 160 samples or 20
            // ms, and 1024 bytes is 512 samples or 64 ms.
            if (device.getCapabilities().getCamCapabilities().isRtpSupported()) {
                // use smaller frames when RTP is supported
                frameSize = 320;
            }

            byte[] recordedBytes = new byte[frameSize];
            byte[] alawBytes = new byte[frameSize];

            // get audio connection manager
            AudioConnectionManager audioConnectionManager = AudioConnectionManager.getAudioConnectionManagerByDeviceId(device.getDeviceId());
            // Returns before the recorder is created and before any packet is sent; running stays
            // true.
            if (null == audioConnectionManager) {
                return;
            }

            // get min buffer size for the requested params and create the AudioRecord object
            int min = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // At least 1024 so the largest frame fits; if getMinBufferSize returns a negative
            // error code, 1024 is used.
            int bufferSize = Math.max(1024, min);
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();

            // send start talkback packet
            buildStartPacket();
            // Goes out after recording has begun and before any data packet.
            audioConnectionManager.sendTalkback(startPacket, startPacketLength);

            // start the recording loop
            while (true == running) {

                int recordedBytesCount = audioRecord.read(recordedBytes, 0, frameSize);
                // A short read yields a shorter packet; two PCM bytes make one sample and one
                // encoded byte.
                if (recordedBytesCount >= 0) {
                    // encode to alaw
                    int numberOfSamples = recordedBytesCount / 2;
                    G711.encode(recordedBytes, 0, alawBytes, 0, numberOfSamples, 0);

                    // send the packet
                    buildDataPacket(alawBytes, numberOfSamples);
                    audioConnectionManager.sendTalkback(dataPacket, dataPacketLength);
                }
            }

            // send end talkback packet
            buildStopPacket();
            // Sent only after the loop ends, so stop() takes effect between reads.
            audioConnectionManager.sendTalkback(stopPacket, stopPacketLength);

            // done recording
            audioRecord.stop();
            audioRecord.release();

            LogUtils.println("TalkbackManager: AudioRecordThread exit");
        }
    }
}
