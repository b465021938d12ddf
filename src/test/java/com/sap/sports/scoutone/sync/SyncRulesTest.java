package com.sap.sports.scoutone.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import app.persistence.sync.SyncErrorLog;
import app.persistence.sync.SyncScheduler;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Map;

/** The rules of the sync: which failures are retried and the scheduler's levels. */
public class SyncRulesTest extends SyncBase {
    @Test
    public void changesThatMeetAnUnavailableServerStayForTheNextConnectionWithoutAnError() throws Exception {
        home();
        for (int status : new int[] {502, 503, 504}) {
            server.data.put("sync.down", status);
            saveNote("Seen at " + status, "Strong in one against one");
        }
        assertTrue(calls("POST", "/playerNotes") >= 3);
        assertEquals(3, ((Map<?, ?>) account.firstListener.g("PlayerNote-P9")).size());
        assertTrue(SyncErrorLog.getAllErrors().isEmpty());

        server.data.remove("sync.down");
        network(false);
        network(true);
        assertNull(account.firstListener.g("PlayerNote-P9"));
        assertTrue(SyncErrorLog.getAllErrors().isEmpty());
    }

    @Test
    public void theSchedulerSyncsAtOnceOnlyWhenItsLevelRisesAndStopsWhenCancelled() throws Exception {
        home();
        int calls = requestSyncs(2);
        SyncScheduler.schedule(account, 1);
        settle();
        assertEquals(calls, calls("GET", "/scoutingRequests"));
        SyncScheduler.cancelAll();
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        settle();
        assertEquals(calls, calls("GET", "/scoutingRequests"));
        SyncScheduler.schedule(account, 3);
        assertEquals(calls + 1, requestSyncs(calls + 1));
    }
}
