/*
 * Drives two kinds of list from one adapter. Kind 0 is a fixed six-row match overview; any other
 * kind is a heading, one row per category of the host's report chapter, and a trailing padding
 * row. getItemViewType returns layout resource ids, which onCreateViewHolder inflates directly and
 * maps to holder classes, and every holder then binds itself by position. Holders reach the
 * fragment through host and cast it to the type they need, so a non-zero kind requires a
 * ConfigurationListFragment host.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;
import app.eventlist.MultiTypeViewHolder;
import app.eventlist.ReportItemHolder;
import app.list.BaseViewHolder;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.base.ReportForwardingFragment;

/**
 * Handles the rows of the match report overview (kind 0) and of the category list of a chapter (other kinds).
 */
public final class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The last selected item. **/
    public int selectedIndex = 0;
    /**
     * Holders cast this to MatchReportFragment or ConfigurationListFragment, depending on kind.
     */
    public final ReportForwardingFragment host;
    public final int kind;

    /**
     * Creates a new adapter.
     *
     * @param host the fragment showing the list.
     * @param kind 0 for the match report overview, otherwise the category list.
     */
    public ReportAdapter(ReportForwardingFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    /** The fragment showing the list, under the names the holders use. */
    public final ReportForwardingFragment getActivity() {
        return host;
    }

    public final ReportForwardingFragment getFragment() {
        return host;
    }

    /** {@inheritDoc} */
    @Override
    public int getItemViewType(int position) {
        // Layout ids serve as view types, so onCreateViewHolder can inflate the view type as it
        // is.
        switch (kind) {
            case 0:
                // Kind 0 rows: 0 is the item, 1 the heading, 2 and 3 the team chapters (home at
                // even position 2, away at odd position 3), 4 the report chapter, and 5 padding.
                switch (position) {
                    case 0:
                        return R.layout.list_item;
                    case 1:
                        return R.layout.list_heading;
                    case 2:
                    case 3:
                        return R.layout.team_list_item;
                    case 4:
                        return R.layout.list_item_report_chapter;
                    default:
                        return R.layout.padding;
                }
            default:
                // The last row is padding, and this check comes first, so a list of one row (no
                // categories) shows padding at position 0 rather than a heading.
                if (position >= getItemCount() - 1) {
                    return R.layout.padding;
                }
                if (position == 0) {
                    return R.layout.list_heading;
                }
                // Rows 1 to count minus 2 are criteria rows; with 3 categories, count is 5 and
                // rows 1 to 3 use this layout.
                return R.layout.list_item_rating_criteria;
        }

    }

    /** Rebinds every row, for example after the configuration changed. */
    public final void refreshAll() {
        notifyDataSetChanged();
    }

    /** Rebinds the row at the given position. */
    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /** {@inheritDoc} */
    @Override
    public int getItemCount() {
        switch (kind) {
            case 0:
                // Matches the six positions handled in getItemViewType.
                return 6;
            default:
                // A non-zero kind with any other host type throws ClassCastException here.
                var configurationList = (ConfigurationListFragment) this.host;
                if ((configurationList.reportChapter != null)
                        && (configurationList.reportChapter.categories != null)
                        && !configurationList.reportChapter.categories.isEmpty()) {
                    // Two extra rows hold the heading and the padding, so 4 categories give 6
                    // rows; a null or empty chapter gives only the single padding row.
                    return configurationList.reportChapter.categories.size() + 2;
                }
                return 1;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        // Both kinds bind the same way: every holder, padding included, binds itself by position.
        switch (kind) {
            case 0:
                var holder = (BaseViewHolder) baseHolder;
                holder.bind(position);
                return;
            default:
                var holder2 = (BaseViewHolder) baseHolder;
                holder2.bind(position);
        }
    }

    /** {@inheritDoc} */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                if (viewType == R.layout.list_item) {
                    return new ReportItemHolder(this, view);
                }
                if (viewType == R.layout.list_heading) {
                    // Heading type 0 clears its text when bound, while type 1 in the other kind
                    // shows a hint.
                    return new TextViewHolder(view, 0);
                }
                if (viewType == R.layout.team_list_item) {
                    return new TeamReportChapterViewHolder(this, view);
                }
                if (viewType == R.layout.list_item_report_chapter) {
                    return new ReportChapterViewHolder(this, view);
                }
                // Padding and any unmatched layout get a plain BaseViewHolder.
                return new BaseViewHolder(view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                if (viewType == R.layout.list_heading) {
                    return new TextViewHolder(view, 1);
                }
                if (viewType == R.layout.list_item_rating_criteria) {
                    return new MultiTypeViewHolder(this, view);
                }
                return new BaseViewHolder(view);
            }
        }
    }

}
