/*
 * Records one HTTP request per entry (account, method, URL, status, timestamps, byte counts) and
 * can export the records as CSV. log() writes a console message when debug logging is enabled.
 * While startLogging() has installed a store, log() also saves a record into it, keyed by the time
 * the request was sent. stopLogging() sets the store to null, and wipeLog() clears either the live
 * store or its directory on disk. The static methods that change or replace the store take the
 * newlineBytes array as their lock, so they do not overlap with record writes.
 */
package com.sap.sports.mobile.android.network.request;

import app.account.Account;

import app.network.request.RequestLogFlusher;

import app.util.DateTimeUtil;

import app.util.LogUtil;

import android.os.Environment;

import app.diagnostics.DiagnosticsReporter;

import app.storage.PlainObjectStore;

import com.sap.sports.mobile.android.persistence.BusinessObject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NetworkRequestLog implements BusinessObject, Comparable<NetworkRequestLog> {
    public static final String ENTITY_TYPE = "NetworkRequest";
    /**
     * A null store means requests are not persisted. The field is volatile so the check in log()
     * sees changes made by start and stop on other threads.
     */
    public static volatile PlainObjectStore logStore;
    private static final long serialVersionUID = -1;
    public String email;
    public String method;
    /**
     * The single newline byte separates CSV rows, and the array also serves as the lock that
     * guards logStore.
     */
    public static final byte[] newlineBytes = {10};
    /**
     * The 13 header columns match, in order, the 13 values that toCsv() writes.
     */
    public static String csvHeader = "Server,User,Email,Time Sent,Time Header,Time Body,Latency,Total Time,Method,Url,Status,Size Sent,Size Received";
    public String serverUrl;
    public long sizeReceived;
    public long sizeSent;
    public long timeBody;
    public long timeHeader;
    public long timeSent;
    public int statusCode;
    public String url;
    public String username;

    public NetworkRequestLog(Account account, HttpURLConnection connection, long timeSent, long timeHeader, long timeBody, long sizeSent, long sizeReceived) {
        this.serverUrl = account == null ? null : account.serverUrl;
        this.username = account == null ? null : account.username;
        this.email = account != null ? account.email : null;
        this.method = connection.getRequestMethod();
        this.url = connection.getURL().toExternalForm();
        try {
            // If the response code cannot be read, statusCode stays 0.
            this.statusCode = connection.getResponseCode();
        } catch (Exception ignored) {
        }
        this.timeSent = timeSent;
        this.timeHeader = timeHeader;
        this.timeBody = timeBody;
        this.sizeSent = sizeSent;
        this.sizeReceived = sizeReceived;
    }

    /**
     * Moves current.csv to backup.csv and writes all stored requests to a new current.csv
     * in the app's downloads directory. Failures while writing are ignored.
     */
    public static void exportToCsv() {
        File externalFilesDir = DiagnosticsReporter.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File backupFile = new File(externalFilesDir, "backup.csv");
        if (backupFile.exists()) {
            backupFile.delete();
        }
        File currentFile = new File(externalFilesDir, "current.csv");
        if (currentFile.exists()) {
            currentFile.renameTo(backupFile);
        }
        FileOutputStream fileStream = null;
        BufferedOutputStream stream = null;
        try {
            fileStream = new FileOutputStream(currentFile);
            stream = new BufferedOutputStream(fileStream);
            byte[] bytes = csvHeader.getBytes(StandardCharsets.UTF_8);
            stream.write(bytes, 0, bytes.length);
            if (logStore != null) {
                List<String> ids = logStore.listIds();
                // The ids are millisecond timestamps sorted as strings. This matches time order
                // only while all timestamps have the same number of digits, because "999" sorts
                // after "1000".
                Collections.sort(ids);
                for (String id : ids) {
                    NetworkRequestLog networkRequestLog = (NetworkRequestLog) logStore.get(id);
                    if (networkRequestLog != null) {
                        // A newline comes before each row, so the header is the first line and the
                        // file has no trailing newline.
                        stream.write(newlineBytes, 0, 1);
                        byte[] line = networkRequestLog.toCsv().getBytes(StandardCharsets.UTF_8);
                        stream.write(line, 0, line.length);
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            try {
                // Closing the buffered stream also closes the file stream. The file stream is
                // closed directly only when the buffered wrapper was never created.
                if (stream != null) {
                    stream.close();
                } else if (fileStream != null) {
                    fileStream.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the gap in milliseconds only when both stamps are set and end comes after start. For
     * example, 1000 and 1250 give "250 ms", while equal stamps or a 0 stamp give the fallback.
     */
    public static String formatDuration(long start, long end, String fallback) {
        long duration = 0;
        if (start > 0 && end > 0) {
            duration = end - start;
        }
        if (duration > 0) {
            return duration + " ms";
        }
        return fallback;
    }

    public static String formatTime(long time) {
        if (time > 0) {
            DateFormat format = DateTimeUtil.utcFormat;
            // DateFormat is not thread-safe, and the shared UTC formatter is used from several
            // threads, so each use locks it.
            synchronized (format) {
                return format.format(new Date(time));
            }
        }
        return "";
    }

    public static void export() {
        new RequestLogFlusher().start();
    }

    public static void log(Class<?> clazz, Account account, HttpURLConnection connection, long timeSent, long timeHeader, long timeBody, long sizeSent, long sizeReceived) {
        if (LogUtil.isDebugEnabled()) {
            String method = connection.getRequestMethod();
            String externalForm = connection.getURL().toExternalForm();
            int statusCode = 0;
            try {
                statusCode = connection.getResponseCode();
            } catch (Exception e) {
            }
            // "n/a" is shown when a timestamp is missing or the duration is not positive.
            String latency = formatDuration(timeSent, timeHeader, "n/a");
            String total = formatDuration(timeSent, timeBody, "n/a");
            Locale locale = Locale.US;
            String message = "" + method + " " + externalForm + "\n-> status " + statusCode + ", latency " + latency + ", total " + total + ", sent " + sizeSent + " bytes, received " + sizeReceived + " bytes";

            long totalTime = 0;
            if (timeSent > 0 && timeBody > 0) {
                totalTime = timeBody - timeSent;
            }
            // The level is chosen in order: status outside 200–399 (including 0 when unreadable)
            // gives an error, 2000 ms or more gives a warning, a GET with status up to 300 gives
            // debug, and anything else gives info. For example, a GET returning 304 in 100 ms is
            // logged as info.
            if (statusCode < 200 || statusCode >= 400) {
                LogUtil.logErrorMessage(message, clazz);
            } else if (totalTime >= 2000) {
                LogUtil.logWarning(message, clazz);
            } else if (method.equals("GET") && statusCode <= 300) {
                LogUtil.logDebug(message, clazz);
            } else {
                LogUtil.logInfo(message, clazz);
            }
        }

        // Persisting does not depend on the debug setting.
        if (logStore != null) {
            synchronized (newlineBytes) {
                // The store is checked again under the lock because stopLogging() may have set it
                // to null after the first check.
                if (logStore != null) {
                    NetworkRequestLog networkRequestLog = new NetworkRequestLog(account, connection, timeSent, timeHeader, timeBody, sizeSent, sizeReceived);
                    logStore.put(networkRequestLog, networkRequestLog.getObjectId());
                }
            }
        }
    }

    public static void startLogging() {
        synchronized (newlineBytes) {
            if (logStore == null) {
                // The store is created only once, so calling this again while logging is already
                // on has no effect.
                logStore = new PlainObjectStore(DiagnosticsReporter.storageDir, "network", null);
            }
        }
    }

    public static void stopLogging() {
        synchronized (newlineBytes) {
            logStore = null;
        }
    }

    public static void wipeLog() {
        synchronized (newlineBytes) {
            if (logStore != null) {
                logStore.wipe();
            } else {
                // With logging off, there is no store to wipe, so the "network" directory under
                // the storage dir is emptied and removed directly.
                java.io.File objectDir = new java.io.File(DiagnosticsReporter.storageDir, "network");
                com.sap.sports.mobile.android.util.IoUtils.clearDirectory(objectDir);
                objectDir.delete();
            }
        }
    }

    @Override // com.sap.sports.mobile.android.persistence.BusinessObject
    public String getObjectId() {
        // The id is the send time, so two requests sent in the same millisecond get the same id.
        return Long.toString(this.timeSent);
    }

    @Override // com.sap.sports.mobile.android.persistence.BusinessObject
    public String getObjectType() {
        return ENTITY_TYPE;
    }

    @Override // com.sap.sports.mobile.android.persistence.BusinessObject
    public String getPersistenceType() {
        return ENTITY_TYPE;
    }

    /**
     * Null text fields become empty cells, and times and durations that are missing or not
     * positive also give empty cells.
     */
    public String toCsv() {
        StringBuilder builder = new StringBuilder();
        String serverUrl = this.serverUrl;
        if (serverUrl == null) {
            serverUrl = "";
        }
        builder.append(serverUrl);
        builder.append(',');

        String username = this.username;
        if (username == null) {
            username = "";
        }
        builder.append(username);
        builder.append(',');

        String email = this.email;
        if (email == null) {
            email = "";
        }
        builder.append(email);
        builder.append(',');

        builder.append(formatTime(this.timeSent));
        builder.append(',');
        builder.append(formatTime(this.timeHeader));
        builder.append(',');
        builder.append(formatTime(this.timeBody));
        builder.append(',');

        builder.append(formatDuration(this.timeSent, this.timeHeader, ""));
        builder.append(',');
        builder.append(formatDuration(this.timeSent, this.timeBody, ""));
        builder.append(',');

        String method = this.method;
        if (method == null) {
            method = "";
        }
        builder.append(method);
        builder.append(',');

        String url = this.url;
        if (url == null) {
            url = "";
        }
        builder.append(url);
        builder.append(',');

        builder.append(this.statusCode);
        builder.append(',');
        builder.append(this.sizeSent);
        builder.append(',');
        builder.append(this.sizeReceived);
        return builder.toString();
    }

    @Override
    public int compareTo(NetworkRequestLog networkRequestLog) {
        // Records sort by send time, earliest first.
        return Long.compare(this.timeSent, networkRequestLog.timeSent);
    }
}
