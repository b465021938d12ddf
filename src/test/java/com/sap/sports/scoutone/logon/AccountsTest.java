/*
 * Tests the account flows: switching accounts from the account list, an account's details (clear
 * cache, change password, delete), the server's consent message, and logging on again after the
 * server rejects the stored credentials. Each test sets up the server's data map, drives the
 * screens, then checks the server's recorded calls, the stored account's state and the intents the
 * app started. Compose screens are driven through the rule's nodes and plain views through
 * performClick. Every action is followed by settle, so posted work and started intents are in
 * place before an assertion reads them.
 */
package com.sap.sports.scoutone.logon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.compose.ui.test.ActionsKt;
import androidx.test.core.app.ApplicationProvider;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.AccountDetailsActivity;
import com.sap.sports.scoutone.application.AccountListActivity;
import com.sap.sports.scoutone.application.ConsentViewer;
import com.sap.sports.scoutone.application.StartActivity;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A10 re-logon after account errors, A11 the account list, A12 account details, A13 the server's consent message. */
public class AccountsTest extends LogonBase {
    /**
     * An empty rule finds nodes in whatever Compose activity the test has started, so a test must
     * start that activity before it queries nodes.
     */
    @Rule
    public final ComposeTestRule compose = AndroidComposeTestRule_androidKt.createEmptyComposeRule(kotlin.coroutines.EmptyCoroutineContext.INSTANCE);

    /**
     * Matches the whole text, case-sensitive, in the merged tree, and clicks the first match; with
     * no match get(0) fails the test.
     */
    private void click(String text) {
        ActionsKt.performClick(FindersKt.onAllNodesWithText(compose, text, false, false, false).get(0));
        compose.waitForIdle();
        settle();
    }

    /** Clicks the positive button of the dialog shown last. */
    private void confirm() {
        // android.R.id.button1 is the platform dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle();
    }

    @Test
    public void accountListSwitchesToTheAccount() throws Exception {
        StartActivity home = logOn();
        settle();
        home.findViewById(R.id.accountAvatar).performClick();
        AccountListActivity list = started(AccountListActivity.class).get();
        compose.waitForIdle();
        screenshot(list, "logon-accounts");
        // The add button, the last clickable node, asks for a new account's logon.
        androidx.compose.ui.test.SemanticsNodeInteractionCollection clickable = compose.onAllNodes(androidx.compose.ui.test.FiltersKt.hasClickAction(), false);
        ActionsKt.performClick(clickable.get(clickable.fetchSemanticsNodes(true, "").size() - 1));
        settle();
        // startedIntent yields started intents in order, so the add intent must be taken before
        // the account row is clicked, or the two would be read the wrong way round.
        Intent add = startedIntent();
        assertEquals(LogonActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("new", add.getStringExtra("reason"));
        // Clicking the account by its person's name restarts navigation with that account's id, as
        // the next two assertions check.
        click("Sam Scout");
        Intent restart = startedIntent();
        assertEquals(NavigationActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(home.account.accountId, restart.getStringExtra("accountId"));
    }

    /**
     * The qualifiers fix the screen size that Robolectric lays the screens out at.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void accountDetailsClearCacheAndDelete() throws Exception {
        logOn();
        settle();
        // The logon form for a further account lists the accounts to add or remove; a row's arrow opens its details.
        LogonActivity form = org.robolectric.Robolectric.buildActivity(LogonActivity.class, new Intent(ApplicationProvider.getApplicationContext(), LogonActivity.class).putExtra("reason", "new")).setup().get();
        // Both buttons are checked in one assertion, their descriptions joined by "|", so a
        // failure shows both values.
        assertEquals(text(R.string.title_action_bar_user_accounts) + "|" + text(R.string.logging_send_title),
                form.findViewById(R.id.btnAccounts).getContentDescription() + "|" + form.findViewById(R.id.btnLog).getContentDescription());
        form.findViewById(R.id.btnAccounts).performClick();
        started(AccountListActivity.class);
        compose.waitForIdle();
        ActionsKt.performClick(compose.onAllNodes(androidx.compose.ui.test.FiltersKt.hasClickAction(), false).get(0));
        AccountDetailsActivity details = started(AccountDetailsActivity.class).get();
        assertFalse(details.isFinishing());
        compose.waitForIdle();
        screenshot(details, "logon-account-details");
        // The fetch count is taken before clearing, so the later check proves that clearing the
        // cache made exactly one new fetch of /mobile/versions.
        int versions = server.calls("GET", ".*/mobile/versions").size();
        click(text(R.string.acc_btn_clear_cache));
        confirm();
        assertEquals(versions + 1, server.calls("GET", ".*/mobile/versions").size());
        assertFalse(server.calls("GET", ".*/rest/configuration").isEmpty());

        click(text(R.string.acc_btn_change_password));
        assertEquals("password", startedIntent().getStringExtra("reason"));

        click(text(R.string.acc_btn_delete_account));
        confirm();
        // Deleting is expected to leave the account in state 500 and send the app back to
        // navigation.
        assertEquals(500, account().state);
        assertEquals(NavigationActivity.class.getName(), startedIntent().getComponent().getClassName());
    }

    @Test
    public void consentMessageIsShownAndConfirmed() throws Exception {
        // Without a stored consent for the user, the logon has to show the consent message again.
        server.data.remove("logon.consent.scout");
        pay(TENANT);
        logOnForm(openLogonForm(), server.url(), USER, PASSWORD);
        ConsentViewer viewer = started(ConsentViewer.class).get();
        assertEquals("Terms of use of the club's scouting service.", viewer.contentText);
        // Runs main-looper tasks posted up to a second ahead, so the viewer's delayed work is done
        // before accept is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(viewer.acceptButton.performClick());
        settle();
        assertTrue(viewer.isFinishing());
        assertEquals(1, server.calls("PUT", ".*/consentMessage/M1/confirm").size());
    }

    @Test
    public void paymentRequiredLeadsToTheConsentMessage() throws Exception {
        server.data.remove("logon.consent.scout");
        // Without pay, the logon stops with the account in state 1, yet the consent message is
        // still fetched and shown.
        logOnForm(openLogonForm(), server.url(), USER, PASSWORD); // the tenant has not paid
        assertEquals(1, account().state);
        assertFalse(server.calls("GET", ".*/consentMessage/mobileapp/message").isEmpty());
        assertNotNull(started(ConsentViewer.class).get().consentMessage);
    }

    @Test
    public void rejectedCredentialsLeadBackToTheLogon() throws Exception {
        logOn();
        settle();
        // The server ends the session, and the user's password was changed elsewhere.
        ((java.util.Map<?, ?>) server.data.get("logon.sessions")).clear();
        serverUser(USER).put("password", "changedElsewhere");
        org.robolectric.Robolectric.buildActivity(NavigationActivity.class).setup();
        next(LogonActivity.class);
        settle();
        assertEquals(200, account().state);
        Intent restart = null;
        // Drains every started intent and keeps the last one aimed at NavigationActivity, which
        // carries the reason "credentials".
        for (Intent intent; (intent = startedIntent()) != null; ) {
            restart = NavigationActivity.class.getName().equals(intent.getComponent().getClassName()) ? intent : restart;
        }
        assertEquals("credentials", restart.getStringExtra("reason"));
        // Relaunching with that intent opens the logon form, which shows the connection error and
        // an empty password field.
        org.robolectric.Robolectric.buildActivity(NavigationActivity.class, restart).setup();
        LogonActivity form = next(LogonActivity.class).get();
        settle();
        assertEquals(text(R.string.connection_error), dialogMessage());
        assertEquals("", form.getPasswordInput().getText().toString());
    }
}
