package com.sap.sports.scoutone.application.fragment

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.DialogInterface
import com.sap.sports.scoutone.shortlist.Shortlist
import app.persistence.sync.PersistenceViewHelper
import app.list.MiscUtils

/**
 * Button listener of the shortlist editing dialog: mode 0 discards the changes by restoring a copy of the
 * original shortlist, any other mode saves the edited shortlist.
 */
internal class ShortlistDialogListener(private val fragment: ShortlistGroupsFragment, private val which: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, index: Int) {
        when (which) {
            0 -> {
                // Both branches remove the observer and reset the state before the shortlist is
                // replaced or saved.
                fragment.setChooser(fragment.updateObserver)
                fragment.resetState()
                // A deep copy keeps originalShortlist untouched by later edits, so discarding can
                // be repeated.
                fragment.editedShortlist = MiscUtils.deepCopy(fragment.originalShortlist) as Shortlist?
                // The adapter still holds the old groups until it reloads them from the replaced
                // shortlist.
                fragment.adapter!!.setGroupsFromShortlist()
                fragment.adapter!!.notifyDataSetChanged()
                fragment.refreshSaveState()
            }
            else -> {
                fragment.setChooser(fragment.updateObserver)
                fragment.resetState()
                LocalBroadcastManager.getInstance(fragment.activity).unregisterReceiver(fragment.broadcastReceiver)
                PersistenceViewHelper.saveObject(fragment.account, fragment.editedShortlist!!)
                // After saving, both back handlers are disabled, so the back press dispatched
                // below goes past them and leaves the screen, as the user pressed back to leave.
                fragment.unsavedChangesBackHandler.isEnabled = false
                fragment.editingBackHandler.isEnabled = false
                fragment.activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }

}
