/*
 * Opens a dialog listing the grades of a rating system so the user can pick one for the report row
 * that was tapped. The index given at construction is passed to GradeListAdapter as its mode.
 * There, 1 selects the fallback rating system and the report's rating, and any other value selects
 * the main system and the potential.
 */
package com.sap.sports.scoutone.application.fragment;

import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.application.ReportDetailViewHolder;

public final class GradeDialogClickListener implements View.OnClickListener
{
    public final ReportDetailViewHolder owner;
    public final int index;

    public GradeDialogClickListener(ReportDetailViewHolder owner, int index)
    {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View view)
    {
        ReportSectionAdapter adapter = (ReportSectionAdapter)this.owner.owner;
        ReportPositionFragment fragment = adapter.owner;
        View dialogLayout = fragment.getLayoutInflater().inflate(2131492944, null, false);
        RecyclerView listView = (RecyclerView)dialogLayout.findViewById(2131296679);
        Dialog dialog = new Dialog(new ContextThemeWrapper(view.getContext(), 2131951910));
        listView.setAdapter(new GradeListAdapter(adapter, dialog, index));
        // The window feature has to be requested before setContentView below, because Android
        // rejects feature requests once content has been added.
        dialog.getWindow().requestFeature(1);
        dialog.setContentView(dialogLayout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
