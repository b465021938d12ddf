package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog;

import androidx.compose.runtime.internal.a_2;

public abstract class EditCommentDialogComposables {
    public static final a_2 editCommentDialogLambda;

    static {
        ComposableSingletons$EditCommentDialogKt$lambda_1$1 instance = ComposableSingletons$EditCommentDialogKt$lambda_1$1.INSTANCE;
        // Assigned exactly once in the static initializer; the final modifier forbids
        // reassignment.
        editCommentDialogLambda = new a_2(1559473788, instance, false);
    }
}
