package com.sap.sports.scoutone.ui.compose.account;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class AccountListComposables {
    public static final Function2<Composer, Integer, Unit> accountListLambda1;
    public static final Function3<LazyItemScope, Composer, Integer, Unit> accountListLambda2;

    static {
        // Both fields are set once at class load, each from its own Kotlin value.
        accountListLambda1 = ComposableSingletonsAccountListKtLambda1.INSTANCE.getLambda();
        accountListLambda2 = ComposableSingletonsAccountListKtLambda2.INSTANCE.getLambda();
    }
}
