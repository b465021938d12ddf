/*
 * Passes a successful task result, read as a list of scouts, to the edit request screen together
 * with the query and ids this callback was built with; start and failure are ignored.
 */
package com.sap.sports.scoutone.application

import app.task.Callback as TaskCallback

class EditRequestCallback(
    val activity: EditRequestActivity,
    val query: String,
    val requestId: Long,
    val assignedId: Long?
) : TaskCallback {

    override fun onStarted() {}

    override fun onFailure(e: Exception) {}

    override fun onSuccess(result: Any?) {
        // A null result is dropped, and any non-list result fails the cast with
        // ClassCastException.
        val scouts = result as List<*>?
        if (scouts != null) {
            val noValue = EditRequestActivity.NO_VALUE
            activity.setupScouts(query, requestId, assignedId, scouts)
        }
    }
}
