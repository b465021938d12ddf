/*
 * When the dialog appears, its positive button is handed to the fragment as saveButton and
 * disabled while title or comment is flagged in error.
 */
package com.sap.sports.scoutone.application.fragment

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class DialogShowListener(val fragment: NoteEditDialogFragment) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        val button = (di as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        fragment.saveButton = button
        if (fragment.commentError || fragment.titleError) button.isEnabled = false
    }
}
