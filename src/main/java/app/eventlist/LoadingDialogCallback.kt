/*
 * Shows a non-cancellable progress dialog while a background task runs, then dismisses it and
 * either passes the loaded MinoLor or Match id to the listener or shows a failure toast. The
 * dialog's cancel button only sets a flag, which later silences the failure toast and drops a
 * non-null result. onStarted has to run first so that the dialog exists, and actions has to be set
 * before a successful result arrives.
 */
package app.eventlist

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.task.Callback
import app.dialog.LoadingDialogBinding
import com.sap.sports.mobile.android.network.ex.NetworkNotAvailableException
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.AppController
import com.sap.sports.scoutone.application.fragment.base.ReportFragmentListener
import com.sap.sports.scoutone.event.MinoLor
import com.sap.sports.scoutone.match.Match

/**
 * async selects the result type: 0 expects a MinoLor, anything else a Match.
 */
internal class LoadingDialogCallback(private val view: View, val async: Int) : Callback {
    /**
     * Must be assigned before onSuccess gets a non-null result, or the lateinit read throws.
     */
    lateinit var actions: ReportFragmentListener
    private var binding: LoadingDialogBinding? = null
    private var dialog: AlertDialog? = null
    /**
     * Set only by the dialog's cancel button; it does not stop the task, it only changes what
     * onFailure and onSuccess do afterwards.
     */
    private var cancelled = false

    override fun onStarted() {
        val rootView = (view.context as Activity).layoutInflater.inflate(R.layout.loading_dialog, null, false)
        // Holds the id of the first required child whose lookup fails, so the exception below
        // names that resource.
        var missingId = 2131296547
        if (ViewBindings.findChildViewById<Guideline>(rootView, 2131296547) != null) {
            val layout = rootView as ConstraintLayout
            if (ViewBindings.findChildViewById<ProgressBar>(rootView, 2131296907) != null) {
                if (ViewBindings.findChildViewById<TextView>(rootView, 2131296908) != null) {
                    binding = LoadingDialogBinding(layout)

                    // setCancelable(false) blocks back-press and outside-touch dismissal, so the
                    // cancel button is the only way out for the user.
                    dialog = AlertDialog.Builder(ContextThemeWrapper(view.context, R.style.AlertActivity))
                            .setTitle(R.string.downloading)
                            .setView(binding!!.root)
                            .setPositiveButton(R.string.cancel) { _: DialogInterface?, _: Int ->
                                cancelled = true
                            }
                            .setCancelable(false)
                            .create()

                    dialog!!.show()
                    return
                }
                missingId = 2131296908
            } else missingId = 2131296907
        }
        // Reached only when one of the three required children is absent from the inflated layout.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onFailure(e: Exception) {
        // dialog is still null if onStarted never ran or threw before creating it.
        if (dialog != null) dialog!!.dismiss()
        if (!cancelled) {
            // Offline failures get their own message; any other exception gets the generic one.
            if (e is NetworkNotAvailableException) AppController.showToast(R.string.request_failed_offline)
            else AppController.showToast(R.string.request_failed)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(msg: Any?) {
        when (async) {
            0 -> {
                val event = msg as MinoLor?
                if (dialog != null) dialog!!.dismiss()
                // A null result shows the failure toast even after a cancel, while a non-null one
                // is forwarded only if the user did not cancel.
                if (event == null) AppController.showToast(R.string.request_failed)
                if (event != null && !cancelled) actions.showMessage(event.eventId, "SCOUTING_EVENT")
            }
            else -> {
                val match = msg as Match?
                if (dialog != null) dialog!!.dismiss()
                if (match == null) AppController.showToast(R.string.request_failed)
                if (match != null && !cancelled) actions.showMessage(match.matchId, "MATCH")
            }
        }
    }
}
