package com.sap.sports.scoutone.application.fragment;

import androidx.appcompat.widget.SearchView;

import app.lineup.SuggestionFilter;

/**
 * Query listener of the scouting request list (kind 0): a submitted query only takes the focus
 * from the search view, every change of the text filters the requests.
 */
public final class SearchViewApplicator implements SearchView.OnQueryTextListener {
    public final int kind;
    public final ScoutingFragment owner;

    public SearchViewApplicator(int kind, ScoutingFragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        owner.searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        new SuggestionFilter(owner.adapter).filter(newText);
        return true;
    }
}
