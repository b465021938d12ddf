package com.sap.sports.scoutone.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.PlayerTabsFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.Map;

/** S3 and S4: a player's profile, details and scouting status. */
public class PlayerProfileTest extends PlayersBase {
    @Test
    public void searchResultOpensTheProfileWithItsFiveTabs() throws Exception {
        PlayerTabsFragment profile = openPlayer("must", "Max Mustermann");
        assertEquals("p1", profile.playerId);
        assertEquals(5, ((TabLayout) profile.tabLayout).getTabCount());
        assertTrue(screen().toString(), screen().contains("Max Mustermann"));
        // The title names the player, not the search screen it was opened from.
        assertEquals("Max Mustermann", home.messageText.getText().toString());
        assertEquals(1, server.calls("GET", ".*/playerInfo/p1").size());
    }

    @Test
    public void detailsShowTheClubAndTheStatusDialogSendsTheChosenStatuses() throws Exception {
        // Erik has no status yet; the club has a third one. No reports: their rows are another
        // area's (and don't bind yet).
        ((java.util.Collection<?>) server.data.get("reports.reports")).clear();
        ((JSONObject) server.data.get("reports.configuration")).getJSONArray("scoutingStatus")
                .put(new JSONObject("{scoutingStatusId:'st3',text:'Loan',color:'#1565C0',active:true}"));
        // His exact position is the third of the sports type's; it is shown, not his position.
        ((Map<String, JSONObject>) server.data.get("players.persons")).get("p3").getJSONArray("teamAssignments").getJSONObject(0).put("exactPosition", "CM");
        PlayerTabsFragment profile = openPlayer("erik", "Erik Example");
        selectTab(profile.getView(), 2);
        RecyclerView details = profile.childFragments[2].getView().findViewById(R.id.player_detail_list);
        details.scrollToPosition(details.getAdapter().getItemCount() - 1);
        settle();
        List<String> shown = screen();
        assertTrue(shown.toString(), shown.contains("Example Rovers") && shown.contains("CM"));
        details.scrollToPosition(1);
        settle();
        // The status row says what it is, with no status too.
        click("Scouting status");
        DialogFragment dialog = (DialogFragment) profile.getChildFragmentManager().findFragmentByTag("fragment_scouting_status");
        AlertDialog window = (AlertDialog) dialog.getDialog();
        click(window.getWindow().getDecorView(), "Sign");
        click(window.getWindow().getDecorView(), "Loan");
        window.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        String sent = server.calls("PUT", ".*/playerInfo/p3/scoutingStatus").get(0).body;
        assertEquals(2, new JSONObject(sent).getJSONArray("scoutingStatusIds").length());
        JSONArray stored = ((Map<String, JSONObject>) server.data.get("players.persons")).get("p3").getJSONArray("scoutingStatus");
        assertTrue(stored.toString(), stored.toString().contains("\"Sign\"") && stored.toString().contains("\"Loan\""));
        assertTrue(screen().toString(), screen().toString().contains("Loan"));
    }
}
