package com.sap.sports.scoutone.application.fragment;

import android.view.View;

import app.eventlist.ReportItemHolder;
import app.report.list.ReportListAdapter;

/**
 * Click on an action button of a fragment. Kind 0 (a PlayerReportsFragment) creates a report for
 * the player, as ActionClickListener kind 0 does. Kind 1 (a ReportItemHolder of a ReportListAdapter)
 * creates a report too.
 */
public final class FragmentAction implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public FragmentAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1: {
                // The empty row of an editable report list: creates a report the way the
                // fragment's create button does.
                ReportListAdapter adapter = (ReportListAdapter) ((ReportItemHolder) owner).adapter;
                new ActionClickListener(0, adapter.fragment).onClick(v);
                return;
            }
            default: {
                // The player's reports tab offers this as its action button: a new report.
                new ActionClickListener(0, owner).onClick(v);
            }
        }
    }
}
