package com.sysalor.cxs.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Utility class for cxs
 * 
 */
public class CXSUtil {
    /**
     * This method converts an integer into given byte array
     * 
     * @param dest
     * @param TmpInt
     *            an integer
     */
    public static void int2byte(byte dest[], int TmpInt) {
        // Little-endian: byte i gets bits 8*i to 8*i+7, so 0x12345678 fills a 4-byte dest with
        // {0x78, 0x56, 0x34, 0x12}. The last mask is negative, but the cast to byte keeps only the
        // low 8 bits, so sign extension from the shift does not matter.
        int Mask[] = { 0xff, 0xff00, 0xff0000, 0xff000000 };

        // An array longer than 4 is left untouched. A shorter one gets only the low bytes, so
        // 0x12345678 into 2 bytes gives {0x78, 0x56}.
        if (dest != null && dest.length <= 4) {
            for (int i = 0; i < dest.length; i++)
                dest[i] = (byte) ((TmpInt & Mask[i]) >> 8 * i);
        }
    }

    /**
     * This method converts an integer into given length byte array
     * 
     * @param TmpInt
     *            an integer
     * @param    size      the size of byte array
         * @return Returns the bytes
     */
    public static byte[] int2byte(int TmpInt, int size) {
        int Mask[] = { 0xff, 0xff00, 0xff0000, 0xff000000 };

        // Returns null rather than throwing when size is outside 1..4.
        if (size <= 0 || size > 4) return null;

        byte[] ret = new byte[size];

        for (int i = 0; i < ret.length; i++)
            ret[i] = (byte) ((TmpInt & Mask[i]) >> 8 * i);

        return ret;
    }
    
    /**
     * This method converts a byte array into a signed integer
     * 
     * @param    source    the source byte array
         * @return Returns the signed integer
     */
    public static int byte2int(byte[] source){
           
        // Little-endian. The shift sign-extends each byte, and the mask keeps only its own 8 bits,
        // so {0x78, 0x56, 0x34, 0x12} gives 0x12345678. With fewer than 4 bytes the high bytes
        // stay zero, so {0xFF, 0xFF} gives 65535, not -1. Only the first 4 bytes are read.
        int Mask[] = { 0xff, 0xff00, 0xff0000, 0xff000000 };
        int sum = 0;
        int size = source.length<=4? source.length : 4;
        
        if (source != null) {
            for (int i = 0; i < size; i++)
                    sum += (source[i] << 8*i) & Mask[i];
            return sum;
        }
        
        return sum;
    }
    
    /**
     * This method converts a reversed byte array into a signed integer
     * 
     * @param    source    the source byte array
         * @return Returns the signed integer
     */
    public static int byte2rint(byte[] source){
                
        // Big-endian: source[0] is the most significant byte. With fewer than 4 bytes they fill
        // from the top, so {0x12, 0x34} gives 0x12340000.
        int Mask[] = { 0xff000000, 0xff0000, 0xff00, 0xff };
        int sum = 0;
        int size = source.length<=4? source.length : 4;
        
        if (source != null) {
            for (int i = 0; i < size; i++)
                sum += (source[i] << 8*(3-i)) & Mask[i];
            return sum;
        }
        
        return sum;
    }
    
    /**
     * This method converts an integer into 4 bytes array, using the
     * big-endian algorithm.
     * 
     * @param intValue
     *          -   source integer
     * @return  4-bytes array
     */
    public static byte[] int2byte_big(int intValue){
        // Big-endian: 0x12345678 gives {0x12, 0x34, 0x56, 0x78}.
        int Mask[] = { 0xff000000, 0xff0000, 0xff00, 0xff };
        final int numBytes = 4;
        byte byteArray[] = new byte[numBytes];
        for(int i = 0; i < numBytes; i++)
            byteArray[i] = (byte)((Mask[i] & intValue) >> ((numBytes - i - 1) * 8));
        return byteArray;
    }
    
    /**
     * This method converts a short into byte array, using the
     * big-endian algorithm.
     * 
     * @param shortValue
     *          -   source short
     * @return  2-bytes array
     */
    public static byte[] short2byte_big(short shortValue){
        // The short is widened to int with sign extension, but the masks keep only the low 16
        // bits, so (short)-2 gives {0xFF, 0xFE}.
        int Mask[] = { 0xff00, 0xff };
        final int numBytes = 2;
        byte byteArray[] = new byte[numBytes];
        for(int i = 0; i < numBytes; i++)
            byteArray[i] = (byte)((Mask[i] & shortValue) >> ((numBytes - i - 1) * 8));
        return byteArray;
    }

    /**
     * This method converts an long into given byte array
     * 
     * @param dest
     * @param TmpLong
     */
    public static void long2byte(byte dest[], long TmpLong) {
        // Same little-endian layout as int2byte, up to 8 bytes. A dest longer than 8 is left
        // unchanged. The masks must stay long literals to reach bits 32 to 63.
        long Mask[] = { 0xffL, 0xff00L, 0xff0000L, 0xff000000L, 0xff00000000L, 0xff0000000000L,
                0xff000000000000L, 0xff00000000000000L };

        if (dest != null && dest.length <= 8) {
            for (int i = 0; i < dest.length; i++)
                dest[i] = (byte) ((TmpLong & Mask[i]) >> 8 * i);
        }
    }

    /*
     * This method converts an long into given length byte array
     * 
     * @param TmpLong
     * @param size
     */
    public static byte[] long2byte(long TmpLong, int size) {
        long Mask[] = { 0xffL, 0xff00L, 0xff0000L, 0xff000000L, 0xff00000000L, 0xff0000000000L,
                0xff000000000000L, 0xff00000000000000L };

        // Returns null for size outside 1..8.
        if (size <= 0 || size > 8) return null;

        byte[] ret = new byte[size];

        for (int i = 0; i < ret.length; i++)
            ret[i] = (byte) ((TmpLong & Mask[i]) >> 8 * i);

        return ret;
    }
    
    /**
     * This method converts a byte array into a signed long
     * 
     * @param    source    the source byte array
     * @return Returns the signed long
     */
    public static long byte2long(byte[] source){
        // Each byte is cast to long before the shift. A shift on an int would take its distance
        // mod 32, so the upper four bytes would land in the wrong place. Fewer than 8 bytes give a
        // non-negative result.
        long Mask[] = { 0xffL, 0xff00L, 0xff0000L, 0xff000000L, 0xff00000000L, 0xff0000000000L,
                0xff000000000000L, 0xff00000000000000L };
        int size = source.length<=8? source.length : 8;
        long sum = 0L;
        
        if (source !=  null) {
            for (int i = 0; i < size; i++)
                sum += ((long)source[i] << 8*i) & Mask[i];
        }
        
        return sum;
    }

    /**
     * This method converts a byte array into a signed long
     * 
     * @param    source    the source byte array
     * @param    offset    the index of the first byte to read
     * @return Returns the signed long
     */
    public static long byte2long(byte[] source, int offset){
        // The byte count is the whole source length capped at 8, not the room left after offset.
        // Source must therefore hold offset plus that many bytes.
        long Mask[] = { 0xffL, 0xff00L, 0xff0000L, 0xff000000L, 0xff00000000L, 0xff0000000000L,
                0xff000000000000L, 0xff00000000000000L };
        int size = source.length<=8? source.length : 8;
        long sum = 0L;
        
        if (source !=  null) {
            for (int i = 0; i < size; i++)
                sum += ((long)source[i+offset] << 8*i) & Mask[i];
        }
        
        return sum;
    }

    /**
     * This method converts an IPv4 Address string into given byte array
     * 
     * @param IPAddress
     *            IPv4 Address string
     * @param data
     *            byte array
     */
    public static void IPV4_string2byte(String IPAddress, byte[] data) {
        int index = 0;
        int ii;
        String TmpIP = IPAddress;
        for (ii = 0; ii < 3; ii++) {
            index = TmpIP.indexOf(".");
            data[ii] = (byte) Integer.parseInt(TmpIP.substring(0, index));
            TmpIP = TmpIP.substring(index + 1, TmpIP.length());
        }
        data[ii] = (byte) Integer.parseInt(TmpIP);
    }

    /**
     * This method converts an IPv4 Address byte array into an IPv4 address string
     * 
     * @param data
     *            byte array
     * @return Returns a String of an IPv4 Address
     */
    public static String IPV4_byte2string(byte[] data) {
        StringBuffer buffer = new StringBuffer();
        int tmp;

        // Masking with 0xff reads each byte as unsigned, so a stored -56 prints as 200.
        tmp = data[0] & 0xff;
        buffer.append(tmp).append('.');

        tmp = data[1] & 0xff;
        buffer.append(tmp).append('.');

        tmp = data[2] & 0xff;
        buffer.append(tmp).append('.');

        tmp = data[3] & 0xff;
        buffer.append(tmp);

        return buffer.toString();
    }

    /**
     * This method parses license time string into internal time
     * 
     * @param    externalTime    a string of license time
     * @return Returns a Date object.<br>
       */
    public static Date getTime4Lic(String externalTime) {
        // Expects month/day/year separated by slashes, each parsed as a decimal int.
        int firstslash = externalTime.indexOf("/");
        int secondslash = externalTime.indexOf("/", firstslash + 1);
        String month = externalTime.substring(0, firstslash);
        String day = externalTime.substring(firstslash + 1, secondslash);
        String year = externalTime.substring(secondslash + 1, externalTime.length());
        int Month = Integer.parseInt(month);
        int Day = Integer.parseInt(day);
        int Year = Integer.parseInt(year);
        Date aDate;
        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, hence Month - 1. Hour 24 rolls over leniently to midnight
        // starting the next day, in the default time zone. Milliseconds keep their current value
        // because they are not cleared.
        cal.set(Year, Month - 1, Day, 24, 0, 0);
        aDate = cal.getTime();
        return aDate;
    }

    /**
     * This method reads the given number of bytes from the stream into the buffer
     * 
     * @param dis
     * @param b
     * @param length
     * @param timeOutAbort
     * @return Returns the length, or -1 if the stream ended
     * @throws InterruptedIOException
     * @throws IOException
     */
    public static int readAll(DataInputStream dis, byte[] b, int length, boolean timeOutAbort)
            throws InterruptedIOException, IOException {
        // Loops until length bytes are in b. End of stream returns -1, even if some bytes were
        // already read. A length of zero or less is returned as is.
        int count;
        int bytesRemaining = length;
        int offset = 0;

        if (length <= 0) return (length);

        count = 0;

        while (bytesRemaining > 0) {
            try {
                count = dis.read(b, offset, bytesRemaining);
                if (count == -1) return (count);

                bytesRemaining -= count;
                offset += count;
            } catch (InterruptedIOException e) {
                // A timeout is rethrown only when timeOutAbort is set and the very first read
                // timed out. Any later timeout just retries the loop until the buffer is full.
                if (timeOutAbort && count == 0 && bytesRemaining == length) throw (e);

                if (count == -1) return (count);

                if (bytesRemaining == 0) return (length);
            } catch (IOException e) {
                throw (e);
            }
        }

        return (length);
    }

    /**
     * This method checks if the first 14 bytes of the multicast flags are all set
     * 
     * @param    multicast
     * @return Returns true if the first 14 bytes are all 1:<br>
     *                  false if otherwise.
       */
    public static boolean isToAll(byte[] multicast) {
        // Reads exactly entries 0..13, so multicast must hold at least 14. Later entries are
        // ignored.
        for (int ii = 0; ii < 14; ii++)
            if (multicast[ii] != (byte) 0x01) return false;

        return true;
    }

    /**
     * This method formats conference ID to the format for display
     * 
     * @param    confID    a string of conference ID to be formated
     * @return Returns a string of formated conference ID<br>
       */
    public static String getDisplayFormatConfId(String confID) {
        // An ID that already has a dash is returned unchanged, so formatting twice does nothing
        // more. "123456789" becomes "1234-5678-9".
        if (confID == null || confID.indexOf("-") != -1) { return confID; }
        try {

            StringBuffer sbBuffer = new StringBuffer();
            for (int i = 0; i < confID.length(); i++) {
                if (i % 4 == 0 && i != 0) { // a '-' goes before every fourth character
                    sbBuffer.append('-');
                }
                sbBuffer.append(confID.charAt(i));
            }
            return sbBuffer.toString();

        }
        catch (Exception e) {
            return null;
        }
    }
    
    /**
     * This method removes the "-" from conference ID
     * @param confID Conference ID
     * @return A string
     */
    public static String removeDashFromConfId(String confID){
        // Drops every dash, undoing getDisplayFormatConfId: "1234-5678-9" becomes "123456789".
        char[] stringArray = new char[confID.length()];
        StringBuffer sbBuffer = new StringBuffer();
        
        confID.getChars(0, confID.length(), stringArray, 0); 
           
        for(int ii = 0; ii < confID.length(); ii++){
            if(stringArray[ii] != '-'){
                sbBuffer.append(stringArray[ii]);
            }
        }
            
        return sbBuffer.toString();
    }

    /**
     * This method decodes a string the way a properties file value is read
     * 
     * @param    original     an original string
     * @return   Returns the decoded string<br>
       */
    public static String utfConvert(String original) throws Exception {

        byte[] propertyLine = null;

        try {
            propertyLine = ("kkk=" + original).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            propertyLine = original.getBytes();
        }

        int propertyLineLength = propertyLine.length;
        String utf8 = "";

        if (propertyLineLength > 0) {
            try {
                ByteArrayInputStream ba = new ByteArrayInputStream(propertyLine, 0, propertyLineLength);
                Properties props = new Properties();
                props.load(ba);
                utf8 = (String) props.get("kkk");
            } catch (Exception e) {
                throw e;
            }
        }

        return utf8;

    }

    /**
     * This method gets the host depending on userName
     * 
     * @param    userName
     * @param    srvPrefix
     * @return result
     */
    public static String getHostByUserName(String userName, String srvPrefix) {

        String result = null;
        int atIndex = userName.indexOf('@');

        if (atIndex > 0) {
            if (srvPrefix == null) {
                result = "srv." + userName.substring(atIndex + 1);
            } else {
                StringBuilder sb = new StringBuilder(srvPrefix).append(".").append(userName.substring(atIndex + 1));
                result = sb.toString();
            }
        }

        return result;
    }

    /**
     * This method gets the host depending on userName
     * 
     * @param    userName
     * @param    localDomain
     * @param    domains
     * @param    srvPrefix
     * @return result
     */
    public static String getHostByUserName(String userName, String localDomain, String domains, String srvPrefix) {

        if (localDomain == null || domains == null) return null;

        String result = null;
        int atIndex = userName.indexOf('@');
        String domainName = "";

        if (atIndex > 0) {
            domainName = userName.substring(atIndex + 1);
            // Commas are added at both ends so "b.com" cannot match inside "ab.com". Only the ends
            // of the whole list are trimmed, so a space after a comma stops a match. The local
            // domain never yields a host.
            if ((!domainName.equals(localDomain)) && ("," + domains.trim()+",").indexOf("," + domainName+",") >= 0) {
                if (srvPrefix == null) {
                    result = "srv." + domainName;
                } else {
                    StringBuilder sb = new StringBuilder(srvPrefix).append(".").append(domainName);
                    result = sb.toString();
                }
            }
        }

        return result;
    }

    /**
     * This method decides if the client is a local one
     * 
     * @param    userName
     * @param    localDomain
     * @return result
     */
    public static boolean isLocalUser(String userName, String localDomain) {
        // A null localDomain makes every user local, as does a name without '@' or starting with
        // it.
        if (localDomain == null)
            return true;

        int atIndex = userName.indexOf('@');

        if (atIndex > 0) {
            String domain = userName.substring(atIndex + 1);
            if (domain.equals(localDomain)) return true;
            else return false;
        }

        return true; // no '@'
    }

    /**
     * This method gets a client's domain
     * 
     * @param    userName
     * @return domain - the client's domain
     */
    public static String getDomainByUserName(String userName) {
        // Uses the first '@'. Returns null with no '@', with '@' at index 0, or with nothing after
        // it.
        int atIndex = userName.indexOf('@');
        String domain = null;

        if (atIndex > 0) {
            domain = userName.substring(atIndex + 1);
            if (domain.length() == 0) return null;
        }

        return domain;
    }

    /**
     * This method breaks a string into string tokens
     * 
     * @param    original
     * @param    delimiter
     * @return    an array of tokens
     */
    public static String[] getTokens(String original, String delimiter) {

        // The delimiter is a set of characters, and empty tokens are skipped: "a,,b" with ","
        // gives {"a", "b"}.
        StringTokenizer tokenizer = new StringTokenizer(original, delimiter);
        String[] tokens = new String[tokenizer.countTokens()];

        int index = 0;
        while (tokenizer.hasMoreTokens()) {
            tokens[index] = tokenizer.nextToken();
            index++;
        }

        return tokens;
    }

}
