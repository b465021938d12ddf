package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen;

import androidx.compose.runtime.internal.a_2;

public abstract class FilterScreenBottomBarComposables {
    public static final a_2 filterScreenBottomBarLambda;

    static {
        ComposableSingletons$FilterScreenBottomBarKt$lambda_1$1 instance = ComposableSingletons$FilterScreenBottomBarKt$lambda_1$1.INSTANCE;
        // Created a single time during static initialization and reused on every access.
        filterScreenBottomBarLambda = new a_2(1361704235, instance, false);
    }
}
