package com.sap.sports.scoutone.ui.compose.account;

import androidx.compose.runtime.internal.a_2;

public abstract class AccountListComposables {
    public static final a_2 accountListLambda1;
    public static final a_2 accountListLambda2;

    static {
        // Both fields are set once at class load, each from its own singleton and its own integer.
        ComposableSingletons$AccountListKt$lambda_1$1 instance = ComposableSingletons$AccountListKt$lambda_1$1.INSTANCE;
        accountListLambda1 = new a_2(1433795714, instance, false);
        ComposableSingletons$AccountListKt$lambda_2$1 instance_2 = ComposableSingletons$AccountListKt$lambda_2$1.INSTANCE;
        accountListLambda2 = new a_2(80004783, instance_2, false);
    }
}
