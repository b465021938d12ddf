/*
 * Event fragment that lists the players of one of the match's two teams through a
 * LineupController, with two toggle buttons working as an exclusive switch between the teams.
 * initActivity looks up the views and builds the controller from the account's stored SportsType.
 * EventObserver drives loadEventPlayers and loadRequestPlayers when data changes, and onStart
 * relabels the toggles. The fragment listens for Match, Request and SportsType broadcasts, and
 * uses the last one to supply a sports type the controller still lacks.
 */
package com.sap.sports.scoutone.application.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.persistence.sync.PersistenceViewHelper;
import app.sportstype.SportsTypePersistable;

import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.BaseEventFragment;
import com.sap.sports.scoutone.sportstype.SportsType;

import java.util.HashSet;
import java.util.Objects;

public class SportsTypeFragment extends BaseEventFragment {

    public ToggleButton firstToggle;
    public ToggleButton secondToggle;
    public RecyclerView sportsTypeList;
    public LineupController sportsTypeAdapter;

    /** The view model of the match shown, under the name the lineup's player markers use. */
    public final app.lineup.EventInfo getEventInfo() {
        return viewModel;
    }

    /** Opens the player's detail in the context of the event. */
    public final void openPlayer(com.sap.sports.scoutone.person.Player player, String eventType, String eventId) {
        showPlayerInfo(player, eventId, eventType);
    }

    @Override
    public final HashSet createActions() {
        HashSet set = new HashSet<>();
        set.add("Match");
        set.add("Request");
        set.add("SportsType");
        return set;
    }

    @Override
    public final void loadEventPlayers() {
        // Nothing is shown until match data has arrived; then a checked first toggle selects the
        // first team, and otherwise the second.
        if (viewModel.matchData.getValue() != null)
            this.sportsTypeAdapter.setTeam(this.firstToggle.isChecked() ? viewModel.teams.getFirstTeam() : viewModel.teams.getSecondTeam());
    }

    /**
     * Request data changes only the toggle labels and selection, not the team listed.
     */
    @Override
    public final void loadRequestPlayers() {
        updateToggles();
    }

    @Override
    public final void initActivity() throws GoBackException, RestartAppException {
        // super sets activity and account, which the layout manager and controller below need;
        // rootView was already set by onCreateView.
        super.initActivity();

        firstToggle = rootView.findViewById(2131297041);
        secondToggle = rootView.findViewById(2131297042);
        sportsTypeList = rootView.findViewById(2131297043);
        sportsTypeList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // If no sports type is stored yet, onBroadcast supplies one later, as it does while the
        // controller's sportsType is null.
        sportsTypeAdapter = new LineupController(this, this.account, (SportsType) SportsTypePersistable.forAccount(this.account).getValue());

        this.firstToggle.setOnClickListener(new MultiActionClickListener(0, this));
        this.secondToggle.setOnClickListener(new ActionButtonClickListener(0, this));
    }

    /**
     * Relabels a toggle only when a first team name exists and only where its text differs, then
     * ensures exactly one toggle is checked. Example: with neither checked, the second is
     * selected; if the second is checked it is kept; otherwise the first is kept.
     */
    public final void updateToggles() {
        if (viewModel.teams.getFirstTeamName() != null) {
            if (!Objects.equals(viewModel.teams.getFirstTeamName(), this.firstToggle.getText().toString())) {
                this.firstToggle.setTextOff(viewModel.teams.getFirstTeamName());
                this.firstToggle.setTextOn(viewModel.teams.getFirstTeamName());
            }
            if (!Objects.equals(viewModel.teams.getSecondTeamName(), this.secondToggle.getText().toString())) {
                this.secondToggle.setTextOff(viewModel.teams.getSecondTeamName());
                this.secondToggle.setTextOn(viewModel.teams.getSecondTeamName());
            }
        }

        if (!this.secondToggle.isChecked() && !this.firstToggle.isChecked()) {
            this.selectToggle(this.secondToggle);
            return;
        }

        this.selectToggle(this.secondToggle.isChecked() ? this.secondToggle : this.firstToggle);
    }

    @Override
    public final void onBroadcast(Intent intent) {
        super.onBroadcast(intent);

        // Acts only on broadcasts for this account whose reason passes the mask check, and of
        // those only on SportsType; a sports type that is already set is kept.
        if (this.isForAccount(intent) && PersistenceViewHelper.isReasonInMask(231, intent)) {
            if ("SportsType".equals(intent.getAction())) {
                if (sportsTypeAdapter != null && !(sportsTypeAdapter.sportsType != null)) {
                    sportsTypeAdapter.setSportsType((SportsType) SportsTypePersistable.forAccount(account).getValue());
                    sportsTypeAdapter.refresh();
                }
            }

        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept for initActivity, which runs later and looks up the toggles and the
        // list in it.
        return rootView = inflater.inflate(2131492969, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();

        updateToggles();

        // The controller is refreshed here only while the list has no adapter attached.
        if (sportsTypeList.getAdapter() == null) {
            sportsTypeAdapter.refresh();
        }
    }

    /**
     * The checked toggle is also disabled, so tapping it again cannot uncheck it, and the other
     * toggle is enabled. Passing any button other than secondToggle selects the first.
     */
    public final void selectToggle(ToggleButton newToggle) {
        if (newToggle == this.secondToggle) {
            this.firstToggle.setChecked(false);
            this.firstToggle.setEnabled(true);
            this.secondToggle.setChecked(true);
            this.secondToggle.setEnabled(false);
        } else {
            this.firstToggle.setChecked(true);
            this.firstToggle.setEnabled(false);
            this.secondToggle.setChecked(false);
            this.secondToggle.setEnabled(true);
        }
    }
}
