/*
 * Shows a player search list. initActivity builds a SearchController over the root view and the
 * forwarding listener, registers an a_2 built with 7 and this fragment as the listener's player
 * listener, and shows the adapter. onStart reruns the search with the current query text, and
 * onStop clears the search field's focus. A selected player is forwarded to the listener's
 * showPlayerInfo.
 */
package com.sap.sports.scoutone.application.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.livedata.a_2;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.ListenerForwardingFragment;
import com.sap.sports.scoutone.person.SearchController;
import com.sap.sports.scoutone.person.SearchPlayer;
import com.sap.sports.scoutone.person.SearchPlayerListener;

public class SearchPlayerFragment extends ListenerForwardingFragment
        implements SearchPlayerListener {

    public SearchController presenter;

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list_fragment, container, false);
        return rootView;
    }

    /** {@inheritDoc} */
    @Override
    public void initActivity()
            throws GoBackException, RestartAppException {
        super.initActivity();

        this.presenter = new SearchController(account, rootView, listener);
        listener.setPlayerListener(new a_2(7, this));

        this.presenter.showAdapter(SearchPlayerFragment.this);
    }

    /** {@inheritDoc} */
    @Override
    public void onStart() {
        super.onStart();
        // The search repeats with the text left in the field; presenter is dereferenced without a
        // null check, so initActivity must have run before onStart.
        this.presenter.search(this.presenter.searchView.getQuery().toString());
    }

    /** {@inheritDoc} */
    @Override
    public void onStop() {
        super.onStop();
        this.presenter.searchView.clearFocus();
    }

    /** {@inheritDoc} */
    @Override
    public void onPlayerSelected(SearchPlayer player) {
        // The two extra arguments are passed as null.
        listener.showPlayerInfo(player, null, null);
    }

}
