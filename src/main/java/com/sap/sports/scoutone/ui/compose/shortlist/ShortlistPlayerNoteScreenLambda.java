/*
 * Creates one shared static value at class load from a fixed integer key and a lambda class's
 * singleton INSTANCE.
 */
package com.sap.sports.scoutone.ui.compose.shortlist;

public abstract class ShortlistPlayerNoteScreenLambda {
    public static final androidx.compose.runtime.internal.a_2 composable = new androidx.compose.runtime.internal.a_2(525258693, ComposableSingletons$ShortlistPlayerNoteScreenKt$lambda_1$1.INSTANCE, false);
}
