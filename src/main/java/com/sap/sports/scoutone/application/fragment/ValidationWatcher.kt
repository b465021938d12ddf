/*
 * Validates one of NoteEditDialogFragment's fields after each edit: type 0 runs validateComment,
 * any other type validateTitle. The two watchers share the owner's hasCommentError and
 * hasTitleError flags, so the OK button is enabled only once both fields pass.
 */
package com.sap.sports.scoutone.application.fragment

import android.text.Editable
import android.text.TextWatcher

class ValidationWatcher(val owner: NoteEditDialogFragment, val type: Int): TextWatcher{
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        return when(type) {
            0 -> ignoreEditA(start, count, after, s ?: "")
            else -> ignoreEditB(start, count, after, s ?: "")
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        return when(type) {
            0 -> ignoreEditC(start, before, count, s ?: "")
            else -> ignoreEditD(start, before, count, s ?: "")
        }
    }

    override fun afterTextChanged(s: Editable?) {
        if(type == 0) {
            // A failing check only disables the button; the error text and hasCommentError are not
            // changed here.
            if (!owner.validateComment()) {
                owner.dialogOkButton.isEnabled = false
            } else {
                owner.binding.e.error = null
                owner.hasCommentError = false

                // Example: comment becomes valid while hasTitleError is still true, so the button
                // stays disabled until the title watcher clears its flag.
                if (!owner.hasTitleError) owner.dialogOkButton.isEnabled = true
            }
        } else {
            if (!owner.validateTitle()) {
                owner.dialogOkButton.isEnabled = false
            } else {
                owner.binding.k.error = null
                owner.hasTitleError = false

                if (!owner.hasCommentError) owner.dialogOkButton.isEnabled = true
            }
        }
    }

    private fun ignoreEditA(count: Int, before: Int, after: Int, s: CharSequence) {

    }

    private fun ignoreEditB(count: Int, before: Int, after: Int, s: CharSequence) {

    }

    private fun ignoreEditC(start: Int, before: Int, count: Int, s: CharSequence) {

    }

    private fun ignoreEditD(start: Int, before: Int, count: Int, s: CharSequence) {

    }
}
