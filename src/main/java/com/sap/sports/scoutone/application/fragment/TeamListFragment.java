/*
 * Shows a searchable team list and stores teams updated from it. initActivity creates a
 * SearchBarController over the root view and attaches a BaseAdapter built for the account's sports
 * type, with this fragment as the update listener. onStart submits the current query and onStop
 * clears focus. onTeamUpdated stamps the team with the current time, saves it in the account's
 * TeamRepository and then asks the listener to show it.
 */
package com.sap.sports.scoutone.application.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.sportstype.SportsTypePersistable;
import app.ui.search.SearchBarController;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.ListenerForwardingFragment;
import com.sap.sports.scoutone.sportstype.SportsType;
import com.sap.sports.scoutone.team.DetailedTeam;

import app.team.BaseAdapter;
import app.team.TeamRepository;
import app.team.TeamUpdateListener;

public class TeamListFragment extends ListenerForwardingFragment implements TeamUpdateListener {

    public SearchBarController controller;

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getContext();
        rootView = inflater.inflate(R.layout.dialog_team_selection, container, false);
        return rootView;
    }

    /** {@inheritDoc} */
    @Override
    public void initActivity() throws GoBackException, RestartAppException {
        super.initActivity();
        this.controller = new SearchBarController(this.account, this.rootView);
        // The account's stored sports type is cast to SportsType and passed to the adapter.
        var sportsType = (SportsType) SportsTypePersistable.forAccount(this.account).get();
        // The controller's copyAction is passed as the adapter's Context, and the adapter is
        // stored on the controller before it is attached to the controller's list view.
        var teamAdapter = new BaseAdapter(this.account, (Context) this.controller.copyAction, sportsType, this);
        this.controller.adapter = teamAdapter;
        ((RecyclerView) this.controller.listView).setAdapter(teamAdapter);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The controller's pasteAction is used as the SearchView; submitting its current text on
        // start reruns the query left in the field.
        this.controller.submitQuery(((SearchView) this.controller.pasteAction).getQuery().toString());
    }

    /** {@inheritDoc} */
    @Override
    public void onStop() {
        super.onStop();
        ((SearchView) this.controller.pasteAction).clearFocus();
    }

    @Override
    public void onTeamUpdated(DetailedTeam team) {
        // The timestamp is set before saving, so the stored copy carries it; it is in milliseconds
        // since the epoch.
        team.updatedAt = System.currentTimeMillis();
        TeamRepository.forAccount(this.account).save(team);
        // The team is shown only after the save call returns.
        this.listener.showTeam(team, null);
    }

}
