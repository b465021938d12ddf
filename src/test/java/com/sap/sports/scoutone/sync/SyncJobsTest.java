/*
 * Runs background sync end to end against the test server after SyncBase's home() logon. It covers
 * the periodic request-sync and configuration WorkManager workers, the foreground scheduler's
 * one-minute and five-minute rhythm, and notes held offline until the network returns. It also
 * covers rejected notes reaching SyncErrorLog and an open error list, the fetches a request sync
 * sets off, and memory trimming. Most checks count server calls by method and path, waiting
 * through requestSyncs or waitFor, which settle until the expected count shows up.
 */
package com.sap.sports.scoutone.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;

import androidx.work.WorkInfo;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.sap.sports.mobile.android.sync.Error;
import com.sap.sports.scoutone.application.AppController;
import com.sap.sports.scoutone.application.ErrorListActivity;
import com.sap.sports.scoutone.application.SettingsActivity;
import com.sap.sports.scoutone.application.fragment.SettingsFragment;
import com.sap.sports.scoutone.note.PlayerNote;

import app.minolor.FreeEventCacheKey;
import app.persistence.sync.SyncErrorLog;
import app.sync.match.MatchKey;
import app.version.VersionPersistable;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.Map;

/** Background sync from logon on: workers, the foreground scheduler, the network, outbound changes, memory. */
public class SyncJobsTest extends SyncBase {
    /**
     * The path counted for each request sync; calls prefixes ".*", so any base path before it
     * matches.
     */
    private static final String REQUESTS = "/scoutingRequests";

    @Test
    public void periodicRequestSyncIsEnqueuedAtLogonAndRunsOnceConnected() throws Exception {
        home();
        // The unique name joins the worker name and the account id with "+", giving one periodic
        // chain per account; work returns the last WorkInfo under that name.
        WorkInfo periodic = work("ScoutingRequestSyncWorker+" + account.accountId);
        assertEquals(WorkInfo.State.ENQUEUED, periodic.getState());
        // The period must be 15 minutes, which is 900,000 ms.
        assertEquals(Duration.ofMinutes(15).toMillis(), periodic.getPeriodicityInfo().getRepeatIntervalMillis());
        // The logon's own sync and the home screen's.
        int before = requestSyncs(2);
        // Declaring the worker's constraints met makes the test driver run the enqueued period
        // once, so exactly one more request sync is counted.
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(periodic.getId());
        assertEquals(before + 1, requestSyncs(before + 1));
    }

    @Test
    public void configurationSyncLoadsTheListsAfterLogon() throws Exception {
        home();
        // Here the separator is "-", unlike the "+" of the periodic worker's name.
        String name = "ConfigurationSyncWorker-" + account.accountId;
        assertTrue(waitFor(() -> state(name).isFinished()));
        assertEquals(WorkInfo.State.SUCCEEDED, state(name));
        // Each list endpoint must have been fetched at least once; the path is the assertion
        // message, so a failure names the missing list.
        for (String list : new String[] {"/configuration", "/person/codelist", "/tagBoards", "/shortlists", "/scouts"}) {
            assertTrue(list, calls("GET", list) > 0);
        }
    }

    @Test
    public void homeScreenSyncsRequestsAtOnceAndEveryMinuteWhileShown() throws Exception {
        home();
        int atStart = requestSyncs(2);
        // Advancing the main looper by one minute runs the scheduler's delayed post while the home
        // screen is resumed, which is one more sync.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals(atStart + 1, requestSyncs(atStart + 1));
        // In the background the scheduler falls back to every five minutes.
        home.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals(atStart + 2, requestSyncs(atStart + 2));
        // Trace from the pause: the first minute still brings sync atStart + 2, four more minutes
        // bring none, and the fifth minute brings atStart + 3, five minutes after the previous
        // sync.
        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
        settle();
        assertEquals(atStart + 2, calls("GET", REQUESTS));
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals(atStart + 3, requestSyncs(atStart + 3));
    }

    @Test
    public void changesMadeOfflineAreSentWhenTheNetworkReturns() throws Exception {
        home();
        // network(false) marks the shadow network disconnected and calls onLost on the app's
        // callbacks; the app then reports offline and shows the alert icon.
        network(false);
        assertTrue(AppController.application.isOffline());
        assertEquals(android.view.View.VISIBLE, home.get().alertIcon.getVisibility());
        saveNote("Quick feet", "Strong in one against one");
        // While offline the note is not posted; after network(true) exactly one POST arrives, and
        // its body carries the note's title.
        assertEquals(0, calls("POST", "/playerNotes"));
        network(true);
        assertEquals(1, calls("POST", "/playerNotes"));
        assertTrue(server.calls("POST", ".*/playerNotes").get(0).body.contains("Quick feet"));
        // "PlayerNote-P9" joins the type name with the player id P9 that saveNote uses, and the
        // lookup must give null once the upload is done.
        assertNull(account.firstListener.g("PlayerNote-P9"));
    }

    @Test
    public void aChangeTheServerRejectsShowsAToastAndGoesToTheErrorList() throws Exception {
        home();
        // The empty comment leads to one POST, a toast and exactly one SyncErrorLog entry typed
        // "PlayerNote-P9".
        saveNote("Quick feet", "");
        assertEquals(1, calls("POST", "/playerNotes"));
        assertEquals(app.getString(2131886475), ShadowToast.getTextOfLatestToast());
        List<Error> errors = SyncErrorLog.getAllErrors();
        assertEquals(1, errors.size());
        assertEquals("PlayerNote-P9", errors.get(0).persistenceType);
        assertNull(account.firstListener.g("PlayerNote-P9"));
    }

    @Test
    public void requestSyncFetchesTheRequestsMatchesEventsPlayersAndPictures() throws Exception {
        // The first match id and event id are taken from the seeded request map's keys: "MATCH/"
        // is 6 characters and "SCOUTING_EVENT/" is 15, so substring drops the prefix, for example
        // "MATCH/M1" gives "M1".
        String match = null;
        String event = null;
        for (String key : ((Map<String, ?>) server.data.get("home.requests")).keySet()) {
            match = match == null && key.startsWith("MATCH/") ? key.substring(6) : match;
            event = event == null && key.startsWith("SCOUTING_EVENT/") ? key.substring(15) : event;
        }
        // Copied into effectively final locals so the waitFor lambda can use them.
        String matchId = match;
        String eventId = event;
        home();
        // The regex [^/]+ matches any single id segment; waitFor's result is not checked, so the
        // four asserts below each report a missing fetch on their own.
        waitFor(() -> calls("GET", "/match/" + matchId) > 0 && calls("GET", "/scoutingEvent/" + eventId) > 0
                && calls("GET", "/playerInfo/[^/]+") > 0 && calls("GET", "/picture/[^/]+") > 0);
        assertTrue(calls("GET", "/match/" + matchId) > 0);
        assertTrue(calls("GET", "/scoutingEvent/" + eventId) > 0);
        assertTrue(calls("GET", "/playerInfo/[^/]+") > 0);
        assertTrue(calls("GET", "/picture/[^/]+") > 0);
        // Both keys must also be present for the account once the fetches are done.
        assertFalse(MatchKey.isAbsent(account, matchId));
        assertFalse(FreeEventCacheKey.isMissing(account, eventId));
    }

    @Test
    public void theOpenErrorListRefreshesWhenAnotherChangeFails() throws Exception {
        home();
        PlayerNote first = saveNote("First", "");
        // Opened as the user does: drawer, settings, error log.
        home.get().findViewById(com.sap.sports.scoutone.R.id.button_account_settings).performClick();
        SettingsActivity settings = started(SettingsActivity.class).get();
        settle();
        ((SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content)).errorLogPreference.performClick();
        ErrorListActivity list = started(ErrorListActivity.class).get();
        assertEquals(1, list.errorAdapter.getItemCount());
        // The short sleep keeps the two errors from sharing a millisecond, so the newest-first
        // order checked below is fixed.
        Thread.sleep(5);
        PlayerNote second = saveNote("Second", "");
        // The count goes from 1 to 2 without reopening the screen, which is the refresh under
        // test.
        assertEquals(2, list.errorAdapter.getItemCount());
        // Newest first, with the server's reason.
        List<Error> errors = SyncErrorLog.getAllErrors();
        assertEquals(second.playerNoteId, errors.get(0).objectId);
        assertEquals(first.playerNoteId, errors.get(1).objectId);
        assertEquals(app.getString(2131886136), errors.get(0).objectTypeName);
        assertEquals(1, errors.get(0).operation);
        // The message is also the assertion text, so a failure shows the server's reason.
        assertTrue(errors.get(0).message, errors.get(0).message.contains("mandatory"));
    }

    /**
     * Turns work's checked exceptions into AssertionError, so it can be called inside waitFor's
     * BooleanSupplier.
     */
    private WorkInfo.State state(String uniqueName) {
        try {
            return work(uniqueName).getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void memoryPressureEmptiesTheMemoryCacheButKeepsStoredData() throws Exception {
        home();
        // Logon fills the memory cache; RUNNING_CRITICAL must empty it to size 0, while the stored
        // version still loads for the account.
        assertTrue(AppController.memoryCache.size > 0);
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals(0, AppController.memoryCache.size);
        assertNotNull(VersionPersistable.forAccount(account).load());
    }
}
