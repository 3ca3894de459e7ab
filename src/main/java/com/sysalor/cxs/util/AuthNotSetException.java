/*
 * A checked exception that carries an optional message and no other state.
 */
package com.sysalor.cxs.util;

public class AuthNotSetException extends Exception
{

  private static final long serialVersionUID = 7313501892358472065L;

public AuthNotSetException()
   {
      super();
   }

   public AuthNotSetException(String string)
   {
      super(string);
   }

}
