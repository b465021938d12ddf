/*
 * Points one static field at the AdditionalInfoDownIcon singleton, so every reader shares that
 * instance.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section;


public abstract class AdditionalInfoSectionComposables {
    public static final AdditionalInfoDownIcon additionalInfoSectionLambda;

    static {
        additionalInfoSectionLambda = AdditionalInfoDownIcon.INSTANCE;
    }
}
