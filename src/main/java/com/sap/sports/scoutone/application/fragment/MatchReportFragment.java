/*
 * Shows a match report as a list. onCreateView inflates the layout, and initActivity finds the
 * RecyclerView and attaches a ReportAdapter of kind 0. onStart then loads the report, the scouting
 * request, the match item and the competition name into public fields, which the adapter's holders
 * read while binding. A Configuration broadcast for this account rebinds all rows, and selecting
 * the fragment again rebinds the last selected row.
 */
package com.sap.sports.scoutone.application.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.persistence.sync.PersistenceViewHelper;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.ReportForwardingFragment;
import com.sap.sports.scoutone.match.MatchItem;
import com.sap.sports.scoutone.matchreport.MatchReport;
import com.sap.sports.scoutone.request.ScoutingRequest;

import app.competition.parse.CompetitionHeader;

import java.util.HashSet;

public class MatchReportFragment extends ReportForwardingFragment {

    /** The adapter creating the view holder and binders. */
    public ReportAdapter adapter;
    /** The match report. */
    public MatchReport matchReport;
    /** The competition name **/
    public String competitionName;
    /** The match item. */
    public MatchItem matchItem;
    /** The recycler view. */
    public RecyclerView recyclerView;
    /** The scouting request. */
    public ScoutingRequest scoutingRequest;

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in the inherited field because initActivity looks up the list
        // inside it.
        rootView = inflater.inflate(R.layout.match_report_fragment, container, false);
        return rootView;
    }

    @Override
    public void initActivity()
            throws GoBackException, RestartAppException {
        super.initActivity();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        adapter = new ReportAdapter(this, 0);
        recyclerView.setAdapter(adapter);
    }

    /** {@inheritDoc} */
    @Override
    public void onStart() {
        super.onStart();
        // Holders read matchReport, scoutingRequest and matchItem while binding, so these fields
        // need values before rows are bound; ReportChapterViewHolder reads matchReport without a
        // null check.
        matchReport = (MatchReport) getChapterItem();
        scoutingRequest = getScoutingRequest();
        matchItem = (MatchItem) getReportItem();
        // Without a match item, competitionName keeps its previous value, which is null at first.
        if (matchItem != null) {
            competitionName = CompetitionHeader.forAccount(account).findCompetition(matchItem.competitionId)
                    .getName();
        }
        onSaveReport();
    }

    @Override
    public HashSet<String> createActions() {
        // The single action name here is the same one onBroadcast requires.
        HashSet<String> set = new HashSet<>();
        set.add("Configuration");
        return set;
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        // All three checks must pass: the intent is for this account, its reason mask includes
        // 231, and its action is Configuration.
        if (isForAccount(intent) && PersistenceViewHelper.isReasonInMask(231, intent) &&
                "Configuration".equals(intent.getAction())) {
            adapter.refreshAll();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The check is strictly greater than zero, so a selectedIndex of 0 never triggers a
        // refresh; the null check covers calls made before initActivity created the adapter.
        if (selected && this.adapter != null && this.adapter.selectedIndex > 0) {
            this.adapter.refreshItem(this.adapter.selectedIndex);
        }
    }

}
