/*
 * Records one failed sync action as a persistable BusinessObject, pairing immutable details of the
 * failed object with transient account context. The constructor stamps the creation time and calls
 * init to copy the account fields. A deserialized instance has null account fields until init is
 * called again, and getObjectId, equals and hashCode all read those fields. compareTo orders
 * errors newest first.
 */
package com.sap.sports.mobile.android.sync;

import app.account.Account;

import com.sap.sports.mobile.android.persistence.BusinessObject;

import java.util.Objects;

/**
 * Simple BusinessObject storing a failed sync action.
 */
public class Error implements BusinessObject, Comparable<Error>
{
   private static final long serialVersionUID = -1;

   public static final String ENTITY_TYPE = "Error";

   /*
    * Immutable (but serializable) fields.
    */

   public final String persistenceType;
   public final String objectId;
   public final String objectType;
   public final String objectTypeName;
   public final String objectName;
   public final String message;
   public final int operation;
   /**
    * Wall-clock milliseconds taken in the constructor; it drives compareTo and is part of equals,
    * so two errors for the same object raised a millisecond apart stay distinct.
    */
   public final long timestamp;

   /**
    * Additional account context. Non-serializable, so set by calling {@link #init(Account)}.
    */

   public transient String accountId, username, tenantName, tenantPictureId;

   public Error(Account account, String persistenceType, String objectId, String objectType, String objectTypeName, String objectName, String message,
      int operation)
   {
      this.persistenceType = persistenceType;
      this.objectId = objectId;
      this.objectType = objectType;
      this.objectTypeName = objectTypeName;
      this.objectName = objectName;
      this.message = message;
      this.operation = operation;
      timestamp = System.currentTimeMillis();
      // init dereferences account, so a null account throws NullPointerException here.
      init(account);
   }

   @Override
   public boolean equals(Object o)
   {
      if (this == o)
         return true;
      if (o == null || getClass() != o.getClass())
         return false;
      Error error = (Error)o;
      // Compares every field, including the transient account context, so equality depends on init
      // having run on both sides.
      return operation == error.operation && timestamp == error.timestamp && Objects.equals(accountId, error.accountId)
         && Objects.equals(username, error.username) && Objects.equals(tenantName, error.tenantName)
         && Objects.equals(tenantPictureId, error.tenantPictureId) && Objects.equals(persistenceType, error.persistenceType)
         && Objects.equals(objectId, error.objectId) && Objects.equals(objectType, error.objectType)
         && Objects.equals(objectTypeName, error.objectTypeName) && Objects.equals(objectName, error.objectName)
         && Objects.equals(message, error.message);
   }

   @Override
   public String getObjectId()
   {
      // Builds the key from account, persistence type and object id, e.g. account "a1", type
      // "Match" and id "42" give "a1-Match-42".
      return accountId + "-" + persistenceType + "-" + objectId;
   }

   @Override
   public String getObjectType()
   {
      return ENTITY_TYPE;
   }

   @Override
   public String getPersistenceType()
   {
      return ENTITY_TYPE;
   }

   @Override
   public int hashCode()
   {
      return Objects.hash(accountId, username, tenantName, tenantPictureId, persistenceType, objectId, objectType, objectTypeName, objectName, message,
         operation, timestamp);
   }

   public void init(Account account)
   {
      accountId = account.accountId;
      username = account.username;
      tenantName = account.tenantName;
      tenantPictureId = account.tenantPictureId;
   }

   @Override
   public String toString()
   {
      return getObjectId();
   }

   @Override
   public int compareTo(Error other)
   {
      // Arguments are swapped to sort descending: for this.timestamp 200 and other.timestamp 100,
      // Long.compare(100, 200) is negative, so the newer error comes first.
      return Long.compare(other.timestamp, timestamp);
   }
}
