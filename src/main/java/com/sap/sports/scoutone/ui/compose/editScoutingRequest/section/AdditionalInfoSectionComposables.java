package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section;

import androidx.compose.runtime.internal.a_2;

public abstract class AdditionalInfoSectionComposables {
    public static final a_2 additionalInfoSectionLambda;

    static {
        ComposableSingletons$AdditionalInfoSectionKt$lambda_1$1 instance = ComposableSingletons$AdditionalInfoSectionKt$lambda_1$1.INSTANCE;
        // Built once when the class initializes; all reads share this single instance.
        additionalInfoSectionLambda = new a_2(285543094, instance, false);
    }
}
