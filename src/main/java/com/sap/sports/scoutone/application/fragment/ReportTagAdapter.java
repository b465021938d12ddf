package com.sap.sports.scoutone.application.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.R;

import app.eventlist.ReportItemHolder;
import app.list.BaseViewHolder;

/**
 * One row holding the tag chips of the report shown by a ReportTagsFragment (ReportItemHolder
 * kind 17 builds the chips from the report's tag assignments on every bind).
 */
public final class ReportTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ReportTagsFragment fragment;

    public ReportTagAdapter(ReportTagsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_tags, parent, false);
        return new ReportItemHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(position);
    }
}
