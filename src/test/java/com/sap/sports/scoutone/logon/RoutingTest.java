/*
 * Starts NavigationActivity in different ways and checks which activity it starts next. The cases
 * are a restart with a stored account, extras that route to a request or a report, an onboarding
 * link that fills the form, and the device-security and frequent-restart gates. startedIntent()
 * takes intents from the application's queue one at a time, so each read returns the next intent
 * started after the previous read.
 */
package com.sap.sports.scoutone.logon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.diagnostics.DiagnosticsReporter;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.AppController;
import com.sap.sports.scoutone.application.DisplayReportActivity;
import com.sap.sports.scoutone.application.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A2 routing of NavigationActivity, A3 the onboarding link, A4 the restart and device gates, A8 the automatic logon. */
public class RoutingTest extends LogonBase {
    /**
     * Builds an explicit intent for NavigationActivity that each routing case extends with its own
     * extras.
     */
    private static Intent navigation() {
        return new Intent(ApplicationProvider.getApplicationContext(), NavigationActivity.class);
    }

    @Test
    public void restartLogsOnWithTheLastAccount() throws Exception {
        // A fresh NavigationActivity after the logon hands over to LogonActivity, which opens
        // StartActivity with the stored account.
        logOn();
        settle();
        Robolectric.buildActivity(NavigationActivity.class).setup();
        next(LogonActivity.class);
        settle();
        StartActivity home = started(StartActivity.class).get();
        assertEquals(account().accountId, home.account.accountId);
        // The form post count is still 1, so the second logon did not send the form again.
        assertEquals(1, server.calls("POST", ".*/login.xscfunc").size());
    }

    @Test
    public void navigationExtrasOpenTheirScreens() throws Exception {
        String accountId = logOn().account.accountId;
        settle();
        // Removes the intent left over from the logon, so the next read returns the one
        // NavigationActivity starts.
        startedIntent();
        // A known accountId with a requestId routes to StartActivity and passes the requestId on
        // unchanged.
        Robolectric.buildActivity(NavigationActivity.class, navigation().putExtra("accountId", accountId).putExtra("requestId", "R7")).setup();
        Intent request = startedIntent();
        assertEquals(StartActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("R7", request.getStringExtra("requestId"));

        // The obn extra is a route with a query: scoutingReport?reportId=RP1&playerId=P9 opens
        // DisplayReportActivity with extras reportId RP1 and playerId P9.
        Robolectric.buildActivity(NavigationActivity.class,
                navigation().putExtra("accountId", accountId).putExtra("obn", "scoutingReport?reportId=RP1&playerId=P9")).setup();
        Intent report = startedIntent();
        assertEquals(DisplayReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("RP1", report.getStringExtra("reportId"));
        assertEquals("P9", report.getStringExtra("playerId"));

        // An accountId that matches no stored account sends the user to LogonActivity with reason
        // "new".
        Robolectric.buildActivity(NavigationActivity.class, navigation().putExtra("accountId", "unknown")).setup();
        Intent logon = startedIntent();
        assertEquals(LogonActivity.class.getName(), logon.getComponent().getClassName());
        assertEquals("new", logon.getStringExtra("reason"));
    }

    @Test
    public void onboardingLinkFillsTheForm() throws Exception {
        // In the link, the host "club" fills the server field and the user parameter fills the
        // user name field.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sapscoutone://club?user=scout"));
        // commit() writes the preference synchronously, so it is in place before the link's
        // activity starts.
        android.preference.PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().putInt("prefEula", 1).commit();
        Robolectric.buildActivity(NavigationActivity.class, link).setup();
        LogonActivity form = next(LogonActivity.class).get();
        settle();
        assertEquals("club", ((TextView) form.findViewById(R.id.serverInput)).getText().toString());
        assertEquals("scout", ((TextView) form.findViewById(R.id.userNameInput)).getText().toString());
        // With the short server name "club", the button shows the scp_logon label.
        assertEquals(text(R.string.scp_logon), ((TextView) form.findViewById(R.id.btnLogon)).getText().toString());
    }

    @Test
    public void gatesStopTheLogon() throws Exception {
        // While the keyguard reports the device as not secure, opening the form shows the
        // device_not_secure dialog.
        shadowOf(DiagnosticsReporter.keyguardManager).setIsDeviceSecure(false);
        openLogonForm();
        assertEquals(text(R.string.device_not_secure), dialogMessage());

        shadowOf(DiagnosticsReporter.keyguardManager).setIsDeviceSecure(true);
        // Setting startupTime 1000 ms before launchTime counts as a frequent restart: the form
        // shows frequent_restart and hides its logon button.
        AppController.startupTime = AppController.launchTime - 1000;
        LogonActivity form = openLogonForm();
        assertEquals(text(R.string.frequent_restart), dialogMessage());
        assertFalse(form.findViewById(R.id.btnLogon).isShown());
    }
}
