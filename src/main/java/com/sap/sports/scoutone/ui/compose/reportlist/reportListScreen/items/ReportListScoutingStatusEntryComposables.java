package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items;

import androidx.compose.runtime.internal.a_2;

public abstract class ReportListScoutingStatusEntryComposables {
    public static final a_2 scoutingStatusEntryLambda;

    static {
        ComposableSingletons$ReportListScoutingStatusEntryKt$lambda_1$1 instance = ComposableSingletons$ReportListScoutingStatusEntryKt$lambda_1$1.INSTANCE;
        // The static initializer runs once, so this field holds one shared instance throughout.
        scoutingStatusEntryLambda = new a_2(-412597882, instance, false);
    }
}
