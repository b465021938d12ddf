package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog;

import androidx.compose.runtime.internal.a_2;

public abstract class ScoutSelectionDialogComposables {
    public static final a_2 scoutSelectionDialogLambda1;
    public static final a_2 scoutSelectionDialogLambda2;

    static {
        // Two independent fields, each from its own singleton and integer; neither reads the
        // other, so their order is free.
        ComposableSingletons$ScoutSelectionDialogKt$lambda_1$1 instance = ComposableSingletons$ScoutSelectionDialogKt$lambda_1$1.INSTANCE;
        scoutSelectionDialogLambda1 = new a_2(513887035, instance, false);
        ComposableSingletons$ScoutSelectionDialogKt$lambda_2$1 instance_2 = ComposableSingletons$ScoutSelectionDialogKt$lambda_2$1.INSTANCE;
        scoutSelectionDialogLambda2 = new a_2(1758787215, instance_2, false);
    }
}
