/*
 * Renders a dialog body as a composable callable: a scrollable list of request types above a
 * right-aligned OK button. Each list row is a RequestTypeItem that gets its type, the shared
 * select callback and the selection map keyed by String. Pressing OK runs acceptSelection and then
 * onDismiss, so both happen on a single click.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.configuration.ScoutingRequestType

class RequestTypeSelectionContentBody(
    private val allRequestTypes: List<ScoutingRequestType>,
    private val selectRequestType: (ScoutingRequestType) -> Unit,
    private val selectedRequestTypes: Map<String, Boolean>,
    private val acceptSelection: () -> Unit,
    private val onDismiss : () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.wrapContentHeight()
        ) {
            // This is an explicit reference to the enclosing instance, so that its properties can
            // be read without ambiguity inside the nested layout-scope lambdas.
            val parent = this@RequestTypeSelectionContentBody
            Box {
                LazyColumn {
                    // Shows one row per entry of allRequestTypes, in list order. An empty list
                    // shows no rows, but the OK button is still shown.
                    items(parent.allRequestTypes) { type ->
                        RequestTypeItem(
                            type = type,
                            onClick = parent.selectRequestType,
                            selectedTypes = parent.selectedRequestTypes
                        )
                    }
                }
            }

            // Accepts the selection and closes the dialog
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The order matters here: acceptSelection runs before onDismiss, so the selection
                // is committed before the dismiss callback fires.
                Button(
                    onClick = {
                        parent.acceptSelection()
                        parent.onDismiss()
                    },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.scButtonPrimaryBackground),
                        contentColor = colorResource(R.color.scButtonPrimaryText)
                    )
                ) {
                    // The label uses the platform's built-in OK string rather than an app
                    // resource.
                    Text(text = stringResource(android.R.string.ok))
                }
            }
        }
    }
}
