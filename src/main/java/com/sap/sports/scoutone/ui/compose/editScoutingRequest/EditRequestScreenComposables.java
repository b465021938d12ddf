package com.sap.sports.scoutone.ui.compose.editScoutingRequest;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class EditRequestScreenComposables {
    public static final Function2<Composer, Integer, Unit> editRequestScreenLambda;

    static {
        // The value is read once here and held for the class's lifetime.
        editRequestScreenLambda = EditRequestFabIconKt.getEditRequestFabIcon();
    }
}
