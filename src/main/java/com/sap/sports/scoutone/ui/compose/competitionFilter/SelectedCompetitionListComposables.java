/*
 * Holds one lazy-list item lambda with a LazyItemScope receiver, read at class load from the same
 * CompetitionListLambdasKt holder that CompetitionListComposables uses.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class SelectedCompetitionListComposables {
    public static final Function3<LazyItemScope, Composer, Integer, Unit> selectedCompetitionListLambda;

    static {
        selectedCompetitionListLambda = CompetitionListLambdasKt.getEmptySelectedCompetitionList();
    }
}
