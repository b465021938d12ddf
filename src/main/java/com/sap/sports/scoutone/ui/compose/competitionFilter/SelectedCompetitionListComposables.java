package com.sap.sports.scoutone.ui.compose.competitionFilter;

import androidx.compose.runtime.internal.a_2;

public abstract class SelectedCompetitionListComposables {
    public static final a_2 selectedCompetitionListLambda;

    static {
        ComposableSingletons$SelectedCompetitionListKt$lambda_1$1 instance = ComposableSingletons$SelectedCompetitionListKt$lambda_1$1.INSTANCE;
        // Built a single time at class load; reads never construct a new object.
        selectedCompetitionListLambda = new a_2(-1946632786, instance, false);
    }
}
