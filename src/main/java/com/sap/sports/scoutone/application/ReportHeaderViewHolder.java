/*
 * Binds the age-group header of the report display: bind ignores the position and passes the host
 * DisplayReportActivity's report, permission codes and sports type to the inherited bindAgeGroup.
 */
package com.sap.sports.scoutone.application;

import android.view.View;

import app.eventlist.ReportSectionAdapter;
import app.report.list.ScoutingAgeViewHolder;

public final class ReportHeaderViewHolder extends ScoutingAgeViewHolder {
   public final ReportSectionAdapter adapter; 

   public ReportHeaderViewHolder(ReportSectionAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
   }

   @Override
   public void bind(int position) {
      // The adapter's host must be a DisplayReportActivity, or this cast throws.
      DisplayReportActivity displayReportActivity = (DisplayReportActivity) this.adapter.host;
      this.bindAgeGroup(displayReportActivity.scoutingReport, displayReportActivity.permissionCodes, displayReportActivity.sportsType); // Call to super class
   }
}
