/*
 * Exposes one RowScope-receiver composable lambda, invoked with that scope, a Composer and an int,
 * and read once from its Kotlin getter at class load.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class RequestTypeSelectionDialogComposables {
    public static final Function3<RowScope, Composer, Integer, Unit> requestTypeSelectionDialogLambda;

    static {
        requestTypeSelectionDialogLambda = RequestTypeSelectionDialogLambda1Kt.getRequestTypeSelectionDialogLambda1();
    }
}
