package com.sap.sports.scoutone.attachment;

import java.io.Serializable;

/**
 * Counts download attempts.
 */
public class DownloadCounter implements Serializable {
    /**
     * ENTITY_TYPE names stored counters. serialVersionUID must stay fixed, or counters serialized
     * earlier no longer deserialize.
     */
    public static final String ENTITY_TYPE = "Counter";
    private static final long serialVersionUID = -1L;
    // the first timestamp of attempting to download a file
    public long firstAttempt = System.currentTimeMillis(); // milliseconds since 1970 01 01
    // the number of download tries
    public int attemptNumber;
    // marks the download as blocked
    public boolean isBlocked;
    // marks the download as finally blocked
    public boolean isFinallyBlocked;
}
