package com.sap.sports.scoutone.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.sports.mobile.android.sync.Error;
import com.sap.sports.scoutone.note.PlayerNote;

import app.persistence.sync.SyncErrorLog;
import app.persistence.sync.SyncScheduler;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.Map;

/** The rules of the sync: which failures are retried, which are logged, and the scheduler's levels. */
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
    public void rejectedChangesAreListedNewestFirstWithTheServersReason() throws Exception {
        home();
        PlayerNote first = saveNote("First", "");
        Thread.sleep(5);
        PlayerNote second = saveNote("Second", "");
        List<Error> errors = SyncErrorLog.getAllErrors();
        assertEquals(2, errors.size());
        assertEquals(second.playerNoteId, errors.get(0).objectId);
        assertEquals(first.playerNoteId, errors.get(1).objectId);
        assertEquals(app.getString(2131886136), errors.get(0).objectTypeName);
        assertEquals(1, errors.get(0).operation);
        assertTrue(errors.get(0).message, errors.get(0).message.contains("mandatory"));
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
