/*
 * Publishes one shared composable lambda, fetched once from a Kotlin singleton's getter when the
 * class first loads.
 */
package com.sap.sports.scoutone.ui.compose.account;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class LogoCardComposables {
    public static final Function2<Composer, Integer, Unit> logoCardLambda;

    static {
        logoCardLambda = ComposableSingletonsLogoCardKtLambda1.INSTANCE.getLambda();
    }
}
