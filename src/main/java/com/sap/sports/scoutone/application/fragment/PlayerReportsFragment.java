/*
 * Shows the scouting reports of one player, newest first, with a range seek bar that filters them
 * by event date. onStart takes the player from the cache if it is missing, fills the list from the
 * report cache through updateReports, and queues a ScoutReportLoader whose Callback methods set
 * the loading flag. Broadcasts about the detailed player, reports and matches refresh the player,
 * the whole list or single rows. initActivity must run first, since it creates the adapter and
 * header views that later steps use.
 */
package com.sap.sports.scoutone.application.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lineup.RequestCache;
import app.scouting.report.ScoutReportLoader;
import app.persistence.sync.PersistenceViewHelper;
import app.report.list.ReportCache;
import app.report.list.ReportListAdapter;
import listener.OnRangeSeekBarChangeListener;
import app.task.Callback;
import app.util.DateTimeUtil;
import app.util.LogUtil;

import com.sap.sports.mobile.android.network.ex.HttpException;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.AppController;
import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.BaseEventFragment;
import com.sap.sports.scoutone.person.DetailedPlayer;
import com.sap.sports.scoutone.person.DetailedPlayerCacheKey;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.report.ScoutingReport;
import com.sap.sports.scoutone.view.RangeSeekBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class PlayerReportsFragment extends BaseEventFragment implements Callback, OnRangeSeekBarChangeListener {

    /** Filter reports by date. */
    public RangeSeekBar seekBar;

    /** Show the start date for reports filter. */
    public TextView startText;

    /** Show the end date for reports filter. */
    public TextView endText;

    /** reports selected start time for filtering. */
    public long selectedStart;

    /** reports selected end time for filtering. */
    public long selectedEnd;

    /** Header view, only shown if the reports span more than one day. */
    public View emptyView;

    /** The player itself. */
    public Player player;

    /** This player's person identifier. */
    public String playerId;

    /** Indicates if the current event already has a report of the user for this player. */
    public boolean isMine;

    /**
     * Added or removed by refreshFetchTask according to its conditions, and always removed in
     * onPause.
     */
    public final FragmentAction refreshAction = new FragmentAction(0, this);

    /** Indicates if there is a pending request to update the data. */
    public boolean loading = false;

    public ReportListAdapter adapter;

    /** {@inheritDoc} */
    @Override
    public final void showPlayerReport(final Player player, final String ratingKey, final String type) {
        // Clearing both bounds makes the next updateReports select the new player's full date
        // range instead of the old filter.
        selectedEnd = selectedStart = 0;
        super.showPlayerReport(player, ratingKey, type);
    }

    // region Lifecycle methods

    @Override
    public final void initActivity() throws GoBackException, RestartAppException {
        super.initActivity();

        // get arguments
        final Bundle args = getArguments();
        // A player in the arguments takes priority; with only an id, the player is read from the
        // cache in onStart.
        player = args == null ? null : (Player)args.getSerializable("player");
        if (player != null) {
            playerId = player.personId;
        }
        else {
            playerId = args != null ? args.getString("playerId") : null;
        }
        if (playerId == null) {
            // Without any id there is nothing to load, so the fragment goes back.
            throw new GoBackException("Emergency exit: called without player or player id", getClass(), activity);
        }

        // initialize reports header
        emptyView = rootView.findViewById(R.id.reportsHeaderEmptyView);
        endText = rootView.findViewById(R.id.endText);
        startText = rootView.findViewById(R.id.startText);
        seekBar = rootView.findViewById(R.id.reportsRange);
        seekBar.setOnRangeSeekBarChangeListener(this);

        // initialize reports list
        RecyclerView recyclerView = rootView.findViewById(R.id.playerReportsRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // player may still be null here; onStart fills adapter.player from the cache.
        adapter = new ReportListAdapter(account, activity, player, viewModel.entityId, viewModel.eventType, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onBroadcast(final Intent intent) {
        super.onBroadcast(intent);

        // Broadcasts for other accounts, or whose reason fails the mask, are ignored.
        if (isForAccount(intent) && PersistenceViewHelper.isReasonInMask(231, intent)) {
            if ("DetailedPlayer".equals(intent.getAction())) {
                final String playerId = intent.getStringExtra("personId");
                // A broadcast without a personId counts as a change for every player.
                if (playerId == null || playerId.equals(this.playerId)) {
                    // The player is reread from the cache by this fragment's own id; if the cache
                    // has no value, the current player is kept.
                    DetailedPlayer person = (DetailedPlayer)DetailedPlayerCacheKey.getCached(account, this.playerId).getValue();
                    if (person != null) {
                        this.player = person;
                        adapter.player = person;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            else if ("Report".equals(intent.getAction())) {
                final String playerId = intent.getStringExtra("personId");
                if (playerId == null || playerId.equals(this.playerId)) {
                    updateReports();
                }
            }
            else if ("Match".equals(intent.getAction())) {
                final String matchId = intent.getStringExtra("matchId");

                // update the reports of the given match
                if (matchId != null && !adapter.isEmpty()) {
                    // Only rows of the given match are redrawn, not the whole list.
                    for (int i = 0; i < adapter.reports.size(); i++) {
                        final ScoutingReport item = (ScoutingReport) adapter.reports.get(i);

                        // only reports without a request are updated
                        if (item.request != null) {
                            // Reports linked to a request are skipped; requests are attached in
                            // updateReports.
                            continue;
                        }

                        if (matchId.equals(item.entityId)) {
                            // When hasRatings is true, every report sits one row lower, so report
                            // 2 is redrawn at row 3.
                            adapter.notifyItemChanged(adapter.hasRatings() ? i + 1 : i);
                        }
                    }
                }
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public final HashSet<String> createActions() {
        HashSet<String> actions = new HashSet<>();
        actions.add("DetailedPlayer");
        actions.add("Report");
        actions.add("Match");
        return actions;
    }

    @Override
    public final void setSelected(final boolean selected) {
        super.setSelected(selected);

        // Reapplies the refresh action and the loading state after the selection changes.
        refreshFetchTask();
        refreshLoading();
    }

    public final void refreshBookmarkState() {
        // The player counts as loading while the account's secondListener does not contain the
        // player's report cache key.
        loading = !account.secondListener.contains(ReportCache.reportKey(playerId));
        refreshLoading();
    }

    // endregion

    @Override
    public final void loadEventPlayers() {}

    /**
     * The base fragment's event and request player loads do nothing here.
     */
    @Override
    public final void loadRequestPlayers() {}

    // region Listener methods

    /** {@inheritDoc} */
    @Override
    public final void onFailure(final Exception e) {
        // Clearing loading first drops the refresh indicator, whatever the error was.
        loading = false;
        refreshLoading();

        String msg = e.toString();
        Class c = getClass();
        LogUtil.logErrorMessage(msg, c);

        if (e instanceof HttpException) {
            // A 403 disables the adapter header, and through the headerEnabled check in
            // refreshFetchTask it also removes the refresh action. Other HTTP codes only show a
            // try-later toast, and errors that are not HTTP errors are only logged.
            if (((HttpException)e).httpStatusCode == 403) {
                AppController.showToast(R.string.error_permission);

                // disable the refresh button in the header
                adapter.headerEnabled = false;
                adapter.notifyDataSetChanged();
                refreshFetchTask();
            }
            else {
                AppController.showToast(R.string.error_try_later);
            }
        }
    }

    // endregion

    // region Private Methods

    /**
     * Returns the formatted date of the given value.
     *
     * @param value The long representation of the date.
     *
     * @return The formatted date.
     */
    public final String formatDate(final long value) {
        // 0 means no date; the caller gets null, which a TextView shows as empty.
        if (value == 0) {
            return null;
        }

        return DateUtils.formatDateTime(getActivity(), value, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    /* initialize the reports view from the cached reports of the player */
    public final void updateReports() {
        // The cached list is copied into the adapter, but the report objects are shared, so the
        // request set below changes the cached items too.
        final List<ScoutingReport> reports = (List<ScoutingReport>)ReportCache.fromCache(account, playerId).getValue();

        // reset the list
        adapter.reports.clear();
        // Values derived from the previous reports are dropped so nothing from them carries over.
        adapter.hasRatingsCache = null;
        adapter.ratingSystem = null;
        adapter.allReports = null;

        // if reports are available, add them to the adapter and update their requests
        if (reports != null && !reports.isEmpty()) {
            adapter.reports.addAll(reports);
            for (final ScoutingReport item : adapter.reports) {
                // Reports without an entityId get no request; the Match broadcast later skips
                // reports that do have one.
                item.request = item.entityId == null ? null : RequestCache.fromDatabase(account).findRequestById(item.entityId);
            }
        }
        // Set first from emptiness alone; when reports exist, the day-span check below decides
        // instead.
        emptyView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);

        if (!adapter.isEmpty()) {
            // sort the reports - newest reports first
            Collections.sort(adapter.reports, Collections.reverseOrder());

            // set the seekbar to the newest and oldest report
            long oldest = Calendar.getInstance().getTimeInMillis();
            // After the reverse sort, index 0 is the newest report; its date may be 0.
            long newest = adapter.reports.get(0).eventDate;

            // Scans from the oldest end for the first nonzero date. oldest starts at the current
            // time, so if every date is 0 it stays at now.
            for (int i = adapter.reports.size() - 1; i >= 0; i--) {
                long nextLong = adapter.reports.get(i).eventDate;
                if (nextLong != 0) {
                    oldest = nextLong;
                    break;
                }
            }
            // The header is then shown only when oldest and newest fall on different days by
            // startOfDay; two reports on the same day keep it hidden.
            if (oldest != 0) {
                // An undated or older newest report is raised to oldest, giving a one-point range.
                newest = newest > oldest ? newest : oldest;

                // Clamps the stored filter into the new range, for example oldest 100 and newest
                // 500 turn 50..900 into 100..500. A start of 0 is left alone, because it means no
                // filter.
                selectedEnd = selectedEnd > newest ? newest : selectedEnd;
                selectedStart = selectedStart != 0 && selectedStart < oldest ? oldest : selectedStart;

                seekBar.absoluteMinValue = oldest;
                seekBar.absoluteMaxValue = newest;
                seekBar.loadRangeValues();

                // mark the dates of the reports on the seekbar
                if (seekBar.highlightRanges == null) {
                    seekBar.highlightRanges = new ArrayList<>();
                }
                // The marks are rebuilt on every update so marks of earlier reports do not stay.
                seekBar.highlightRanges.clear();
                for (final ScoutingReport report : adapter.reports) {
                    // Dates inside the range become normalized marks, dates equal to a bound are
                    // marked at that bound, and dates outside the range, such as undated ones, get
                    // no mark.
                    if (report.eventDate > seekBar.absoluteMinValue && report.eventDate < seekBar.absoluteMaxValue) {
                        seekBar.highlightRanges.add(Double.valueOf(seekBar.valueToNormalized(Long.valueOf(report.eventDate))));
                    }
                    else if (report.eventDate == seekBar.absoluteMinValue.longValue()) {
                        seekBar.highlightRanges.add(Double.valueOf(seekBar.valueToNormalized(seekBar.absoluteMinValue)));
                    }
                    else if (report.eventDate == seekBar.absoluteMaxValue.longValue()) {
                        seekBar.highlightRanges.add(Double.valueOf(seekBar.valueToNormalized(seekBar.absoluteMaxValue)));
                    }
                }
                seekBar.invalidate();

                // initialize start end end dates
                if (selectedStart == 0) {
                    // With no stored filter, the whole range is selected and the labels show the
                    // oldest and newest dates.
                    seekBar.setSelectedMinValue(seekBar.absoluteMinValue);
                    seekBar.setSelectedMaxValue(seekBar.absoluteMaxValue);
                    seekBar.invalidate();

                    startText.setText(formatDate(oldest));
                    endText.setText(formatDate(newest));
                }
                // show the header only if the reports span more than one day
                emptyView.setVisibility(DateTimeUtil.startOfDay(oldest) != DateTimeUtil.startOfDay(newest) ? View.VISIBLE : View.GONE);
            }
            else {
                emptyView.setVisibility(View.GONE);
            }
        }

        // if we have changed the date or reports we need to update
        // the filter
        if (selectedStart != 0) {
            // A nonzero start means a filter is active: the labels show the stored bounds and the
            // adapter filters by them, in place of the plain redraw below.
            long tmpEnd   = selectedEnd;
            long tmpStart = selectedStart;

            startText.setText(formatDate(tmpStart));
            endText.setText(formatDate(tmpEnd));
            adapter.filterByDate(selectedStart, selectedEnd);
        }
        else {
            // update the header
            adapter.notifyDataSetChanged();
        }

        // check if there is already a report for this player
        isMine = false;
        // isMine becomes true only when some report has this event's entity id and belongs to the
        // account; with no entity id it stays false.
        if (!adapter.isEmpty() && (viewModel.entityId != null)) {
            for (final ScoutingReport report : adapter.reports) {
                // matchId of event must equal matchId of report
                if (viewModel.entityId.equals(report.entityId) && report.isMine(account)) {
                    isMine = true;
                    break;
                }
            }
        }

        // The refresh action depends on the header flag and the player, so it is checked again
        // after the list is rebuilt.
        refreshFetchTask();
    }

    public final void refreshLoading() {
        // The refresh indicator shows only while the fragment is active and loading; every other
        // case shows the empty state.
        if (isActive() && loading) {
            refresh();
        }
        else {
            showEmptyState();
        }
    }
    // endregion

    /** The loader has been scheduled: the refresh indicator shows until it reports back. */
    @Override
    public final void onStarted() {
        loading = true;
        refreshLoading();
    }

    @Override
    public final void onSuccess(final Object data) {
        // data is ignored; the list changes only through updateReports.
        loading = false;
        refreshLoading();
    }

    // region Lifecycle methods

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.fragment_player_reports, container, false);
    }

    @Override
    public final void onPause() {
        // Removes the refresh action and the indicator so neither stays while the fragment is in
        // the background.
        removeAction(refreshAction);
        showEmptyState();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        refreshFetchTask();
        refreshLoading();
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (player == null) {
            // With only an id, the player is taken from the cache for both the fragment and the
            // adapter; it may still be null, which keeps the refresh action off.
            adapter.player = player = (Player)DetailedPlayerCacheKey.getCached(account, playerId).getValue();
            adapter.notifyDataSetChanged();
        }

        updateReports();
        // Cached reports are shown first, then the loader is queued and reports back through
        // onStarted, onSuccess and onFailure.
        new ScoutReportLoader(account, playerId, this).enqueue((byte)4);
    }

    public final void refreshFetchTask() {
        // All four conditions must hold: adapter is null before initActivity, and headerEnabled
        // becomes false after a 403.
        if (isActive() && adapter != null && adapter.headerEnabled && player != null) {
            addAction(refreshAction);
            return;
        }
        removeAction(refreshAction);
    }

    // endregion

}
