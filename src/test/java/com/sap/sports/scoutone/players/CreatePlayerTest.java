/*
 * Drives player creation from the player search. The search's clear button, described as "Create
 * player", starts CreatePlayerActivity for a result; the test builds the form from that intent,
 * fills it, submits it and passes the result back to home. The field started carries the request
 * intent from openForm to that hand-back. The second test checks the form's validation: its field
 * errors, the visibility of the create button, and that nothing is posted while the form is
 * invalid.
 */
package com.sap.sports.scoutone.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.TextInputLayout;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.CreatePlayerActivity;
import com.sap.sports.scoutone.application.fragment.SearchTabsFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** S6: create a player from the player search, and the form's validation. */
public class CreatePlayerTest extends PlayersBase {
    /**
     * Holds the intent home started for a result. openForm sets it, and receiveResult needs the
     * same intent so home matches the answer to its request.
     */
    Intent started;

    /** Searches a name nobody has and opens the form with the search's create button. */
    CreatePlayerActivity openForm(String query) throws Exception {
        SearchTabsFragment search = openSearch();
        // The query matches no player, and the form later receives it as the last name; "neumann"
        // arrives as "Neumann".
        searchPlayer(query);
        // The search's button that opens the form says what it does.
        assertEquals("Create player", search.personTab.presenter.clearButton.getContentDescription());
        // The clear button's content description says it creates a player.
        assertTrue(search.personTab.presenter.clearButton.performClick());
        // Robolectric only records the start, so the test takes the intent and its request from
        // home's queue of activities started for a result.
        ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        started = forResult.intent;
        assertEquals(CreatePlayerActivity.class.getName(), started.getComponent().getClassName());
        // Building the form from the captured intent hands it the extras the search put in, such
        // as the searched name.
        CreatePlayerActivity form = Robolectric.buildActivity(CreatePlayerActivity.class, started).setup().get();
        settle();
        return form;
    }

    /** Picks a club in the form's club dialog. */
    void chooseClub(CreatePlayerActivity form, String query, String name) {
        // Clicking the club field opens teamDialog, whose search box has the hint "Search teams".
        assertTrue(form.binding.teamText.performClick());
        View dialog = form.teamDialog.getWindow().getDecorView();
        assertEquals("Search teams", find(dialog, SearchView.class).getQueryHint().toString());
        // Passing false types the query without submitting it; settle() lets the club list load
        // before the club is clicked by its name.
        find(dialog, SearchView.class).setQuery(query, false);
        settle();
        click(dialog, name);
    }

    @Test
    public void createdPlayerIsSentAndReturnedToTheSearch() throws Exception {
        CreatePlayerActivity form = openForm("neumann");
        assertEquals("Neumann", form.binding.lastNameText.getText().toString());
        assertTrue(form.getSupportActionBar().getCustomView().findViewById(R.id.header_title).isShown());
        form.binding.firstNameText.setText("Nils");
        // Example Rovers is the club the server later receives as teamId t2.
        chooseClub(form, "rovers", "Example Rovers");
        AutoCompleteTextView position = (AutoCompleteTextView) form.binding.positionView;
        // The position is chosen from the field's drop-down menu (the field itself takes no input).
        form.findViewById(R.id.lineup_position_layout).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        settle();
        // The item at index 1, the second entry, is the one the server receives as position FW.
        assertTrue(shadowOf(form.getApplication()).getLatestListPopupWindow().performItemClick(1));
        // The chosen position sits under the field's label, as the other fields' texts do.
        assertEquals(form.binding.jerseyNumberText.getPaddingTop(), position.getPaddingTop());
        // An alpha of 255 means the position text is fully opaque, not drawn faded like a hint.
        assertEquals(255, android.graphics.Color.alpha(position.getCurrentTextColor()));
        form.binding.jerseyNumberText.setText("23");
        // The membership's end is picked too (its picker offers a year from today).
        assertTrue(form.binding.memberPeriod.memberToText.performClick());
        // Confirming the picker accepts its preset end date.
        form.memberToPicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Only when every required field is filled does the create button become visible, with an
        // icon.
        assertEquals(View.VISIBLE, form.binding.createButton.getVisibility());
        assertNotNull(form.binding.createButton.getDrawable());
        assertTrue(form.binding.createButton.performClick());
        settle();

        // Reads the body of the first player post as JSON to compare it with the form's input.
        JSONObject sent = new JSONObject(server.calls("POST", ".*/rest/players").get(0).body);
        assertEquals("Nils", sent.getString("firstName"));
        assertEquals("t2", sent.getString("teamId"));
        assertEquals("FW", sent.getString("position"));
        assertEquals("23", sent.getString("shirtNumber"));
        // The form finishes with RESULT_OK and a personId extra; if the id is missing, the failure
        // message prints the server's stored persons.
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        String personId = shadowOf(form).getResultIntent().getStringExtra("personId");
        assertNotNull(server.data.get("players.persons").toString(), personId);

        // Handing the result back under the original request intent makes home's search list show
        // the new "Nils Neumann".
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        settle();
        assertTrue(screen().toString(), screen().contains("Nils Neumann"));
        // The server answers the player as sent: the membership's dates, no details that weren't sent.
        JSONObject kept = ((Map<String, JSONObject>) server.data.get("players.persons")).get(personId);
        JSONObject membership = kept.getJSONArray("teamAssignments").getJSONObject(0);
        assertEquals(sent.getString("memberFrom"), membership.getString("startDate"));
        assertEquals(sent.getString("memberTo"), membership.getString("endDate"));
        assertFalse(kept.toString(), kept.has("height"));
    }

    @Test
    public void formAsksForOneNameAClubAndTheMembershipStart() throws Exception {
        // Right after opening, the last name is prefilled, so the first name has no error while
        // the club field does and the button stays hidden.
        CreatePlayerActivity form = openForm("neumann");
        TextInputLayout first = (TextInputLayout) form.binding.firstNameLayout;
        TextInputLayout last = (TextInputLayout) form.binding.lastNameLayout;
        TextInputLayout club = (TextInputLayout) form.binding.teamLayout;
        // One name is enough; the club is missing.
        assertNull(first.getError());
        assertNotNull(club.getError());
        assertEquals(View.GONE, form.binding.createButton.getVisibility());
        // No name at all marks both name fields.
        form.binding.lastNameText.setText("");
        settle();
        assertNotNull(first.getError());
        assertNotNull(last.getError());
        form.binding.firstNameText.setText("Nils");
        assertNull(last.getError());
        // The query "fc" finds FC Example, and choosing it clears the club error.
        chooseClub(form, "fc", "FC Example");
        settle();
        assertNull(club.getError());
        assertEquals(View.VISIBLE, form.binding.createButton.getVisibility());
        // The membership start is required too.
        form.binding.memberPeriod.memberFromText.setText("");
        form.binding.firstNameText.setText("Nina");
        settle();
        assertNotNull(((TextInputLayout) form.binding.memberPeriod.memberFromLayout).getError());
        assertEquals(View.GONE, form.binding.createButton.getVisibility());
        // The button was never pressed while the form was valid, so no player was posted.
        assertTrue(server.calls("POST", ".*/rest/players").isEmpty());
    }
}
