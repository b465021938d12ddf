/*
 * Exposes one composable lambda whose receiver is a RowScope, so it must be invoked with a row
 * scope, a Composer and an int.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class PlayerSelectionDialogComposables {
    public static final Function3<RowScope, Composer, Integer, Unit> playerSelectionDialogLambda;

    static {
        // The field is fixed after class load.
        playerSelectionDialogLambda = PlayerSelectionDialogLambda1Kt.getPlayerSelectionDialogLambda1();
    }
}
