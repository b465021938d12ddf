package com.sap.sports.scoutone.ui.compose.account;

import androidx.compose.runtime.internal.a_2;

public abstract class LogoCardComposables {
    public static final a_2 logoCardLambda;

    static {
        ComposableSingletons$LogoCardKt$lambda_1$1 instance = ComposableSingletons$LogoCardKt$lambda_1$1.INSTANCE;
        // Set once at class load; every reader sees this same instance.
        logoCardLambda = new a_2(-647588362, instance, false);
    }
}
