package com.sap.sports.mobile.android.persistence;

import java.io.Serializable;

/**
 * An object kept in the account's persistence: stored under its persistence type and object id.
 */
public interface BusinessObject extends Serializable {
    String getObjectId();

    String getObjectType();

    String getPersistenceType();
}
