/*
 * Holds one shared float width, set to 230.0 at class load.
 */
package com.sap.sports.scoutone.ui.compose.reusable;

public abstract class ReusableDimensions {
    public static final float width;

    static {
        width = 230;
    }
}
