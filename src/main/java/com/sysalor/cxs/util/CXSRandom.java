/*
 * Produces 16-byte identifiers, their 32-character hex text, and elapsed-millisecond strings.
 * getbytes takes its first eight bytes from a java.util.Random seeded with a number built from the
 * remote IPv4 address and port, so they repeat for the same endpoint. The last eight come from a
 * shared SecureRandom. bytes2String and String2bytes convert between the byte and text forms, and
 * main generates strings in a loop until one repeats.
 */
package com.sysalor.cxs.util;

import com.renriza.mobilesdk.LogUtils;

import java.security.SecureRandom;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Random;

public class CXSRandom
{
   private static final SecureRandom secureRandom = new SecureRandom();

   /**
    * Prefixes zeros until s reaches intgr characters, so padLeft("7", 3) gives "007". A longer s
    * comes back unchanged because the loop bound is then negative.
    */
   private static String padLeft(String s, int intgr)
   {

      StringBuffer sb = new StringBuffer();

      for (int i = 0; i < intgr - s.length(); i++)
      {
         sb.append("0");
      }
      sb.append(s);
      return sb.toString();
   }

   /**
    * Builds a decimal seed from the four octet texts, each padded to 3 digits, plus the port
    * padded to 7. Octets 7, 42, 0, 255 with port 80 give "007042000255" + "0000080", which parses
    * to 70420002550000080. Fewer than three dots makes substring(0, -1) throw, and non-digit text
    * makes parseLong throw NumberFormatException.
    */
   private static long buildSeed(String ip, int port)
   {
      String[] buf = new String[4];
      buf[0] = ip;

      // Each pass cuts the text at its first dot, leaving the head in buf[i] and the rest in buf[i
      // + 1].
      for (int i = 0; i < 3; i++)
      {
         int n = buf[i].indexOf(".");
         buf[(i + 1)] = buf[i].substring(n + 1);
         buf[i] = buf[i].substring(0, n);
      }
      StringBuffer seed = new StringBuffer();
      for (int i = 0; i < 4; i++)
      {
         seed.append(padLeft(buf[i], 3));
      }
      String portString = String.valueOf(port);
      seed.append(padLeft(portString, 7));

      return Long.parseLong(seed.toString());
   }

   public static byte[] getbytes(String localIP, int localPort,
	         String remoteIP, int remotePort)
   {
	  Random ran;
      // Generate person first

      byte[] person = CXSUtil.long2byte(secureRandom.nextLong(), 8);
      // Generate father next
      long father_seed = buildSeed(remoteIP, remotePort);

      // A new Random with the same seed gives the same first nextLong, so bytes 0-7 depend only on
      // the remote address and port.
      ran = new Random(father_seed);
      byte[] father = CXSUtil.long2byte(ran.nextLong(), 8);
      byte[] ret = new byte[16];
      System.arraycopy(father, 0, ret, 0, 8);
      System.arraycopy(person, 0, ret, 8, 8);
      return ret;
   }

   public static String bytes2String(byte[] lRet)
   {
	  byte[] person = new byte[8];
      byte[] father = new byte[8];
      long lFather;
      long lPerson;

      // Array bytes 0-7 become the last 16 hex digits and bytes 8-15 the first 16. lRet needs at
      // least 16 bytes, or arraycopy throws.
      System.arraycopy(lRet, 0, father, 0, 8);
      System.arraycopy(lRet, 8, person, 0, 8);
      lFather = CXSUtil.byte2long(father);
      lPerson = CXSUtil.byte2long(person);

      // toHexString drops leading zeros, so padding restores a fixed 16 lowercase digits per half.
      return padLeft(Long.toHexString(lPerson), 16)
            + padLeft(Long.toHexString(lFather), 16);
   }

   public static String getString(String localIP, int localPort,
         String remoteIP, int remotePort)
   {
      byte[] lRet = getbytes(localIP, localPort, remoteIP, remotePort);

      return bytes2String(lRet);
   }

   public static synchronized String get12Meeting()
   {
	  
      // The month argument 1 - 1 means January because Calendar months start at 0. The base
      // instant uses the default time zone.
      GregorianCalendar gc = new GregorianCalendar(1997, 1 - 1, 1, 11, 11, 11);
      Date date = gc.getTime();
      long epochMillis = date.getTime();
      return Long.toString(System.currentTimeMillis() - epochMillis);
   }

   public static synchronized String get12Schedule()
   {
	  
      // Same as get12Meeting but with an earlier base year, so at any moment this returns the
      // larger number.
      GregorianCalendar gc = new GregorianCalendar(1987, 1 - 1, 1, 11, 11, 11);
      Date date = gc.getTime();
      long epochMillis = date.getTime();
      return Long.toString(System.currentTimeMillis() - epochMillis);
   }

   /**
    * With 'L' it returns a lowercase hex digit's value, 0 to 15. With 'H' it returns that value
    * times 16 ('a' gives 0xa0). Uppercase letters, other characters, or any hl other than 'L' or
    * 'H' throw RandomFormatException.
    */
   private static int parseNibble(char c, char hl)
         throws RandomFormatException
   {
      if (hl == 'L')
      {
         switch (c)
         {
         case '0':
            return 0x0;
         case '1':
            return 0x1;
         case '2':
            return 0x2;
         case '3':
            return 0x3;
         case '4':
            return 0x4;
         case '5':
            return 0x5;
         case '6':
            return 0x6;
         case '7':
            return 0x7;
         case '8':
            return 0x8;
         case '9':
            return 0x9;
         case 'a':

            return 0xa;
         case 'b':
            return 0xb;
         case 'c':
            return 0xc;
         case 'd':
            return 0xd;
         case 'e':
            return 0xe;
         case 'f':
            return 0xf;
         default:
            throw new RandomFormatException();
         }
      }
      if (hl != 'H')
      {
         throw new RandomFormatException();
      }
      switch (c)
      {
      case '1':
         return 0x10;
      case '2':
         return 0x20;
      case '3':
         return 0x30;
      case '4':
         return 0x40;
      case '5':
         return 0x50;
      case '6':
         return 0x60;
      case '7':
         return 0x70;
      case '8':
         return 0x80;
      case '9':
         return 0x90;
      case 'a':

         return 0xa0;
      case 'b':
         return 0xb0;
      case 'c':
         return 0xc0;
      case 'd':
         return 0xd0;
      case 'e':
         return 0xe0;
      case 'f':
         return 0xf0;
      case '0':
         return 0x00;
      default:
         throw new RandomFormatException();
      }
   }

   public static byte[] String2bytes(String s) throws RandomFormatException
   {
      char[] ca = null;
      int len = s.length();
      int i;

      if (len != 32)
      {
         throw new RandomFormatException();
      }
      ca = s.toCharArray();

      byte[] b = new byte[16];
      for (i = 0; i < 16; i++)
      {
         int halfBegin = i * 2;
         // Despite its name, h holds the low nibble, taken from ca[31 - 2i], while l holds the
         // high one from ca[30 - 2i]. So b[0] comes from the last two characters, and "...1f"
         // gives b[0] = 0x1f.
         int h = parseNibble(ca[31 - halfBegin], 'L');
         int l = parseNibble(ca[30 - halfBegin], 'H');

         b[i] = (byte) (h | l);
      }
      return b;
   }

   public static void main(String args[])
   {
      int count = Integer.parseInt(args[0]);

      Hashtable hash = new Hashtable();
      String s;

      // The post-decrement leaves count at -1 once every iteration finishes with no repeat. A
      // break on a duplicate leaves it at 0 or above.
      while (count-- != 0)
      {
         s = getString("203.0.113.40", 7655, "203.0.113.56", 4101);

         LogUtils.println("testString = " + s);

         try
         {
            LogUtils.println("S-B-S =" + bytes2String(String2bytes(s)));
         }
         catch (Exception e)
         {
        }

         if (hash.containsKey(s))
         {
            break;
         }
         else
         {
            hash.put(s, "abcd");
         }
      }
      LogUtils.println("flag1 = " + count);
      LogUtils.println("hash.size = " + hash.size());
   }
}
