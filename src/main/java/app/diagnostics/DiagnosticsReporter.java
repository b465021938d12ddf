/*
 * Tracks network connectivity as a flag whose changes fire subclass hooks, and builds a plain-text
 * diagnostics report file from several sources. The report is written in a fixed order: the
 * subclass header, pending outbound counts per active account, recorded sync errors, the account
 * dump, the device log read from logcat, and then the last crash log. The crash log is deleted
 * once it has been copied. Static fields hold the app context, storage locations, system services
 * and the optional encryption key, and must be set before the report or store methods run.
 * createLogger returns a plain or an encrypted object store depending on whether that key is set.
 */
package app.diagnostics;

import app.util.DateTimeUtil;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ContentResolver;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import app.account.Account;
import app.account2.AccountManager2;
import app.persistence.sync.SyncErrorLog;

import app.storage.EncryptedObjectStore;
import app.storage.LruMemoryCache;
import app.storage.PlainObjectStore;

import app.util.LogUtil;

import app.work.LogWriter;

import com.sap.sports.mobile.android.network.ex.ProcessingException;
import com.sap.sports.scoutone.application.AppController;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.Map;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The suppression covers the ignored boolean results of mkdirs and delete in writeLogFile.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public abstract class DiagnosticsReporter {
    public static AppController application;
    public static ContextWrapper context;
    public static String logPrefix;

    public static File storageDir;
    public static File crashLogFile;
    public static String encryptionKey;

    public static final String deviceModel = android.os.Build.MODEL;
    public static final String osRelease = android.os.Build.VERSION.RELEASE;
    /**
     * Indexed by the low two bits of a sync error's operation code, so every code maps to one of
     * these four names.
     */
    public static final String[] operationNames = {"NON", "INS", "DEL", "UPD"};

    public static String sessionName;
    public static String serialNumber;

    public static KeyguardManager keyguardManager;
    public static DevicePolicyManager devicePolicyManager;
    public static ConnectivityManager connectivityManager;
    public static WindowManager windowManager;
    public static ContentResolver contentResolver;

    public static int networkType;

    /**
     * Both flags are read and changed here only inside synchronized methods, so each
     * check-then-set and its hook run under the instance lock.
     */
    public boolean connected;
    public boolean wifiConnected;

    /**
     * Asks the system for the active network and moves the flag to match. The mark methods act
     * only on a change, so hooks fire once per transition rather than on every refresh.
     */
    public final synchronized boolean refreshConnection() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (null != activeNetworkInfo && activeNetworkInfo.isConnected()) {
            markConnected();
        } else {
            markDisconnected();
        }
        return connected;
    }

    public final boolean isNetworkAvailable() {
        return refreshConnection();
    }

    /**
     * Unlike isNetworkAvailable, this returns the cached flag without querying the system.
     */
    public final synchronized boolean isOnline() {
        return connected;
    }

    public final synchronized boolean isOffline() {
        return !connected;
    }

    /**
     * The hook runs while the lock is held, so other threads calling these methods wait until it
     * returns.
     */
    public final synchronized void markConnected() {
        if (!connected) {
            connected = true;
            onConnected();
        }
    }

    public final synchronized void markDisconnected() {
        if (connected) {
            connected = false;
            onDisconnected();
        }
    }

    public abstract void onDisconnected();

    public abstract void onConnected();

    /**
     * Uses the same change-only pattern as markConnected, but it only writes a log line and calls
     * no subclass hook.
     */
    public final synchronized void markWifiConnected() {
        if (!wifiConnected) {
            wifiConnected = true;
            logWifiConnected();
        }
    }

    public final synchronized void markWifiDisconnected() {
        if (wifiConnected) {
            wifiConnected = false;
            logWifiDisconnected();
        }
    }

    public final synchronized void logWifiConnected() {
        LogUtil.logInfo("WiFi status: connected", getClass());
    }

    public final synchronized void logWifiDisconnected() {
        LogUtil.logInfo("WiFi status: disconnected", getClass());
    }

    public abstract void writeHeader(LogWriter out);

    /**
     * Writes the report into the "shared" folder under storageDir as logName, replacing any old
     * file. It returns that File whether or not every section was written.
     */
    public final File writeLogFile(String logName, String lastCrashLogName) {
        File logDir = new File(storageDir, "shared");
        logDir.mkdirs();

        File logFile = new File(logDir, logName);
        if (logFile.exists()) {
            logFile.delete();
        }

        // A null crash log name skips the crash section entirely.
        File crashLog = lastCrashLogName == null ? null : new File(logDir, lastCrashLogName);

        LogWriter out = null;
        boolean crashLogCopied = false;
        try {
            out = new LogWriter(getClass());
            // Without an open file the report is still written through the log writer
            try {
                out.writer = new BufferedWriter(new FileWriter(logFile));
            } catch (Exception ex) {}

            writeHeader(out);

            writeOutbound(out);

            writeSyncErrors(out);
            out.newLine();

            AccountManager2.current.dumpAccountsTo(out);
            out.newLine();

            // "-d" dumps the current log buffer and exits, so the read loop ends once the buffer
            // is drained. "threadtime" adds the date, time, and process and thread ids to each
            // line.
            Process process = Runtime.getRuntime().exec("logcat -d -v threadtime");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
 
            String line;
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    out.writeLine(line);
                }
                out.newLine();
            } finally {
                bufferedReader.close();
            }

            // crashLogCopied is set only after the whole file is read. If reading fails partway,
            // the crash log is kept for the next report.
            if (crashLog != null && crashLog.exists()) {
                out.writeLine("-------- Last Known Crash --------");
                out.newLine();
                BufferedReader crashReader = new BufferedReader(new InputStreamReader(new FileInputStream(crashLog)));
 
                try {
                    while ((line = crashReader.readLine()) != null) {
                        out.writeLine(line);
                    }
                    out.newLine();
                    crashLogCopied = true;
                } finally {
                    crashReader.close();
                }
            }
        } catch (Exception e) {
            // A failure stops every later section. The error and its stack trace are appended to
            // the partial report so the file shows where it stopped.
            LogUtil.logError(getClass(), "Error creating log file", e);
            if (out != null) {
                try {
                    out.writeLine("-------- Error creating log file --------");
                    out.writeLine(e.toString());
                    StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                    out.writeLine(sw.toString());
                    out.newLine();
                } catch (Exception ex) {}
            }
        } finally {
            try {
                if (out != null) {
                    // A null writer is skipped. Closing flushes the buffered report to disk.
                    BufferedWriter w = (BufferedWriter) out.writer;
                    if (w != null) {
                        w.close();
                        out.writer = null;
                    }
                }
            } catch (Exception e) {}
        }

        // Deletion waits until the report writer is closed and happens only if the crash log was
        // fully copied.
        if (crashLogCopied && crashLog != null && crashLog.exists()) {
            crashLog.delete();
        }

        return logFile;
    }

    /**
     * Writes a count line and, when the count is nonzero, one line per error with these fields
     * separated by spaces: ISO timestamp, account id, operation name, object type, object id and
     * message.
     */
    public static void writeSyncErrors(LogWriter out) {
        LinkedList<com.sap.sports.mobile.android.sync.Error> errors = SyncErrorLog.getAllErrors();
        out.writeLine("Send Errors : " + errors.size());
        if (!errors.isEmpty()) {
            out.newLine();
            for (com.sap.sports.mobile.android.sync.Error error : errors) {
                String when = DateTimeUtil.formatIso(error.timestamp);
                String accountId = error.accountId;
                // The two low bits of the operation select its name
                String operation = operationNames[error.operation & 3];

                out.writeLine(when + " " + accountId + " " + operation + " " + error.objectType + " " + error.objectId + " " + error.message);
            }
        }
    }

    /**
     * Builds a single line listing each active account that has entries, as its id followed by
     * "key count" pairs. Accounts with no entries are left out, so with nothing pending the line
     * reads "Outbound    : []".
     */
    public static void writeOutbound(LogWriter out) {
        StringBuilder sb = new StringBuilder();
        sb.append("Outbound    : ");

        LinkedList<Object> accounts = new LinkedList<>();
        for (Account account : AccountManager2.current.getActiveAccounts()) {
            LinkedList<Object> messageTypes = new LinkedList<>();
            // Holds the listener's monitor while iterating, so code that synchronizes on the same
            // object cannot change it mid-read.
            synchronized(account.firstListener) {
                for (String key : account.firstListener.keys()) {
                    // Each value is cast to Map, and its size is the count shown for that key.
                    messageTypes.add(key + " " + ((Map) account.firstListener.get(key)).size());
                }
            }
            if (!messageTypes.isEmpty()) {
                accounts.add(account.accountId + " " + messageTypes);
            }
        }

        sb.append(accounts);

        out.writeLine(sb.toString());
    }

    /***
     * Creates the object store, encrypted when a key is set: the key's first 16 bytes
     * are the IV, the following 32 bytes the AES key.
     */
    public static androidx.compose.ui.platform.b_2 createLogger(File dir, String objectStoreName, LruMemoryCache memoryCache) {
        // Reads the static key once, so the rest of the method works with a single value.
        String key = encryptionKey;
        if (key == null) {
            return new PlainObjectStore(dir, objectStoreName, memoryCache);
        }
        EncryptedObjectStore store = new EncryptedObjectStore(dir, objectStoreName, memoryCache);
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            // 48 is the 16 IV bytes plus the 32 key bytes. The length is counted in UTF-8 bytes,
            // not characters, and any bytes past 48 are ignored.
            if (keyBytes.length < 48) {
                throw new ProcessingException("Key too short");
            }
            byte[] ivBytes = new byte[16];
            System.arraycopy(keyBytes, 0, ivBytes, 0, 16);
            store.iv = new IvParameterSpec(ivBytes);
            byte[] secretBytes = new byte[32];
            System.arraycopy(keyBytes, 16, secretBytes, 0, 32);
            // A 32-byte key gives AES-256.
            store.key = new SecretKeySpec(secretBytes, "AES");
            LogUtil.logInfo("Encryption/decryption keys established", EncryptedObjectStore.class);
            return store;
        } catch (Exception e) {
            LogUtil.logError(EncryptedObjectStore.class, "Catastrophic failure: could not establish encryption/decryption keys", e);
            // Without the keys the app cannot read or write encrypted data, so the process ends
            // here. The return that follows is never reached, but this path still needs one.
            System.exit(-1);
            return store;
        }
    }
}
