package com.sap.sports.scoutone.ui.compose.reusable;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class ChipsComposables {
    public static final Function2<Composer, Integer, Unit> chipsLambda1;
    public static final Function2<Composer, Integer, Unit> chipsLambda2;

    static {
        // Each field is set once at class load from its own Kotlin value.
        chipsLambda1 = ChipsSingletons.INSTANCE.getEmptyContent();
        chipsLambda2 = ChipsSingletons.INSTANCE.getSurfaceContent();
    }
}
