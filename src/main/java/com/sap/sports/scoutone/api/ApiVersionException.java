/*
 * Checked exception for API version errors, with a default or a given message.
 */
package com.sap.sports.scoutone.api;

public class ApiVersionException extends Exception
{
   public ApiVersionException()
   {
      super("API Version Error");
   }

   public ApiVersionException(String message)
   {
      super(message);
   }
}
