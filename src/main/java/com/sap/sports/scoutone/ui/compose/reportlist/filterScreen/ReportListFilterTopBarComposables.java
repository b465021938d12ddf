package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen;

import androidx.compose.runtime.internal.a_2;

public abstract class ReportListFilterTopBarComposables {
    public static final a_2 reportListFilterTopBarLambda1;
    public static final a_2 reportListFilterTopBarLambda2;
    public static final a_2 reportListFilterTopBarLambda3;

    static {
        // Three fields are built once at class load, each from its own singleton and a distinct
        // integer. None reads another, so their order carries no meaning.
        ComposableSingletons$ReportListFilterTopBarKt$lambda_1$1 instance = ComposableSingletons$ReportListFilterTopBarKt$lambda_1$1.INSTANCE;
        reportListFilterTopBarLambda1 = new a_2(581851482, instance, false);
        ComposableSingletons$ReportListFilterTopBarKt$lambda_2$1 instance_2 = ComposableSingletons$ReportListFilterTopBarKt$lambda_2$1.INSTANCE;
        reportListFilterTopBarLambda2 = new a_2(-266659460, instance_2, false);
        ComposableSingletons$ReportListFilterTopBarKt$lambda_3$1 instance_3 = ComposableSingletons$ReportListFilterTopBarKt$lambda_3$1.INSTANCE;
        reportListFilterTopBarLambda3 = new a_2(317474380, instance_3, false);
    }
}
