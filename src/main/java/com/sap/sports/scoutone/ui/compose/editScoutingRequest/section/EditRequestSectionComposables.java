package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section;

import androidx.compose.runtime.internal.a_2;

public abstract class EditRequestSectionComposables {
    public static final a_2 editRequestSectionLambda;

    static {
        ComposableSingletons$EditRequestSectionKt$lambda_1$1 instance = ComposableSingletons$EditRequestSectionKt$lambda_1$1.INSTANCE;
        // Fixed at class load; the final field cannot be reassigned later.
        editRequestSectionLambda = new a_2(1144994618, instance, false);
    }
}
