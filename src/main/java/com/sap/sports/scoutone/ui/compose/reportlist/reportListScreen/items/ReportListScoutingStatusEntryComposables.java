/*
 * Points one static field at the ReportListScoutingStatusEntryLambda1 singleton, set once when the
 * class loads.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items;

public abstract class ReportListScoutingStatusEntryComposables {
    public static final ReportListScoutingStatusEntryLambda1 scoutingStatusEntryLambda;

    static {
        scoutingStatusEntryLambda = ReportListScoutingStatusEntryLambda1.INSTANCE;
    }
}
