/*
 * Drives the form logon against the test server and checks the requests the app sends, the account
 * it stores and the screen it opens. It also covers the paths that stop or reroute the logon: a
 * wrong password, a password change the server demands, an unsupported server API level and a lost
 * network. Each test builds its state with helpers from the base classes and calls settle() after
 * a user action before it asserts on that action's effects. The assertions read the server's
 * recorded calls, the latest dialog and the queue of started activities.
 */
package com.sap.sports.scoutone.logon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.StartActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A1 and A6: the start and the form logon with user and password; A9: the password change it may ask for. */
public class FormLogonTest extends LogonBase {
    @Test
    public void logonOpensHomeScreenWithTheUser() throws Exception {
        // logOn() comes from the base class and returns the home activity reached after logging on
        // as the seeded user.
        StartActivity home = logOn();
        {
            // The block checks the request sequence: the form post carries the user name in field
            // xs-username, the token is fetched exactly once, and the versions and /rest/me
            // requests each happened at least once.
            assertEquals("scout", server.calls("POST", "/sap/hana/xs/formLogin/login.xscfunc").get(0).form("xs-username"));
            assertEquals(1, server.calls("GET", "/sap/hana/xs/formLogin/token.xsjs").size());
            assertFalse(server.calls("GET", "/vendor/suite/sct/api/mobile/versions").isEmpty());
            assertFalse(server.calls("GET", ".*/rest/me").isEmpty());
        }
        // The home screen and the stored account must be the same account, and the person and
        // tenant names are the ones the server holds for the user.
        assertEquals(home.account.accountId, account().accountId);
        assertEquals("Sam Scout", account().personName);
        assertEquals("FC club", account().tenantName);
        assertEquals(1, account().status); // the server's API level
        // Saves the home screen under the name logon-home once the logon has finished.
        screenshot(home, "logon-home");
    }

    @Test
    public void invalidCredentialsClearThePassword() throws Exception {
        pay(TENANT);
        LogonActivity form = openLogonForm();
        // "wrong" is not the seeded password, so the server refuses the credentials.
        logOnForm(form, server.url(), USER, "wrong");
        assertEquals(text(R.string.credentials_invalid), dialogMessage());
        // The password field is emptied for a new try, and since no activity was started the queue
        // yields null.
        assertEquals("", form.getPasswordInput().getText().toString());
        assertNull(startedIntent());
    }

    @Test
    public void passwordMustBeChangedBeforeLogon() throws Exception {
        pay(TENANT);
        LogonActivity form = openLogonForm();
        // The server marks the user newbie, whose password is "initial", as needing a new password
        // before any logon.
        logOnForm(form, server.url(), "newbie", "initial");
        assertEquals(text(R.string.account_password_reset_required), dialogMessage());
        // The change dialog is the latest dialog shown; the test fills its old and new password
        // fields and then confirms it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.oldPassword)).setText("initial");
        ((EditText) dialog.findViewById(R.id.newPassword)).setText("changed1");
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The new password reaches the server in field xs-password-new, the server keeps it for
        // the user, and the logon then goes on to StartActivity.
        assertEquals("changed1", server.calls("POST", ".*/pwchange.xscfunc").get(0).form("xs-password-new"));
        assertEquals("changed1", serverUser("newbie").getString("password"));
        started(StartActivity.class);
    }

    @Test
    public void unsupportedServerApiLevelStopsTheLogon() throws Exception {
        // The versions answer is replaced with one whose current level is V2, and the app stops
        // with version_not_supported before any screen starts.
        server.data.put("logon.versions", "{\"current\":\"V2\"}");
        pay(TENANT);
        logOnForm(openLogonForm(), server.url(), USER, PASSWORD);
        assertEquals(text(R.string.version_not_supported), dialogMessage());
        assertNull(startedIntent());
    }

    @Test
    public void offlineDisablesTheLogonButton() throws Exception {
        // All three fields are filled but no logon is sent, so the button's state depends only on
        // the input and the network.
        LogonActivity form = openLogonForm();
        ((TextView) form.findViewById(R.id.serverInput)).setText(server.url());
        ((TextView) form.findViewById(R.id.userNameInput)).setText(USER);
        ((TextView) form.findViewById(R.id.passwordInput)).setText(PASSWORD);
        settle();
        Button button = form.findViewById(R.id.btnLogon);
        assertTrue(button.isEnabled());
        // The network is removed in two ways: the active network info is cleared, and every
        // network callback the app registered is told the network was lost.
        ConnectivityManager connectivity = (ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(null);
        }
        settle();
        // Once offline, the button is disabled and its label switches to the offline text.
        assertFalse(button.isEnabled());
        assertEquals(text(R.string.offline), button.getText().toString());
    }
}
