/*
 * Carries out a note dialog button press, with the action fixed by the kind given at construction.
 * The validating branch blocks saving while titleError or commentError is set. It then shows a
 * toast and moves focus and the keyboard to the title field if that is in error, and to the
 * comment field otherwise. With neither flag set, it closes both dialogs before saving.
 */
package com.sap.sports.scoutone.application.fragment

import android.content.DialogInterface
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.AppController
import keyboard.KeyboardUtil.showKeyboard

// kind 0: save, 1: discard, otherwise: save after validating title and comment
class DialogButtonClickListener(val fragment: NoteEditDialogFragment, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        when (kind) {
            // No dialog is dismissed in this branch.
            0 -> fragment.saveNote()
            1 -> {
                fragment.alertDialog.dismiss()
                // Closes both the note dialog and the dialog whose button was clicked.
                di.dismiss()
            }
            else -> {
                if (fragment.commentError || fragment.titleError) {
                    AppController.showToast(R.string.legacy_snackbar_common_null_doType)
                    if (fragment.titleError) {
                        if (fragment.binding.titleEdit.requestFocus()) showKeyboard(fragment.binding.titleEdit)
                    } else {
                        if (fragment.binding.commentEdit.requestFocus()) showKeyboard(fragment.binding.commentEdit)
                    }
                } else {
                    fragment.alertDialog.dismiss()
                    di.dismiss()
                    fragment.saveNote()
                }
            }
        }
    }
}
