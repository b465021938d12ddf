/*
 * Shows a RecyclerView driven by a MatchLocationInfo adapter. initActivity finds the list in the
 * rootView that onCreateView inflated, attaches the adapter and reads the account's sports type.
 * loadEventPlayers refreshes the adapter, while loadRequestPlayers does nothing here.
 */
package com.sap.sports.scoutone.application.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.sportstype.SportsTypePersistable;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.BaseEventFragment;
import com.sap.sports.scoutone.sportstype.SportsType;

import java.util.HashSet;

public class RequestListFragment2 extends BaseEventFragment {

    public SportsType sportsType;
    public MatchLocationInfo requestAdapter;

    @SuppressWarnings("nls")
    @Override
    public final void initActivity() throws GoBackException, RestartAppException {
        super.initActivity();

        // rootView is only assigned in onCreateView, so this lookup depends on the layout having
        // been inflated first.
        RecyclerView list = rootView.findViewById(R.id.recycler_view);
        requestAdapter = new MatchLocationInfo(this);
        list.setAdapter(requestAdapter);

        sportsType = (SportsType) SportsTypePersistable.forAccount(account).getValue();
    }

    @Override
    public final HashSet createActions() {
        final var actions = new HashSet();
        // This is the single action name returned for this fragment, in the same way
        // TeamSquadFragment returns the action its onBroadcast checks.
        actions.add("Request");
        return actions;
    }

    @Override
    public final void loadRequestPlayers() {
    }

    @Override
    public final void loadEventPlayers() {
        // The adapter is reloaded and rebuilt before notifyDataSetChanged, so the redraw sees the
        // updated contents.
        requestAdapter.reload();
        requestAdapter.rebuild();
        requestAdapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.fragment_recycleview, container, false);
    }

}
