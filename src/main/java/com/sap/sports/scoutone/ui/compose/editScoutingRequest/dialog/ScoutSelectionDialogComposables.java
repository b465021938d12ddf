package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class ScoutSelectionDialogComposables {
    public static final Function3<LazyItemScope, Composer, Integer, Unit> scoutSelectionDialogLambda1;
    public static final Function3<RowScope, Composer, Integer, Unit> scoutSelectionDialogLambda2;

    static {
        // Two independent fields, each from its own Kotlin value; neither reads the
        // other, so their order is free.
        scoutSelectionDialogLambda1 = ScoutSelectionDialogLambda1Kt.getScoutSelectionDialogLambda1();
        scoutSelectionDialogLambda2 = ScoutSelectionDialogLambda2Kt.getScoutSelectionDialogLambda2();
    }
}
