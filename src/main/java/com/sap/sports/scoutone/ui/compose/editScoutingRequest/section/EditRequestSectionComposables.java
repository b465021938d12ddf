/*
 * Points one static field at the EmptyEditRequestSection singleton, fixed once the class loads.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section;


public abstract class EditRequestSectionComposables {
    public static final EmptyEditRequestSection editRequestSectionLambda;

    static {
        editRequestSectionLambda = EmptyEditRequestSection.INSTANCE;
    }
}
