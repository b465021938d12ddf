/*
 * Exposes one composable lambda taking a Composer and an int, read once from a Kotlin singleton at
 * class load.
 */
package com.sap.sports.scoutone.ui.compose.account;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class AccountItemComposables {
    public static final Function2<Composer, Integer, Unit> accountItemLambda;

    static {
        accountItemLambda = ComposableSingletonsAccountItemKtLambda1.INSTANCE.getLambda();
    }
}
