/*
 * Holds the dialog's state and callbacks, and when invoked as a composable, it delegates to
 * RequestTypeSelectionContent. Every value is passed on unchanged, except that selectRequestType
 * is supplied under the parameter name onTypeClick.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.runtime.Composable
import com.sap.sports.scoutone.configuration.ScoutingRequestType

class RequestTypeSelectionDialogContent(
    private val allRequestTypes: List<ScoutingRequestType>,
    private val selectedRequestTypes: Map<String, Boolean>,
    private val selectRequestType: (ScoutingRequestType) -> Unit,
    private val acceptSelection: () -> Unit,
    private val onDismiss: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        RequestTypeSelectionContent(
            allRequestTypes = allRequestTypes,
            selectedRequestTypes = selectedRequestTypes,
            onTypeClick = selectRequestType,
            acceptSelection = acceptSelection,
            onDismiss = onDismiss
        )
    }
}
