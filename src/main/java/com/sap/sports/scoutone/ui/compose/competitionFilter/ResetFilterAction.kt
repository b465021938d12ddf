/*
 * Wraps a reset callback as a function object; invoking it simply calls resetFilter.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

internal class ResetFilterAction(private val resetFilter: () -> Unit): () -> Unit {
    override fun invoke() = resetFilter()
}
