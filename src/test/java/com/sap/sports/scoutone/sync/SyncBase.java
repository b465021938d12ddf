package com.sap.sports.scoutone.sync;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.sap.sports.scoutone.AppTest;
import com.sap.sports.scoutone.application.StartActivity;
import com.sap.sports.scoutone.note.PlayerNote;

import app.account2.CachedAccount;
import app.persistence.sync.PersistenceViewHelper;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Logon for the settings' and sync tests, the device's network and the app's outbound changes. */
abstract class SyncBase extends AppTest {
    final Application app = ApplicationProvider.getApplicationContext();
    ActivityController<StartActivity> home;
    CachedAccount account;

    /** Logs on as the seeded scout and keeps the home screen's controller. */
    StartActivity home() throws Exception {
        pay(TENANT);
        // The user has confirmed the server's consent message before (LogonRoutes).
        server.data.put("logon.consent." + USER, "M1");
        logOnForm(openLogonForm(), server.url(), USER, PASSWORD);
        home = started(StartActivity.class);
        account = home.get().account;
        settle();
        return home.get();
    }

    /** Settles until the condition holds, at most 20 seconds; tells whether it holds. */
    boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle();
        }
        return condition.getAsBoolean();
    }

    /** The request syncs the server has seen, once at least the given number has arrived. */
    int requestSyncs(int atLeast) {
        waitFor(() -> calls("GET", "/scoutingRequests") >= atLeast);
        settle();
        return calls("GET", "/scoutingRequests");
    }

    int calls(String method, String path) {
        return server.calls(method, ".*" + path).size();
    }

    WorkInfo work(String uniqueName) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get();
        return infos.isEmpty() ? null : infos.get(infos.size() - 1);
    }

    /** The device loses or finds its network, and the system tells the app's callbacks. */
    void network(boolean online) {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, online));
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            if (!(callback instanceof network.NetworkCallback)) {
                continue;
            } else if (online) {
                callback.onAvailable(ShadowNetwork.newInstance(1));
            } else {
                callback.onLost(ShadowNetwork.newInstance(1));
            }
        }
        settle();
    }

    /** A new note on a player, saved as the notes screen saves it. */
    PlayerNote saveNote(String title, String comment) {
        PlayerNote note = new PlayerNote("P9", account);
        note.title = title;
        note.comment = comment;
        PersistenceViewHelper.saveObject(account, note);
        settle();
        return note;
    }
}
