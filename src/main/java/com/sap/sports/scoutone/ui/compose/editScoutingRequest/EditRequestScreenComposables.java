package com.sap.sports.scoutone.ui.compose.editScoutingRequest;

import androidx.compose.runtime.internal.a_2;

public abstract class EditRequestScreenComposables {
    public static final a_2 editRequestScreenLambda;

    static {
        // The singleton is read once here and held for the class's lifetime.
        ComposableSingletons$EditRequestScreenKt$lambda_1$1 instance = ComposableSingletons$EditRequestScreenKt$lambda_1$1.INSTANCE;
        editRequestScreenLambda = new a_2(-1461881529, instance, false);
    }
}
