/*
 * Keeps an indicator's id, checked flag, toggle callback and modifier, and hands them in that
 * order to PersonCheckedIndicator when invoked as a composable.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The checked flag is a snapshot taken at construction.
 */
internal class PersonItemKtPersonCheckedIndicator4(
    private val id: String,
    private val checked: Boolean,
    private val onChecked: (Boolean, String) -> Unit,
    private val modifier: Modifier) {
    @Composable
    operator fun invoke() {
        // Recomposition re-runs PersonCheckedIndicator with the captured arguments.
        PersonCheckedIndicator(id, checked, onChecked, modifier)
    }
}
