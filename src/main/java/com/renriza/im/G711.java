/*
 * Converts 16-bit PCM samples to and from 8-bit mu-law (G.711) codes. The instance MuLawEncode
 * overloads read a 65536-entry static table that the constructor fills by running encodeSample
 * over every short value. A G711 must therefore be constructed before any of them is called, and
 * each construction rebuilds the table and publishes it through the volatile field. The static
 * encode method does its own segment arithmetic with a volume gain and does not use the table.
 * decode maps each code through the fixed 256-entry decode table into little-endian byte pairs.
 */
package com.renriza.im;

public class G711 {
    private static volatile byte[] muLawEncodeTable;
    public static int BIAS = 0x84;
    public static int MAX = 32635;
    
    private static short[] muLawDecodeTable = new short[]{ -32124, -31100, -30076, -29052, -28028, -27004, -25980, -24956,
        -23932, -22908, -21884, -20860, -19836, -18812, -17788, -16764,
        -15996, -15484, -14972, -14460, -13948, -13436, -12924, -12412,
        -11900, -11388, -10876, -10364, -9852, -9340, -8828, -8316,
        -7932, -7676, -7420, -7164, -6908, -6652, -6396, -6140,
        -5884, -5628, -5372, -5116, -4860, -4604, -4348, -4092,
        -3900, -3772, -3644, -3516, -3388, -3260, -3132, -3004,
        -2876, -2748, -2620, -2492, -2364, -2236, -2108, -1980,
        -1884, -1820, -1756, -1692, -1628, -1564, -1500, -1436,
        -1372, -1308, -1244, -1180, -1116, -1052, -988, -924,
        -876, -844, -812, -780, -748, -716, -684, -652,
        -620, -588, -556, -524, -492, -460, -428, -396,
        -372, -356, -340, -324, -308, -292, -276, -260,
        -244, -228, -212, -196, -180, -164, -148, -132,
        -120, -112, -104, -96, -88, -80, -72, -64,
        -56, -48, -40, -32, -24, -16, -8, 0,
        32124, 31100, 30076, 29052, 28028, 27004, 25980, 24956,
        23932, 22908, 21884, 20860, 19836, 18812, 17788, 16764,
        15996, 15484, 14972, 14460, 13948, 13436, 12924, 12412,
        11900, 11388, 10876, 10364, 9852, 9340, 8828, 8316,
        7932, 7676, 7420, 7164, 6908, 6652, 6396, 6140,
        5884, 5628, 5372, 5116, 4860, 4604, 4348, 4092,
        3900, 3772, 3644, 3516, 3388, 3260, 3132, 3004,
        2876, 2748, 2620, 2492, 2364, 2236, 2108, 1980,
        1884, 1820, 1756, 1692, 1628, 1564, 1500, 1436,
        1372, 1308, 1244, 1180, 1116, 1052, 988, 924,
        876, 844, 812, 780, 748, 716, 684, 652,
        620, 588, 556, 524, 492, 460, 428, 396,
        372, 356, 340, 324, 308, 292, 276, 260,
        244, 228, 212, 196, 180, 164, 148, 132,
        120, 112, 104, 96, 88, 80, 72, 64,
        56, 48, 40, 32, 24, 16, 8, 0
    };

    public G711(){
        byte[] table = new byte[65536];
        // Covers every short from -32768 to 32767; i & 0xFFFF sends negatives to the upper half,
        // so -1 lands at index 65535, the same index the lookup methods compute with x & 0xFFFF.
        for(int i=-32768;i<32768;i++){
            short cur = (short)i;
            table[i & 0xFFFF] = encodeSample(cur);
        }
        muLawEncodeTable = table;
    }

    private static byte encodeSample(int sample) {
        byte val;

        // The sign is read at bit 15, so the value must be sign-extended from a short, as the
        // constructor passes it. A negative sample is negated here, and the sign becomes 0x80
        // after the shift below.
        int mask = 0x8000 & sample;
        if(mask != 0) {
            sample = -sample;
        }
        mask >>= 8;
        mask &= 0xFF;
        // Clamping to MAX keeps sample + BIAS at or below 32767, and the bias keeps it at least
        // 0x84. The exponent loop therefore always finds a set bit between 0x4000 and 0x80 and
        // ends with an exponent from 0 to 7.
        if(sample > MAX) sample = MAX;

        sample += BIAS;
        int exponent = 7;

        for(int e = 0x4000; (sample & e) == 0; e >>= 1){
            exponent--;
        }
        // Example: 1000 becomes 1132 (0x46C), whose top bit 0x400 gives exponent 3. The mantissa
        // is (1132 >> 6) & 0xF = 1, val is 0x31, and the returned code is ~0x31 = 0xCE. Zero gives
        // 0xFF.
        int mantissa = (sample >> (exponent + 3)) & 0x0F;
        val = (byte)(mask | (exponent << 4) | mantissa);
        return (byte)~val;


    }

    /**
     * Only the low 16 bits of x pick the entry, so ints outside the short range wrap around rather
     * than clamp.
     */
    public byte MuLawEncode(int x){
        return muLawEncodeTable[x & 0xFFFF];
    }

    public byte MuLawEncode(short x){
        return muLawEncodeTable[x & 0xFFFF];
    }

    public byte[] MuLawEncode(int[] x){
        byte[] result = new byte[x.length];
        for(int i=0;i<result.length;i++){
            int val = x[i];
            byte convVal = MuLawEncode(val);
            result[i] = convVal;
        }
        return result;
    }

    public byte[] MuLawEncode(short[] x){
        byte[] result = new byte[x.length];
        for(int i=0;i<result.length;i++){
            result[i] = MuLawEncode(x[i]);
        }
        return result;
    }

    /**
     * Reads little-endian samples: byte 2i is the low byte and byte 2i+1 the sign-extended high
     * byte, so {0x34, 0x12} gives 0x1234. A trailing odd byte is ignored.
     */
    public byte[] MuLawEncode(byte[] x){
        int count = x.length/2;

        byte[] result = new byte[count];
        for(int i=0;i<count;i++){
            int tmp = i*2;
            int conv = x[tmp+1] << 8;
            conv |= x[tmp] & 0xFF;
            result[i] = MuLawEncode(conv);
        }
        return result;
    }

    /**
     * Same pairing as the overload above, but it writes into y, which must hold at least x.length
     * / 2 bytes.
     */
    public void MuLawEncode(byte[] x, byte[] y) {
        int count = x.length/2;

        for(int i=0;i<count;i++) {
            int tmp = i*2;
            int conv = x[tmp+1] << 8;
            conv |= x[tmp] & 0xFF;
            y[i] = MuLawEncode(conv);
        }
    }

    /**
    * Encode byte array to byte array
    * @param src source in signed short
    * @param si source offset
    * @param dest G711u audio frame
    * @param di destination offset
    * @param length length of audio frames
    * @param vol volume gain
    */

    public static void encode(byte[] src, int si, byte[] dest, int di, int length, int vol) {
       int sample,step;
       // A non-positive volume falls back to 8192. There step is 2^29 / 8192 = 65536, and the
       // shift by 16 leaves the sample unchanged; vol 16384 gives step 32768 and halves it.
       if (vol <= 0)
           vol = 8*1024;
       step = 512 * 1024 * 1024 / vol;
       for (int i = 0; i < length; i++) {
          // Consumes two source bytes per output byte, low byte first. The multiply binds tighter
          // than the shift, so the gain is applied before the divide by 65536.
          sample = ( ( src[si++] & 0xFF ) + ( src[si++] << 8) )* step >> 16;
          if ( sample >= 0 ) {
            // Each branch picks a segment by its upper bound and counts down inside it. For
            // example, 100 falls in the 222 segment, giving ((222 - 100) >> 3) + 0xD0 = 0xDF. Zero
            // maps to 0xFF as in encodeSample, and anything above 8158 saturates at 0x80.
            if ( sample <= 0 ){
              sample = 0xFF;
            }
            else if ( sample <= 30 ){
              sample = ((30-sample)>>1) + 0xF0;
            }
            else if ( sample <= 94 ){
              sample = ((94-sample)>>2) + 0xE0;
            }
            else if ( sample <= 222 ){
              sample = ((222-sample)>>3) + 0xD0;
            }
            else if ( sample <= 478 ){
              sample = ((478-sample)>>4) + 0xC0;
            }
            else if ( sample <= 990 ){
              sample = ((990-sample)>>5) + 0xB0;
            }
            else if ( sample <= 2014 ){
              sample = ((2014-sample)>>6) + 0xA0;
            }
            else if ( sample <= 4062 ){
              sample = ((4062-sample)>>7) + 0x90;
            }
            else if ( sample <= 8158 ){
              sample = ((8158-sample)>>8) + 0x80;
            }
            else {
              sample = 0x80;
            }
          }
          else {
            // Negative samples mirror the positive segments with the top bit clear. For example,
            // -100 gives (-100 + 223) >> 3 = 15, plus 0x50 is 0x5F; anything below -8159 saturates
            // at 0x00.
            if ( -1 <= sample ) {
              sample = 0x7F;
            }
            else if ( -31 <= sample ) {
              sample += 31;
              sample = (sample>>1) + 0x70;
            }
            else if ( -95 <= sample ) {
              sample += 95;
              sample = (sample>>2) + 0x60;
            }
            else if ( -223 <= sample ) {
              sample += 223;
              sample = (sample>>3) + 0x50;
            }
            else if ( -479 <= sample ) {
              sample += 479;
              sample = (sample>>4) + 0x40;
            }
            else if ( -991 <= sample ) {
              sample += 991;
              sample = (sample>>5) + 0x30;
            }
            else if ( -2015 <= sample ) {
              sample += 2015;
              sample = (sample>>6) + 0x20;
            }
            else if ( -4063 <= sample ) {
              sample += 4063;
              sample = (sample>>7) + 0x10;
            }
            else if ( -8159 <= sample ) {
              sample += 8159;
              sample = (sample>>8) + 0x00;
            }
            else {
              sample = 0x00;
            }        
          }
          dest[di++] = (byte) sample;
       }
    }

    /**
    * Decode byte array to byte array
    * @param src audio frame
    * @param si source offset
    * @param length length of audio frames
    * @param dest output of decoding
    */

    public static void decode(byte[] src, int si, int length, byte[] dest){
        short sample;
        // Output always starts at index 0 of dest whatever si is, and dest needs 2 * length bytes,
        // low byte first.
        int di = 0;
        for (int i = 0; i < length; i++)
        {
            // Masking the signed code byte with 0xFF gives a table index from 0 to 255.
            sample = muLawDecodeTable[src[si++] & 0xFF];
            dest[di++] = (byte)(sample & 0xFF);
            dest[di++] = (byte)((sample & 0xFF00) >> 8);
        }
    }

}
