/*
 * Decides what the back key does in the note edit dialog by reading the fragment's error flags,
 * bound fields, stored note and selected category. Depending on the result, it either dismisses
 * the fragment's alertDialog or shows the separate dialog passed in.
 */
package com.sap.sports.scoutone.application.fragment

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog

// On back, closes the note dialog when nothing was entered or changed, otherwise shows the confirm dialog
class DialogBackKeyListener(val fragment: NoteEditDialogFragment, val dialog: AlertDialog) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Other keys return false, so the dialog handles them as usual.
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (fragment.isNewNote) {
            // For a new note, all four conditions must hold to close; any single filled field
            // leads to the confirm dialog.
            if (fragment.titleError && fragment.commentError && fragment.binding.categoryView.text.toString() == "" && fragment.binding.permissionView.text.toString() == "") {
                fragment.alertDialog.dismiss()
            } else {
                dialog.show()
            }
        } else {
            val note = fragment.note
            // The permission field is not compared for an existing note. With a null note every
            // left side is null, so this holds only when the right sides are null too.
            if (note?.title == fragment.binding.titleEdit.text?.toString() && note?.comment == fragment.binding.commentEdit.text?.toString() && note?.categoryId == fragment.selectedCategoryId) {
                fragment.alertDialog.dismiss()
            } else {
                dialog.show()
            }
        }
        // Back is consumed in both branches, so the dialog's default cancel does not run.
        return true
    }
}
