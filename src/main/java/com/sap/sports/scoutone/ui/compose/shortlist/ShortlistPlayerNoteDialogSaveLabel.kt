package com.sap.sports.scoutone.ui.compose.shortlist

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.L0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.s_2
import androidx.work.D_2
import com.sap.sports.scoutone.R
import app.reportlist.ShortlistPlayerState
import java.util.Locale

internal class ShortlistPlayerNoteDialogSaveLabel(
    private val model: ShortlistPlayerState
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(textButtonScope: RowScope, composer: Composer, changed: Int) {
        // Skips when the changed flags report nothing new and the composer allows skipping,
        // leaving the last composed label in place.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val composerImpl = composer as ComposerImpl
        // A true draftState picks the plain save label, and false picks the draft label.
        val saveLabelId = if (this.model.draftState.value) {
            R.string.save_note_general
        } else {
            R.string.save_draft_note_general
        }
        val context = composer.consume(LocalContext) as Context
        val resolvedLabel = context.getString(saveLabelId)

        // Locale.ROOT keeps the upper-casing independent of the device locale, so rules like the
        // Turkish dotted i cannot change the label.
        val upperCaseLabel = resolvedLabel.uppercase(Locale.ROOT)
        // The tint follows hasChangesState, the same state that enables the save button in the
        // dialog content.
        val tint = if (this.model.hasChangesState.value) {
            1247646143 to R.color.scoutone_accent_blue
        } else {
            1247646184 to R.color.scoutone_grey_ish
        }
        val fontSize = D_2.v(14)
        L0_2.b(
            upperCaseLabel,
            null,
            s_2.c(composerImpl, tint.first, tint.second, composerImpl, false),
            fontSize,
            null,
            FontWeight.s,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            199680,
            0,
            131026
        )
    }
}
