package com.sap.sports.scoutone.ui.compose.account;

import androidx.compose.runtime.internal.a_2;

public abstract class AccountItemComposables {
    public static final a_2 accountItemLambda;

    static {
        ComposableSingletons$AccountItemKt$lambda_1$1 instance = ComposableSingletons$AccountItemKt$lambda_1$1.INSTANCE;
        // Assigned once when the class loads; all callers share this instance.
        accountItemLambda = new a_2(-1751848762, instance, false);
    }
}
