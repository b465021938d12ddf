package com.sap.sports.scoutone.logon;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.account2.AccountManager2;
import app.account2.CachedAccount;

import com.sap.sports.scoutone.AppTest;

import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** What the logon tests share: dialogs, strings, the stored account and the server's users. */
abstract class LogonBase extends AppTest {
    static String text(int id) {
        return ApplicationProvider.getApplicationContext().getString(id);
    }

    /** The message of the dialog shown last. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    /** The account the app stored for the seeded user. */
    static CachedAccount account() {
        for (Object account : AccountManager2.current.listAccounts()) {
            if (USER.equals(((CachedAccount) account).username)) {
                return (CachedAccount) account;
            }
        }
        return null;
    }

    /** The intent of the activity started last, taken from the queue (null if none). */
    static Intent startedIntent() {
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    org.json.JSONObject serverUser(String name) {
        return ((Map<String, org.json.JSONObject>) server.data.get("logon.users")).get(name);
    }
}
