package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class SaveReminderDialogComposables {
    public static final Function3<RowScope, Composer, Integer, Unit> saveReminderDialogLambda1;
    public static final Function3<RowScope, Composer, Integer, Unit> saveReminderDialogLambda2;
    public static final Function2<Composer, Integer, Unit> saveReminderDialogLambda3;
    public static final Function2<Composer, Integer, Unit> saveReminderDialogLambda4;

    static {
        // Four fields, each read from its own Kotlin value, all created once at
        // class load. Their order does not matter because no entry reads another.
        saveReminderDialogLambda1 = SaveReminderDialogLambda1Kt.getSaveReminderDialogLambda1();
        saveReminderDialogLambda2 = SaveReminderDialogLambda2Kt.getSaveReminderDialogLambda2();
        saveReminderDialogLambda3 = SaveReminderDialogLambda3Kt.getSaveReminderDialogLambda3();
        saveReminderDialogLambda4 = SaveReminderDialogLambda4Kt.getSaveReminderDialogLambda4();
    }
}
