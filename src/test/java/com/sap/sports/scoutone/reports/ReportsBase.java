package com.sap.sports.scoutone.reports;

import androidx.compose.ui.test.FindersKt;
import androidx.compose.ui.test.SemanticsNodeInteraction;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;

import com.sap.sports.scoutone.AppTest;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.StartActivity;
import com.sap.sports.scoutone.application.fragment.ReportListFragment;

import android.view.View;

import com.sap.sports.scoutone.application.fragment.PlayerTabsFragment;

import org.json.JSONObject;
import org.junit.Rule;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** Logon and the reports tab for the reports' and notes' tests. */
abstract class ReportsBase extends AppTest {
    /** Finds the Compose screens that the app's own activities show. */
    @Rule
    public final ComposeTestRule compose = AndroidComposeTestRule_androidKt.createEmptyComposeRule(kotlin.coroutines.EmptyCoroutineContext.INSTANCE);

    StartActivity home;

    /** Logs on and opens the reports tab of the bottom navigation; returns its fragment. */
    ReportListFragment openReportList() throws Exception {
        home = logOn();
        settle();
        home.findViewById(R.id.bottom_navigation_reports).performClick();
        settle();
        compose.waitForIdle();
        return (ReportListFragment) home.fragments[3];
    }

    /** Opens the reports tab and there the player's page (a click on the player of a report card). */
    PlayerTabsFragment openPlayer(String name) throws Exception {
        openReportList();
        text(name).click();
        settle();
        return (PlayerTabsFragment) home.getSupportFragmentManager().findFragmentById(R.id.top);
    }

    /** The reports the stand-in server keeps (a test may add some before the app asks). */
    @SuppressWarnings("unchecked")
    List<JSONObject> serverReports() {
        return (List<JSONObject>) server.data.get("reports.reports");
    }

    /** The JSON bodies the app sent with this method to paths matching the pattern. */
    List<JSONObject> sent(String method, String path) throws Exception {
        List<JSONObject> bodies = new ArrayList<>();
        for (StandInServer.Call call : server.calls(method, path)) {
            bodies.add(call.body.isEmpty() ? new JSONObject() : new JSONObject(call.body));
        }
        return bodies;
    }

    /** The shown row of a list that shows the text, scrolled to as a user would. */
    static View row(androidx.recyclerview.widget.RecyclerView list, String text) {
        // The next frame lays out what was shown last (a dialog's list, say).
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        for (int page = 0; page < 10; page++, list.scrollBy(0, list.getHeight() / 2)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shownTexts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError(text + " not shown in " + shownTexts(list));
    }

    /**
     * The page that the activity opened in the browser. A form-logon account has no OAuth token for
     * the web logon, so the app first restarts for credentials and then opens the page without it.
     */
    static android.content.Intent browsed(android.app.Activity activity) {
        for (android.content.Intent next; (next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (android.content.Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
        }
        throw new AssertionError("no page opened");
    }

    /** The dialog shown last. */
    static android.app.AlertDialog latestDialog() {
        return (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** The Compose node showing the text (or a text containing it). */
    SemanticsNode text(String text) {
        return new SemanticsNode(FindersKt.onNodeWithText(compose, text, true, false, false));
    }

    /** The Compose node with the test tag. */
    SemanticsNode tag(String tag) {
        return new SemanticsNode(FindersKt.onNodeWithTag(compose, tag, false));
    }

    /** A node and the user's actions on it. */
    final class SemanticsNode {
        final SemanticsNodeInteraction node;

        SemanticsNode(SemanticsNodeInteraction node) {
            this.node = node;
        }

        void click() {
            androidx.compose.ui.test.ActionsKt.performClick(node);
            compose.waitForIdle();
            settle();
        }

        void exists() {
            node.assertExists(null);
        }

        void gone() {
            node.assertDoesNotExist();
        }
    }
}
