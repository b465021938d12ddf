/*
 * Wraps a Kotlin singleton lambda in a single a_2 object, built at class load from a fixed
 * integer, that instance and false.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.scoutingStatus;

import androidx.compose.runtime.internal.a_2;

public abstract class ReportListScoutingStatusChipComposables {
    public static final a_2 scoutingStatusChipLambda;

    static {
        ComposableSingletons$ReportListScoutingStatusChipKt$lambda_1$1 instance = ComposableSingletons$ReportListScoutingStatusChipKt$lambda_1$1.INSTANCE;
        scoutingStatusChipLambda = new a_2(1687560118, instance, false);
    }
}
