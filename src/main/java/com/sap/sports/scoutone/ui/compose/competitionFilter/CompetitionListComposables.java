/*
 * Exposes one lazy-list item lambda with a LazyItemScope receiver, read once at class load.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class CompetitionListComposables {
    public static final Function3<LazyItemScope, Composer, Integer, Unit> competitionListLambda;

    static {
        // All later reads return this one instance.
        competitionListLambda = CompetitionListLambdasKt.getCompetitionListHeader();
    }
}
