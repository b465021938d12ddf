package com.sap.sports.scoutone.application.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.BaseEventFragment;
import com.sap.sports.scoutone.configuration.Configuration;
import com.sap.sports.scoutone.configuration.MatchReportScenario;
import com.sap.sports.scoutone.configuration.RatingSystem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.eventlist.ReportSectionAdapter;
import app.lineup.EventInfo;
import app.persistence.sync.PersistenceViewHelper;
import app.scouting.report.MatchReportRef;
import app.util.comparator.ConfigurationAccessor;

/**
 * The match reports of one match, a tab of the match detail. Its primary action creates a report:
 * with one configured scenario directly, with several through the scenario picker dialog
 * (ActionClickListener kind 2, whose rows call openScenario). A row opens the report.
 */
public class MatchReportFragment2 extends BaseEventFragment implements PersonLinkFragment {

    /** The match whose reports are listed, with the match item the report screens receive. */
    public static final class MatchSelection {
        public String eventId;
        public Serializable entityType;
        public EventInfo.Teams teams;

        public String getMatchId() {
            return eventId;
        }

        public Serializable getPayload() {
            return entityType;
        }

        public Serializable getScenarioKey() {
            return entityType;
        }
    }

    public final MatchSelection eventInfo = new MatchSelection();
    /** The same selection, under the name the scenario picker reads. */
    public final MatchSelection selection = eventInfo;
    public final ActionClickListener createAction = new ActionClickListener(2, this);
    public ReportSectionAdapter adapter;
    public RatingSystem ratingSystem;
    public List scenarios = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_recycleview, container, false);
        return this.rootView;
    }

    @Override
    public void initActivity() throws GoBackException, RestartAppException {
        super.initActivity();
        eventInfo.eventId = getEntityId();
        eventInfo.entityType = getMatchItem();
        eventInfo.teams = viewModel.teams;
        adapter = new ReportSectionAdapter(this);
        RecyclerView list = this.rootView.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
        loadConfiguration();
        loadReports();
    }

    @Override
    public HashSet createActions() {
        HashSet actions = new HashSet();
        actions.add(MatchReportRef.toReportKey(getEntityId()));
        actions.add("Configuration");
        return actions;
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        if (!isForAccount(intent) || !PersistenceViewHelper.isReasonInMask(231, intent)) {
            return;
        }
        if ("Configuration".equals(intent.getAction())) {
            loadConfiguration();
        }
        loadReports();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // setBottomAction shows the create button; setPrimaryAction removes it again when given
        // the same listener.
        if (selected && canCreateReport()) {
            setBottomAction(createAction);
        } else {
            setPrimaryAction(createAction);
        }
    }

    @Override
    public void onPause() {
        setPrimaryAction(createAction);
        super.onPause();
    }

    @Override
    public void loadEventPlayers() {
        loadReports();
    }

    @Override
    public void loadRequestPlayers() {
        loadReports();
    }

    /** Reads the rating system and the scenarios of match reports from the configuration. */
    public final void loadConfiguration() {
        ConfigurationAccessor accessor = ConfigurationAccessor.obtain(account);
        ratingSystem = accessor.getMatchReportCategoryRatingSystem();
        Configuration configuration = (Configuration) accessor.getResult();
        scenarios = configuration == null || configuration.scenarios == null
                ? new ArrayList() : new ArrayList(configuration.scenarios);
    }

    /** Fills the list with the stored reports of the match. */
    public final void loadReports() {
        if (adapter == null || eventInfo.eventId == null) {
            return;
        }
        List reports = (List) MatchReportRef.obtain(account, eventInfo.eventId).getDataList();
        ArrayList items = (ArrayList) adapter.items;
        items.clear();
        if (reports != null) {
            items.addAll(reports);
        }
        adapter.notifyDataSetChanged();
    }

    /** A report can be created for a known match when at least one scenario is configured. */
    public final boolean canCreateReport() {
        return eventInfo.eventId != null && scenarios != null && !scenarios.isEmpty();
    }

    /** The empty list's row offers to add the first report while one can be created. */
    @Override
    public boolean isLinked() {
        return canCreateReport();
    }

    @Override
    public View.OnClickListener getUnlinkClickListener() {
        return createAction;
    }

    public final void createReport(MatchReportScenario scenario, String matchId, Serializable item) {
        openScenario(scenario, matchId, item);
    }
}
