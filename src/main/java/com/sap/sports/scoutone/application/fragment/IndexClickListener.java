/*
 * Click handler for one report chapter row: it stores its index as the selectedIndex of the
 * holder's adapter. It then asks that adapter's host to open the row's chapter; the host must be a
 * MatchReportFragment, or the cast fails.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
    public final ReportChapterViewHolder target;
    public final int index;

    public IndexClickListener(ReportChapterViewHolder target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        ReportChapterViewHolder holder = this.target;
        ReportAdapter adapter = holder.fragment;
        adapter.selectedIndex = this.index;
        ((MatchReportFragment) adapter.host).openChapter(holder.chapter);
    }
}
