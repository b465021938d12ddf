package com.sap.sports.scoutone.ui.compose.reusable;

import androidx.compose.runtime.internal.a_2;

public abstract class ChipsComposables {
    public static final a_2 chipsLambda1;
    public static final a_2 chipsLambda2;

    static {
        // Each field is set once at class load from its own singleton and its own integer.
        ComposableSingletons$ChipsKt$lambda_1$1 instance = ComposableSingletons$ChipsKt$lambda_1$1.INSTANCE;
        chipsLambda1 = new a_2(354683698, instance, false);
        ComposableSingletons$ChipsKt$lambda_2$1 instance_2 = ComposableSingletons$ChipsKt$lambda_2$1.INSTANCE;
        chipsLambda2 = new a_2(-866470207, instance_2, false);
        ComposableSingletons$ChipsKt$lambda_3$1 instance_3 = ComposableSingletons$ChipsKt$lambda_3$1.INSTANCE;
    }
}
