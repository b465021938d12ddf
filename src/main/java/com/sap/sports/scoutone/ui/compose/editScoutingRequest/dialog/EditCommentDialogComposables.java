/*
 * Exposes one composable lambda, read once from its Kotlin getter at class load; every later read
 * shares that instance.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class EditCommentDialogComposables {
    public static final Function2<Composer, Integer, Unit> editCommentDialogLambda;

    static {
        editCommentDialogLambda = EditCommentDialogLambda1Kt.getEditCommentDialogLambda1();
    }
}
