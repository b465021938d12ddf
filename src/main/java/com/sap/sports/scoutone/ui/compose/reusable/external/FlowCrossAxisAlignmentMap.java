/*
 * Builds a static lookup table at class load that turns each FlowCrossAxisAlignment ordinal into a
 * fixed case number (Start 1, End 2, Center 3), so a switch can branch on a plain int.
 */
package com.sap.sports.scoutone.ui.compose.reusable.external;

public abstract class FlowCrossAxisAlignmentMap {
    // Maps each FlowCrossAxisAlignment ordinal to its switch case index.
    public static final int[] $SwitchMap$com$sap$sports$scoutone$ui$compose$reusable$external$FlowCrossAxisAlignment;

    static {
        // Sized by the enum's constant count; any slot not assigned below stays 0, which matches
        // no case.
        int[] switchMap = new int[FlowCrossAxisAlignment.values().length];
        // Each constant is guarded on its own so a NoSuchFieldError for one leaves only that slot
        // at 0.
        try {
            switchMap[FlowCrossAxisAlignment.Start.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[FlowCrossAxisAlignment.End.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[FlowCrossAxisAlignment.Center.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sap$sports$scoutone$ui$compose$reusable$external$FlowCrossAxisAlignment = switchMap;
    }
}
