package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog;

import androidx.compose.runtime.internal.a_2;

public abstract class RequestTypeSelectionDialogComposables {
    public static final a_2 requestTypeSelectionDialogLambda;

    static {
        ComposableSingletons$RequestTypeSelectionDialogKt$lambda_1$1 instance = ComposableSingletons$RequestTypeSelectionDialogKt$lambda_1$1.INSTANCE;
        // Evaluated once on first use of the class; later reads reuse this object.
        requestTypeSelectionDialogLambda = new a_2(1880093056, instance, false);
    }
}
