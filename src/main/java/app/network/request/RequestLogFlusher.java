/*
 * Background thread that exports NetworkRequestLog to CSV while holding the lock on newlineBytes.
 */
package app.network.request;

import com.sap.sports.mobile.android.network.request.NetworkRequestLog;

public final class RequestLogFlusher extends Thread {
    @Override
    public final void run() {
        synchronized (NetworkRequestLog.newlineBytes) {
            NetworkRequestLog.exportToCsv();
        }
    }
}
