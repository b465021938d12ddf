package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen;

public abstract class ReportListFilterTopBarComposables {
    public static final ReportListFilterTopBarLambda1 reportListFilterTopBarLambda1;
    public static final ReportListFilterTopBarLambda2 reportListFilterTopBarLambda2;
    public static final ReportListFilterTopBarLambda3 reportListFilterTopBarLambda3;

    static {
        // Three fields are set once at class load, each to its own singleton. None reads another,
        // so their order carries no meaning.
        reportListFilterTopBarLambda1 = ReportListFilterTopBarLambda1.INSTANCE;
        reportListFilterTopBarLambda2 = ReportListFilterTopBarLambda2.INSTANCE;
        reportListFilterTopBarLambda3 = ReportListFilterTopBarLambda3.INSTANCE;
    }
}
