/*
 * Drives a first start of the app from the launcher, with no agreement stored. The navigation
 * activity starts the logon form and then the agreement screen. Accepting the agreement stores it
 * and closes that screen. The resumed form then shows the server field and the logon button, and
 * it shows the user and password fields once a server is typed. A screenshot of the form is saved
 * at the end.
 */
package com.sap.sports.scoutone;

import static com.sap.sports.scoutone.AppTest.next;
import static com.sap.sports.scoutone.AppTest.screenshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import android.preference.PreferenceManager;

import com.sap.sports.scoutone.application.ConsentViewer;
import com.sap.sports.scoutone.logon.LogonActivity;
import com.sap.sports.scoutone.logon.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start: launcher, data-protection agreement, logon form. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
    @Test
    public void firstStartShowsAgreementThenLogonForm() throws Exception {
        Robolectric.buildActivity(NavigationActivity.class).setup();
        // The logon form is started first and the agreement screen after it. next takes them in
        // that order, so swapping these two lines fails its class check.
        ActivityController<LogonActivity> logon = next(LogonActivity.class);
        ConsentViewer consent = next(ConsentViewer.class).get();
        assertEquals(View.GONE, consent.acceptButton.getVisibility());
        // The accept button is offered a second after the text shows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, consent.acceptButton.getVisibility());

        assertTrue(consent.acceptButton.performClick());
        ShadowLooper.idleMainLooper();
        // The accepted agreement is stored as prefEula 1, the value that openLogonForm in AppTest
        // writes to skip this screen.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(consent).getInt("prefEula", 0));
        assertTrue(consent.isFinishing());

        // Pausing and resuming brings the form back to the front, as it would come back when the
        // agreement screen closes.
        logon.pause().resume();
        LogonActivity form = logon.get();
        assertEquals(View.VISIBLE, form.findViewById(R.id.serverInputLayout).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.btnLogon).getVisibility());
        // A server outside the tenants' domain asks for user and password.
        ((TextView) form.findViewById(R.id.serverInput)).setText("https://localhost");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, form.findViewById(R.id.userNameInputLayout).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.passwordInputLayout).getVisibility());
        screenshot(form, "start");
    }
}
