/*
 * Renders the save button's text from the shared player state. The draft flag picks which string
 * resource is used. The changes flag picks the colour, matching the button's enabled state.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.sap.sports.scoutone.R
import app.reportlist.ShortlistPlayerState
import java.util.Locale

internal class ShortlistPlayerNoteDialogSaveLabel(
    private val model: ShortlistPlayerState
) {
    @Composable
    operator fun invoke(textButtonScope: RowScope) {
        // A true draft flag selects the plain save label; false selects the draft label.
        val saveLabelId = if (this.model.draftState.value) {
            R.string.save_note_general
        } else {
            R.string.save_draft_note_general
        }
        val context = LocalContext.current
        val resolvedLabel = context.getString(saveLabelId)

        // Upper-casing with the root locale keeps the result independent of the device language,
        // so a Turkish locale does not turn i into a dotted capital.
        val upperCaseLabel = resolvedLabel.uppercase(Locale.ROOT)
        // The tint is accent blue when there are unsaved changes and grey otherwise.
        val tint = if (this.model.hasChangesState.value) {
            R.color.scoutone_accent_blue
        } else {
            R.color.scoutone_grey_ish
        }
        Text(
            text = upperCaseLabel,
            color = colorResource(tint),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
