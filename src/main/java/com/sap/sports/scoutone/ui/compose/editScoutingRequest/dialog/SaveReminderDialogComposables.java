package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog;

import androidx.compose.runtime.internal.a_2;

public abstract class SaveReminderDialogComposables {
    public static final a_2 saveReminderDialogLambda1;
    public static final a_2 saveReminderDialogLambda2;
    public static final a_2 saveReminderDialogLambda3;
    public static final a_2 saveReminderDialogLambda4;

    static {
        // Four fields, each built from its own singleton and its own integer, all created once at
        // class load. Their order does not matter because no entry reads another.
        ComposableSingletons$SaveReminderDialogKt$lambda_1$1 instance = ComposableSingletons$SaveReminderDialogKt$lambda_1$1.INSTANCE;
        saveReminderDialogLambda1 = new a_2(-840888080, instance, false);
        ComposableSingletons$SaveReminderDialogKt$lambda_2$1 instance_2 = ComposableSingletons$SaveReminderDialogKt$lambda_2$1.INSTANCE;
        saveReminderDialogLambda2 = new a_2(-342331278, instance_2, false);
        ComposableSingletons$SaveReminderDialogKt$lambda_3$1 instance_3 = ComposableSingletons$SaveReminderDialogKt$lambda_3$1.INSTANCE;
        saveReminderDialogLambda3 = new a_2(1788574710, instance_3, false);
        ComposableSingletons$SaveReminderDialogKt$lambda_4$1 instance_4 = ComposableSingletons$SaveReminderDialogKt$lambda_4$1.INSTANCE;
        saveReminderDialogLambda4 = new a_2(2037853111, instance_4, false);
    }
}
