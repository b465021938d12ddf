/*
 * A composable section that emits no UI and returns Unit when invoked.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import androidx.compose.runtime.Composable

internal object EmptyEditRequestSection {
    @Composable
    operator fun invoke() = Unit
}
