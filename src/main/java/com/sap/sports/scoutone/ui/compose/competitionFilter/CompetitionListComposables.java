package com.sap.sports.scoutone.ui.compose.competitionFilter;

import androidx.compose.runtime.internal.a_2;

public abstract class CompetitionListComposables {
    public static final a_2 competitionListLambda;

    static {
        ComposableSingletons$CompetitionListKt$lambda_1$1 instance = ComposableSingletons$CompetitionListKt$lambda_1$1.INSTANCE;
        // Created once during class initialization, so repeated reads return the identical object.
        competitionListLambda = new a_2(1304621760, instance, false);
    }
}
