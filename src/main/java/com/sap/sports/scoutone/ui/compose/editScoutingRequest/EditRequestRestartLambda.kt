/*
 * Wraps EditRequestContent in an object that can be called as a no-argument composable. It holds
 * the view model, the leave and save actions and the optional launcher, and passes them on
 * unchanged on every call.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import app.reportlist.ScoutingRequestViewModel as ScoutingRequestDetailViewModel

internal class EditRequestRestartLambda(
    private val model: ScoutingRequestDetailViewModel,
    private val leaveAnywayAction: () -> Unit,
    private val saveAction: () -> Unit,
    private val searchCreatePlayerLauncher: ActivityResultLauncher<*>?
) {

    @Composable
    operator fun invoke() {
        EditRequestContent(
            model,
            leaveAnywayAction,
            saveAction,
            searchCreatePlayerLauncher
        )
    }
}
