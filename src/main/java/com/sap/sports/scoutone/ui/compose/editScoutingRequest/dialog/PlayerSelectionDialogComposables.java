package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog;

import androidx.compose.runtime.internal.a_2;

public abstract class PlayerSelectionDialogComposables {
    public static final a_2 playerSelectionDialogLambda;

    static {
        // The singleton and the field built from it are fixed after class load.
        ComposableSingletons$PlayerSelectionDialogKt$lambda_1$1 instance = ComposableSingletons$PlayerSelectionDialogKt$lambda_1$1.INSTANCE;
        playerSelectionDialogLambda = new a_2(-325855404, instance, false);
    }
}
