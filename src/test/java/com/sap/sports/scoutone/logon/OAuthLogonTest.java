package com.sap.sports.scoutone.logon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.StartActivity;

import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;

import com.sap.sports.scoutone.application.AccountDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** A7: logon at the sign-in service through the browser, with its tokens and their refresh. */
public class OAuthLogonTest extends LogonBase {
    /** Asks for a logon with the tenant's short name as the server; returns the sign-in page the browser opens. */
    private Uri openSignIn() {
        server.use();
        LogonActivity form = openLogonForm();
        ((TextView) form.findViewById(R.id.serverInput)).setText(TENANT);
        settle();
        assertTrue(form.findViewById(R.id.btnLogon).performClick());
        settle();
        Intent browser = startedIntent();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        return browser.getData();
    }

    /** Logs on with the tenant's short name as the server; the test plays the browser. */
    private StartActivity logOnInBrowser() throws Exception {
        pay(TENANT);
        Uri authorize = openSignIn();
        assertEquals("sapscoutoneoauth://oauth/callback", authorize.getQueryParameter("redirect_uri"));
        assertEquals("S256", authorize.getQueryParameter("code_challenge_method"));
        // The user signs in at the sign-in service, which sends the browser back to the app.
        HttpURLConnection signIn = (HttpURLConnection) new URL(authorize + "&user=" + USER + "&password=" + PASSWORD).openConnection();
        signIn.setInstanceFollowRedirects(false);
        assertEquals(302, signIn.getResponseCode());
        Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse(signIn.getHeaderField("Location")));
        ActivityController<LogonActivity> logon = Robolectric.buildActivity(LogonActivity.class, callback).setup();
        settle();
        return started(StartActivity.class).get();
    }

    @Test
    public void browserLogonOpensHomeScreen() throws Exception {
        StartActivity home = logOnInBrowser();
        assertEquals("authorization_code", server.calls("POST", "/oauth/token").get(0).form("grant_type"));
        assertEquals(USER, account().username);
        assertEquals("scout@club.example", account().email);
        assertTrue(account().sessionAuthHeader.startsWith("Bearer "));
        assertEquals(home.account.accountId, account().accountId);
    }

    /** A sign-in the user breaks off comes back as an error: the form shows again for a new try. */
    @Test
    public void brokenOffSignInShowsTheFormAgain() throws Exception {
        Uri back = Uri.parse("sapscoutoneoauth://oauth/callback?error=access_denied&state=" + openSignIn().getQueryParameter("state"));
        LogonActivity form = Robolectric.buildActivity(LogonActivity.class, new Intent(Intent.ACTION_VIEW, back)).setup().get();
        assertEquals(text(R.string.logon_error), ShadowToast.getTextOfLatestToast());
        assertTrue(form.findViewById(R.id.serverInput).isShown());
        assertTrue(form.findViewById(R.id.btnLogon).isShown());
    }

    @Rule
    public final ComposeTestRule compose = AndroidComposeTestRule_androidKt.createEmptyComposeRule(kotlin.coroutines.EmptyCoroutineContext.INSTANCE);

    /** A12: the account details open the server's welcome page in the browser, signed in with the access token. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void welcomePageOpensWithTheToken() throws Exception {
        StartActivity home = logOnInBrowser();
        settle();
        String accessToken = account().accessToken;
        home.findViewById(R.id.accountAvatar).performLongClick();
        started(AccountDetailsActivity.class);
        compose.waitForIdle();
        ActionsKt.performClick(FindersKt.onNodeWithText(compose, text(R.string.acc_btn_to_welcome), false, false, false));
        compose.waitForIdle();
        settle();
        Uri page = startedIntent().getData();
        assertEquals("club.eu10.tenants.example", page.getHost());
        assertEquals("/login/oauth/bearer", page.getPath());
        assertEquals("/welcome", page.getQueryParameter("route"));
        assertEquals(accessToken, page.getQueryParameter("assertion"));
    }

    @Test
    public void expiredTokenIsRefreshed() throws Exception {
        server.data.put("logon.tokenSeconds", 2);
        logOnInBrowser();
        Thread.sleep(2500);
        // The next start logs on with the stored account, whose session has run out.
        Robolectric.buildActivity(NavigationActivity.class).setup();
        next(LogonActivity.class);
        settle();
        assertEquals("refresh_token", server.calls("POST", "/oauth/token").get(1).form("grant_type"));
        assertTrue(server.calls("POST", "/oauth/token").size() >= 2);
    }
}
