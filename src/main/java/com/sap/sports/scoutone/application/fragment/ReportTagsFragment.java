/*
 * Shows a one-row list whose row displays the tags of the report the host provides. initActivity
 * wires a vertical RecyclerView to a ReportTagAdapter. onStart reads the report from the host's
 * chapter item and rebinds the row, so the tags are refreshed each time the screen starts.
 */
package com.sap.sports.scoutone.application.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.ReportForwardingFragment;
import com.sap.sports.scoutone.report.ScoutingReport;

/**
 * Shows the tags of the report being edited (the host's chapter item). A long press on a chip
 * offers to remove that tag.
 */
public class ReportTagsFragment extends ReportForwardingFragment {
    /**
     * Null until the first onStart, then replaced on every start.
     */
    public ScoutingReport scoutingReport;
    public ReportTagAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_recycleview, container, false);
        return this.rootView;
    }

    @Override
    public void initActivity() throws GoBackException, RestartAppException {
        super.initActivity();
        adapter = new ReportTagAdapter(this);
        RecyclerView list = this.rootView.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter must already have been created by initActivity, or the next line throws. The
        // cast fails if the chapter item is not a ScoutingReport.
        scoutingReport = (ScoutingReport) getChapterItem();
        adapter.notifyDataSetChanged();
    }
}
