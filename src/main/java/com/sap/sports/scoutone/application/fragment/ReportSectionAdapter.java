/*
 * RecyclerView adapter whose row layouts come from ReportPositionFragment's layout id arrays. It
 * reads the owner fragment's report and rating system on every call and caches nothing, so reload
 * after a change to the owner is enough to rebuild the list. getFixedCount sets how many leading
 * rows use the rating or role array, getItemViewType maps a position to a layout id, and
 * onCreateViewHolder inflates that id and picks the holder for it.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.eventlist.ReportItemHolder;
import app.adapter.HeaderViewHolder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;
import app.report.list.ItemViewHolder;
import app.report.list.MultiTypeAdapter;
import app.list.BaseViewHolder;

import com.sap.sports.scoutone.application.ReportDetailViewHolder;
import com.sap.sports.scoutone.configuration.Category;
import com.sap.sports.scoutone.report.ScoutingReport;
import com.sap.sports.scoutone.tagging.TagAssignment;

import java.util.List;

public final class ReportSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int lastPosition = -1;
    public final MultiTypeAdapter itemListener = new MultiTypeAdapter(2, this);
    public final ReportPositionFragment owner;

    public ReportSectionAdapter(ReportPositionFragment owner) {
        super();
        this.owner = owner;
    }

    /**
     * There is always one row past the fixed rows, and a second only when the report has at least
     * one tag assignment. Example: fixedCount 4 with two tags gives 6 rows; no report or no tags
     * gives 5.
     */
    @Override
    public int getItemCount() {
        int fixedCount = this.getFixedCount();
        int count = fixedCount + 1;
        ScoutingReport report = this.owner.scoutingReport;
        if (report != null) {
            List<TagAssignment> tagAssignments = report.tagAssignments;
            if ((tagAssignments == null || tagAssignments.isEmpty()) == false) {
                count = fixedCount + 2;
                return count;
            }
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] layoutIds;
        // Must choose the same array as getFixedCount, which also keys on ratingSystem. Positions
        // past the fixed rows index EXACT_POSITION_LAYOUT_IDS from zero, so with fixedCount 4,
        // position 5 takes its entry 1.
        if (position < this.getFixedCount()) {
            layoutIds = this.owner.ratingSystem != null ? ReportPositionFragment.POSITION_LAYOUT_IDS : ReportPositionFragment.ROLE_LAYOUT_IDS;
            return layoutIds[position];
        } else {
            layoutIds = ReportPositionFragment.EXACT_POSITION_LAYOUT_IDS;
            return layoutIds[position - this.getFixedCount()];
        }
    }

    /**
     * The cast requires every holder made in onCreateViewHolder to be a BaseViewHolder, which
     * binds itself from the position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout resource id itself, so it is inflated directly; ids not
        // listed below get a plain BaseViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        switch (viewType) {
            case 2131492899:
                return new AgeGroupViewHolder(this, view);
            case 2131492900:
                return new HeaderViewHolder(this, view);
            case 2131492903:
                return new ReportDetailViewHolder(this, view);
            case 2131492904:
                return new PlayerInfoViewHolder(this, view);
            case 2131492905:
                return new PotentialViewHolder(this, view);
            case 2131492907:
                return new TagAssignmentViewHolder(this, view);
            case 2131492908:
                return new ItemViewHolder(this, view);
            case 2131493130:
                return new ReportItemHolder(this, view);
            default:
                return new BaseViewHolder(view);
        }
    }

    /** Rebinds every row, for example after the configuration changed. */
    public final void reload() {
        notifyDataSetChanged();
    }

    /**
     * With a report that has a template id and at least one category, every entry of the chosen
     * array is a fixed row; otherwise the last entry is left out. Example: a five-entry array
     * gives 5 or 4.
     */
    public final int getFixedCount() {
        ReportPositionFragment fragment = this.owner;
        ScoutingReport report = fragment.scoutingReport;
        int[] layoutIds = ReportPositionFragment.ROLE_LAYOUT_IDS;
        int[] positionLayoutIds = ReportPositionFragment.POSITION_LAYOUT_IDS;
        if (report != null && report.templateId != null) {
            List<Category> categories = report.categories;
            if ((categories == null || categories.isEmpty()) == false) {
                layoutIds = fragment.ratingSystem != null ? positionLayoutIds : layoutIds;
                return layoutIds.length;
            }
        }

        layoutIds = fragment.ratingSystem != null ? positionLayoutIds : layoutIds;
        return layoutIds.length - 1;
    }
}
