package com.sap.sports.mobile.android.sync;

/**
 * An outbound (device to backend) operation that cannot be carried out and is dropped.
 */
public class OutboundAbortedException extends Exception {
   public OutboundAbortedException(String message) {
      super(message);
   }
}
