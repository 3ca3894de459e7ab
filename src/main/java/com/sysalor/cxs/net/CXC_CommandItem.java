/*
 * Describes one typed slice of a byte array. Each item holds a reference to the array, an offset,
 * a length and one of the four CXC_*_DATA type codes, and only string items can be turned into
 * text. ICXC_Connection.sendCmd and updateDownload return their results as Vectors of these items.
 */
package com.sysalor.cxs.net;

import java.io.UnsupportedEncodingException;

public class CXC_CommandItem
{
   public final static String CONST_UTF8 = "UTF-8";  // Universal Transformation Format-8

   public final static int CXC_STRING_DATA = 1;
   public final static int CXC_BINARY_DATA = 2;
   public final static int CXC_VIDEO_DATA = 3;
   public final static int CXC_AUDIO_DATA = 4;

   /**
    * The array is stored by reference without copying, so several items can describe different
    * slices of the same buffer.
    */
   private byte[] dataBuf;
   private int offset;
   private int length;
   private int type;

   public CXC_CommandItem(byte[] theDataBuf, int theOffset, int theLength, int theType)
   {
      dataBuf = theDataBuf;
      offset = theOffset;
      length = theLength;
      type = theType;
   }
   
   /**
    * Only CXC_STRING_DATA items decode, reading length bytes from offset as UTF-8, and every other
    * type returns null; the platform-default decoding runs only if UTF-8 is reported unsupported.
    */
   public String toString ()
   {
      if (this.type == CXC_CommandItem.CXC_STRING_DATA)
      {
         try
         {
            return (new String(this.dataBuf, this.offset, this.length, CXC_CommandItem.CONST_UTF8));
         }
         catch (UnsupportedEncodingException ex)
         {
            return (new String(this.dataBuf, this.offset, this.length));
         }
      }
      else
         return (null);
   }      

   public byte[] getDataBuf()
   {
      return dataBuf;
   }

   public void setDataBuf(byte[] dataBuf)
   {
      this.dataBuf = dataBuf;
   }

   public int getOffset()
   {
      return offset;
   }

   public void setOffset(int offset)
   {
      this.offset = offset;
   }

   public int getLength()
   {
      return length;
   }

   public void setLength(int length)
   {
      this.length = length;
   }

   public int getType()
   {
      return type;
   }

   public void setType(int type)
   {
      this.type = type;
   }

};
