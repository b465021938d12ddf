package com.sap.sports.scoutone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.SemanticsNodeInteraction;
import androidx.compose.ui.test.SemanticsNodeInteractionCollection;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.EditRequestActivity;
import com.sap.sports.scoutone.application.StartActivity;
import com.sap.sports.scoutone.application.fragment.EventHostFragment;

import app.lineup.RequestCache;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.StandInServer;

/** R1-R5: the request list, a request's detail, creating and editing a request, my status on it. */
public class RequestsTest extends HomeBase {
    static final String STATUS = ".*/rest/scoutingRequest/MATCH/m1";
    static final String EVENT_REQUEST = ".*/rest/scoutingRequests/SCOUTING_EVENT/e1";
    static final String EVENT_STATUS = ".*/rest/scoutingRequest/SCOUTING_EVENT/e1";

    /** Finds the editor's Compose dialogs. */
    @Rule
    public final ComposeTestRule compose = AndroidComposeTestRule_androidKt.createEmptyComposeRule(kotlin.coroutines.EmptyCoroutineContext.INSTANCE);

    /** The one call of a kind the app sent, as JSON. */
    JSONObject sent(String method, String path) throws Exception {
        List<StandInServer.Call> calls = server.calls(method, path);
        assertEquals(method + " " + path, 1, calls.size());
        return new JSONObject(calls.get(0).body.isEmpty() ? "{}" : calls.get(0).body);
    }

    void search(String query) {
        home.scoutFragment.searchView.setQuery(query, true);
        settle();
    }

    /** R1: my requests first, all on the second tab, narrowed by a search of all words. */
    @Test
    public void requestListShowsMineAllAndSearchResults() throws Exception {
        openHome();
        assertEquals(Arrays.asList("e1", "m1"), listed());
        assertEquals(home.getString(R.string.searchQueryHint), String.valueOf(home.scoutFragment.searchView.getQueryHint()));
        // Each row shows my status's icon.
        assertNotNull(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) row("m1").findViewById(R.id.request_status_icon)).getDrawable()).getBitmap());
        TabLayout tabs = home.scoutFragment.tabLayout;
        tabs.getTabAt(1).select();
        settle();
        assertEquals(3, listed().size());
        search("kim example");
        assertEquals(Set.of("m1", "m3"), new HashSet<>(listed()));
        search("kim rovers");
        assertEquals(List.of("m1"), listed());
        search("rovers youth");
        assertEquals(List.of(), listed());
        assertTrue(texts(home.scoutFragment.recyclerView), texts(home.scoutFragment.recyclerView).contains("No scouting requests from"));
    }

    /** R1: a requested id opens that request's detail once the list has loaded it. */
    @Test
    public void requestedIdOpensItsDetail() throws Exception {
        openHome();
        Intent intent = new Intent(home, StartActivity.class).putExtra("accountId", home.account.accountId).putExtra("requestId", "e1");
        home = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        settle();
        assertTrue(shown() instanceof EventHostFragment);
        assertEquals("e1", shown().getArguments().getString("requestId"));
    }

    /** R2: a request's detail shows the event's tabs and my status on the request. */
    @Test
    public void requestDetailShowsTheEventAndMyStatus() throws Exception {
        openHome();
        assertTrue(row("e1").performClick());
        settle();
        EventHostFragment detail = (EventHostFragment) shown();
        assertEquals("e1", detail.getArguments().getString("requestId"));
        // A scouting event has details, players and its info, no line-ups.
        assertEquals(3, detail.tabLayout.getTabCount());
        String shown = texts(detail.getView());
        assertTrue(shown, shown.contains(home.getString(R.string.request_status_accepted)));
    }

    /** R2: a match request's detail shows each team's name by its badge and the request's details; its delete button deletes it once confirmed. */
    @Test
    public void matchRequestDetailShowsItsDetailsAndDeletes() throws Exception {
        openHome();
        assertTrue(row("m1").performClick());
        settle();
        String shown = texts(shown().getView());
        assertTrue(shown, shown.startsWith("FC Example|2 : 1|Example Rovers|") && shown.contains("Watch the striker"));
        android.widget.Button delete = row(shown().getView().findViewById(R.id.details), R.id.item_report_start_request_button).findViewById(R.id.item_report_start_request_button);
        assertEquals(home.getString(R.string.delete_request), delete.getText().toString());
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        sent("DELETE", ".*/rest/scoutingRequests/MATCH/m1");
    }

    /** R3: "create request" in a match's menu of the events tab opens the editor, which offers the stored scouts (busy ones under their header) and the request types; saving creates the request. */
    @Test
    public void requestCreatedFromTheEventList() throws Exception {
        openHome();
        click(R.id.bottom_navigation_events);
        // m2 (tomorrow) has no request yet, so its row offers to create one.
        assertTrue(row(home.findViewById(R.id.event_list_view), R.id.match_create_request, "Example Rovers").findViewById(R.id.match_create_request).performClick());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        settle();
        EditRequestActivity editor = next(EditRequestActivity.class).get();
        settle();
        // The scouts stored at logon are offered, Kim Observer, busy then, under the busy header; added, Kim goes with the request, in the stored list's order (Kim before the user, Sam).
        editor.viewModel.getBusyScoutIds().add("SCOUT-2");
        tap(home.getString(R.string.request_scouts_section));
        assertTrue(top(home.getString(R.string.request_scouts_busy)) < top("Kim Observer"));
        tap("Kim Observer");
        tap(home.getString(R.string.player_selection_done));
        // So does the configuration's request type picked.
        tap(home.getString(R.string.request_types));
        tap("Match");
        tap(home.getString(R.string.player_selection_done));
        editor.saveRequest();
        settle();
        JSONObject created = sent("POST", ".*/rest/scoutingRequests");
        assertEquals("m2", created.getString("entityId"));
        JSONArray scouts = created.getJSONArray("scouts");
        assertEquals("SCOUT-2", scouts.getJSONObject(0).getString("scoutId"));
        assertEquals("P1", scouts.getJSONObject(1).getString("scoutId"));
        assertEquals("RT-1", created.getJSONArray("scoutingRequestTypes").getString(0));
        assertEquals("OPEN", RequestCache.fromDatabase(home.account).findRequestById("m2").myStatus);
    }

    /** R3: the button of a requestable match's detail opens its actions; "New request" creates the request. */
    @Test
    public void requestCreatedFromAMatchDetail() throws Exception {
        openHome();
        click(R.id.bottom_navigation_events);
        assertTrue(row(home.findViewById(R.id.event_list_view), R.id.match_create_request, "Example Rovers").performClick());
        settle();
        assertTrue(home.primaryFab.performClick());
        assertEquals(home.getString(R.string.title_event_new_request), home.rightLabel.getText().toString());
        assertTrue(home.rightFab.performClick());
        settle();
        assertEquals("m2", sent("POST", ".*/rest/scoutingRequests").getString("entityId"));
    }

    /** R4: back in the editor with a change asks: Cancel leaves it unsent, Save sends the changed request (its ticket status, shown from the request's, chosen anew) with only the requested players. */
    @Test
    public void editedRequestIsSent() throws Exception {
        EditRequestActivity editor = openEditor();
        editor.viewModel.getComments().setValue("Leave it");
        editor.getOnBackPressedDispatcher().onBackPressed();
        tap(home.getString(R.string.dialog_cancel));
        assertTrue(editor.isFinishing());
        assertEquals(0, server.calls("PUT", EVENT_REQUEST).size());

        editor = Robolectric.buildActivity(EditRequestActivity.class, new Intent(home, EditRequestActivity.class)
                .putExtra("accountId", home.account.accountId).putExtra("eventId", "e1").putExtra("eventType", "SCOUTING_EVENT")).setup().get();
        editor.viewModel.getComments().setValue("Bring the camera");
        tap(home.getString(R.string.ticket_not_required));
        tap(home.getString(R.string.ticket_ordered));
        editor.getOnBackPressedDispatcher().onBackPressed();
        tap(home.getString(R.string.save));
        assertTrue(editor.isFinishing());
        JSONObject changed = sent("PUT", EVENT_REQUEST);
        assertEquals("Bring the camera", changed.getString("comments"));
        assertEquals("ordered", changed.getString("ticketStatus"));
        assertEquals("P1", changed.getJSONArray("scouts").getJSONObject(0).getString("scoutId"));
        // Neither player of the tournament was requested.
        assertEquals(0, changed.getJSONArray("players").length());
    }

    /** Taps what the editor (or its dialog) opened last shows with the text. */
    void tap(String text) {
        compose.waitForIdle();
        SemanticsNodeInteractionCollection buttons = compose.onAllNodes(FiltersKt.hasText(text, false, true).and(FiltersKt.hasClickAction()), false);
        SemanticsNodeInteraction button = buttons.get(buttons.fetchSemanticsNodes(true, "").size() - 1);
        // One below the screen's fold is scrolled to first, as the user does.
        if (FiltersKt.hasAnyAncestor(FiltersKt.hasScrollAction()).matches(button.fetchSemanticsNode(""))) {
            ActionsKt.performScrollTo(button);
        }
        ActionsKt.performClick(button);
        compose.waitForIdle();
        settle();
    }

    /** How far down its window the last node with the text stands. */
    float top(String text) {
        List<androidx.compose.ui.semantics.SemanticsNode> nodes = compose.onAllNodes(FiltersKt.hasText(text, false, true), false).fetchSemanticsNodes(true, "");
        return nodes.get(nodes.size() - 1).getBoundsInRoot().getTop();
    }

    /** R4: delete removes the request; end, once confirmed, sets my status to done. */
    @Test
    public void deleteAndEndARequest() throws Exception {
        EditRequestActivity editor = openEditor();
        assertTrue(shadowOf(editor).clickMenuItem(R.id.action_end_request));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("DONE", sent("PUT", EVENT_STATUS).getString("status"));

        editor = Robolectric.buildActivity(EditRequestActivity.class, new Intent(home, EditRequestActivity.class)
                .putExtra("accountId", home.account.accountId).putExtra("eventId", "e1").putExtra("eventType", "SCOUTING_EVENT")).setup().get();
        assertTrue(shadowOf(editor).clickMenuItem(R.id.action_delete_request));
        settle();
        sent("DELETE", EVENT_REQUEST);
        assertEquals(null, RequestCache.fromDatabase(home.account).findRequestById("e1"));
    }

    /** R5: a long click on my request offers the statuses; the chosen one is sent, the one I already have is not. */
    @Test
    public void myStatusIsSent() throws Exception {
        openHome();
        assertTrue(row("m1").performLongClick());
        choose(R.id.status_open_request);
        assertEquals(0, server.calls("PUT", STATUS).size());
        assertTrue(row("m1").performLongClick());
        choose(R.id.status_accept_request);
        assertEquals("ACCEPT", sent("PUT", STATUS).getString("status"));
        assertEquals("ACCEPT", RequestCache.fromDatabase(home.account).findRequestById("m1").myStatus);
    }

    void choose(int itemId) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu.getMenu().findItem(itemId));
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        settle();
    }

    /** The editor of request e1, opened by its detail's edit button. */
    EditRequestActivity openEditor() throws Exception {
        openHome();
        assertTrue(row("e1").performClick());
        settle();
        started();
        assertNotNull(home.secondaryFab.getDrawable());
        click(R.id.header_action);
        EditRequestActivity editor = next(EditRequestActivity.class).get();
        settle();
        return editor;
    }

    /** The innermost row of a list (or of a list in its rows) that shows all the texts and the view visible. */
    static View row(RecyclerView list, int visible, String... text) {
        View found = find(list, visible, text);
        if (found == null) {
            throw new AssertionError(Arrays.toString(text) + " not in " + texts(list));
        }
        return found;
    }

    static View find(View view, int visible, String... text) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 8000);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View inner = find(((android.view.ViewGroup) view).getChildAt(i), visible, text);
                if (inner != null) {
                    return inner;
                }
            }
        }
        String shown = texts(view);
        boolean all = view.getParent() instanceof RecyclerView && view.findViewById(visible) != null && view.findViewById(visible).getVisibility() == View.VISIBLE;
        for (String t : text) {
            all &= shown.contains(t);
        }
        return all ? view : null;
    }
}
