/*
 * Checks three sync rules after logon. Notes posted while the server answers 502, 503 or 504 stay
 * pending with no error-log entry and go out after an offline/online cycle. SyncScheduler syncs at
 * once only when the scheduled level rises, and after cancelAll it stays silent until scheduled
 * again. Enqueuing a duplicate of a running ManagedTask with a higher priority byte changes the
 * running worker's thread priority, not the caller's.
 */
package com.sap.sports.scoutone.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import app.account2.CachedAccount;
import app.persistence.sync.SyncErrorLog;
import app.persistence.sync.SyncScheduler;
import app.task.ManagedTask;

import android.os.Process;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.Map;

/** The rules of the sync: which failures are retried and the scheduler's levels. */
public class SyncRulesTest extends SyncBase {
    @Test
    public void changesThatMeetAnUnavailableServerStayForTheNextConnectionWithoutAnError() throws Exception {
        home();
        for (int status : new int[] {502, 503, 504}) {
            // The test server answers every sync with this status; each status gets its own note,
            // so there are three notes.
            server.data.put("sync.down", status);
            saveNote("Seen at " + status, "Strong in one against one");
        }
        assertTrue(calls("POST", "/playerNotes") >= 3);
        // One pending entry per note under the single key, and no logged error, so these statuses
        // count as temporary.
        assertEquals(3, ((Map<?, ?>) account.firstListener.g("PlayerNote-P9")).size());
        assertTrue(SyncErrorLog.getAllErrors().isEmpty());

        server.data.remove("sync.down");
        network(false);
        // Going offline and then online fires onLost and onAvailable, the reconnect that sends the
        // held notes without a logged error.
        network(true);
        assertNull(account.firstListener.g("PlayerNote-P9"));
        assertTrue(SyncErrorLog.getAllErrors().isEmpty());
    }

    @Test
    public void theSchedulerSyncsAtOnceOnlyWhenItsLevelRisesAndStopsWhenCancelled() throws Exception {
        home();
        int calls = requestSyncs(2);
        // Level 1 is no rise over the level the home screen already set, so the count stays the
        // same.
        SyncScheduler.schedule(account, 1);
        settle();
        assertEquals(calls, calls("GET", "/scoutingRequests"));
        SyncScheduler.cancelAll();
        // Ten minutes pass with no request sync after cancelAll; scheduling level 3 then brings
        // exactly one sync.
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        settle();
        assertEquals(calls, calls("GET", "/scoutingRequests"));
        SyncScheduler.schedule(account, 3);
        assertEquals(calls + 1, requestSyncs(calls + 1));
    }

    @Test
    public void aDuplicateOfARunningTaskRaisesItsWorkerNotTheCaller() throws Exception {
        home();
        // running signals that the first task is inside computeResult, and release keeps it there
        // so the second task finds it running; the array carries the worker's thread id out of the
        // local class.
        CountDownLatch running = new CountDownLatch(1), release = new CountDownLatch(1);
        int[] workerTid = new int[1];
        class Held extends ManagedTask {
            Held(CachedAccount owner) {
                super(owner, (byte) 0);
                // Both instances append the same key, which makes the second a duplicate of the
                // first.
                appendKey("held");
            }

            @Override
            public Object computeResult() {
                workerTid[0] = Process.myTid();
                running.countDown();
                try {
                    // The 10-second bound frees the worker even if an assertion fails before
                    // release is counted down.
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                return null;
            }

            @Override
            public void notifySuccess() {
            }

            @Override
            public void notifyFailure() {
            }
        }
        new Held(account).enqueue((byte) 1);
        assertTrue(running.await(10, TimeUnit.SECONDS));
        // The duplicate has priority byte 5; afterwards the caller's thread stays at 0 and the
        // worker's thread is at 10 − 5 = 5.
        new Held(account).enqueue((byte) 5);
        assertEquals(0, Process.getThreadPriority(Process.myTid()));
        assertEquals(10 - 5, Process.getThreadPriority(workerTid[0]));
        release.countDown();
    }
}
