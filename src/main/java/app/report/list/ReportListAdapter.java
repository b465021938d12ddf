/*
 * Lists a player's scouting reports in a RecyclerView. An empty list shows one placeholder row;
 * when any report has both a rating and a potential and a rating system is configured, a
 * rating-matrix row occupies position 0 and every report shifts down by one. View types are the
 * layout resource ids, so onCreateViewHolder inflates the type directly and picks the holder class
 * from it. filterByDate copies the full list on its first call and later rebuilds the visible list
 * from that copy.
 */
package app.report.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.account2.CachedAccount;
import app.adapter.ItemViewHolder;
import androidx.recyclerview.widget.RecyclerView;
import app.eventlist.ReportItemHolder;
import app.list.BaseViewHolder;
import app.util.comparator.ConfigurationAccessor;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.PlayerReportsFragment;
import com.sap.sports.scoutone.configuration.RatingSystem;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.report.ScoutingReport;

import java.util.ArrayList;

public final class ReportListAdapter extends RecyclerView.Adapter {
    public final ArrayList<ScoutingReport> reports;
    public final CachedAccount dataSource;
    public final Activity activity;
    public Player player;
    public final String playerId;
    public final String navigationKey;
    public final PlayerReportsFragment fragment;
    /**
     * Stays null until the first date filter, then holds every report so narrower filters can be
     * undone.
     */
    public ArrayList allReports;
    public boolean headerEnabled;
    /**
     * Null means not yet computed; filterByDate resets it because the visible reports change.
     */
    public Boolean hasRatingsCache;
    public RatingSystem defaultRatingSystem;
    /**
     * Fetched from the account configuration on first use by getRatingSystem.
     */
    public RatingSystem ratingSystem;

    /** A list opened for an event (its navigationKey names the event type) may create reports. */
    public final boolean getEditable() {
        return this.navigationKey != null;
    }

    public final Context getContext() {
        return this.activity;
    }

    public ReportListAdapter(CachedAccount dataSource, Activity activity, Player player, String playerId, String navigationKey, PlayerReportsFragment fragment) {
        this.reports = new ArrayList();
        this.allReports = null;
        this.headerEnabled = true;
        this.hasRatingsCache = null;
        this.defaultRatingSystem = null;
        this.dataSource = dataSource;
        this.activity = activity;
        this.player = player;
        this.playerId = playerId;
        this.navigationKey = navigationKey;
        this.fragment = fragment;
        // Stable ids rely on getItemId, which uses the report id's hash and -1 for the placeholder
        // and matrix rows.
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        // For example, no reports gives 1 row, three reports with ratings give 4, and three
        // without give 3.
        if (isEmpty()) return 1;
        if (hasRatings()) return reports.size() + 1;
        return reports.size();
    }

    @Override
    public final long getItemId(int position) {
        if (isEmpty()) return -1L;

        boolean hasRat = hasRatings();
        if (!hasRat) {
            return ((ScoutingReport) reports.get(position)).reportId.hashCode();
        } else if (position == 0) {
            return -1L;
        } else {
            // Subtracts one because the matrix row takes position 0.
            return ((ScoutingReport) reports.get(position - 1)).reportId.hashCode();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (isEmpty()) return R.layout.item_report_no_items;
        if (!hasRatings() || position != 0) return R.layout.item_report;
        return R.layout.rating_matrix;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is a layout id, so it is inflated as is.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_report_no_items) return new ReportItemHolder(this, view);
        if (viewType == R.layout.rating_matrix) return new RatingMatrixHolder(this, view);
        return new ItemViewHolder(this, view);
    }

    public final void filterByDate(long from, long to) {
        // On the first call the current reports are copied, so narrowing to one week and then
        // widening to a year brings the others back.
        if (this.allReports == null) {
            this.allReports = new ArrayList();
            if (!isEmpty()) {
                this.allReports.addAll(reports);
            }
        }

        reports.clear();
        hasRatingsCache = null;

        for (Object r : allReports) {
            ScoutingReport sr = (ScoutingReport) r;
            // Both bounds are inclusive: a report dated exactly at from or at to is kept.
            if (sr.eventDate >= from && sr.eventDate <= to) {
                reports.add(sr);
            }
        }
        notifyDataSetChanged();
    }

    public final RatingSystem getRatingSystem() {
        if (ratingSystem == null) {
            // If the configuration has no potential rating system, the field stays null and the
            // lookup repeats on the next call.
            ratingSystem = ConfigurationAccessor.obtain(dataSource).getPotentialRatingSystem();
        }
        return ratingSystem;
    }

    public final boolean hasRatings() {
        if (isEmpty()) return false;

        Boolean hasRat = hasRatingsCache;
        if (hasRatingsCache == null) {
            hasRatingsCache = Boolean.FALSE;
            // The scan stops at the first report that has both a rating and a potential.
            for (Object r : reports) {
                ScoutingReport sr = (ScoutingReport) r;
                if (sr.rating != null && sr.potential != null) {
                    hasRatingsCache = Boolean.TRUE;
                    break;
                }
            }
            hasRat = hasRatingsCache;
        }

        // Ratings show only when some report is rated and a rating system exists; the cached flag
        // alone is not enough.
        if (hasRat && getRatingSystem() != null) return true;
        return false;
    }

    public final boolean isEmpty() {
        return reports == null || reports.isEmpty();
    }
}
