/*
 * Wraps two native byte-array transforms from the cxcrypto library. initLib must run first: it
 * records in a static flag whether loading succeeded, and isValid reports that shared flag for
 * every instance.
 */
package com.sysalor.cxs.net;

public class Idea
{
   
   static private boolean loaded;
   
   
   public static void initLib()
   {
      try 
      {
         System.loadLibrary("cxcrypto");
         loaded = true;
      }
      catch (UnsatisfiedLinkError e)
      {
         loaded = false;
      }
      catch (SecurityException e)
      {
    	 loaded = false;
      }
      catch (Exception e)
      {
    	  loaded = false;
      }
   }
  

   public boolean isValid()
   {
      return (loaded);

   }

   public native byte []encrypt(byte[] buf);

   public native byte [] decrypt(byte[] buf, int len);


}
