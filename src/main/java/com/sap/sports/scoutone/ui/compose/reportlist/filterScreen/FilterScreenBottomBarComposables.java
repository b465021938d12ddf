/*
 * Points one static field at the FilterScreenBottomBarLambda singleton, and each read returns that
 * same instance.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen;

public abstract class FilterScreenBottomBarComposables {
    public static final FilterScreenBottomBarLambda filterScreenBottomBarLambda;

    static {
        filterScreenBottomBarLambda = FilterScreenBottomBarLambda.INSTANCE;
    }
}
