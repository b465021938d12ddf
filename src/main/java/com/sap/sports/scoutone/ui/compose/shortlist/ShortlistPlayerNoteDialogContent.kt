package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.foundation.layout.W_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.foundation.layout.n_2
import androidx.compose.material.f_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.c_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.g_2
import androidx.compose.ui.platform.i0_2
import composehelpers.ComposeNodeHelper
import app.reportlist.ShortlistPlayerState

internal class ShortlistPlayerNoteDialogContent(
    private val model: ShortlistPlayerState,
    private val closeDialogAndSave: () -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Uses the same skip rule as the other composable lambdas: no pending changes and skipping
        // allowed.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val composerImpl = composer as ComposerImpl

        // Column holding the note editor and the save button
        val columnModifier = W_2.c(Modifier, 1.0f)
        val columnMeasurePolicy = androidx.compose.foundation.layout.q_2.a(
            androidx.compose.foundation.layout.h_2.c,
            androidx.compose.ui.b_2.l,
            composer,
            0
        )
        val columnKeyHash = composer.currentCompositeKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val materializedColumnModifier = androidx.compose.ui.a_2.c(composer, columnModifier)
        val nodeFactory = g_2.b
        // Every node here follows one order: start a reusable node, create it while inserting or
        // reuse it otherwise, then set the measure policy, composition locals, key hash and
        // modifier.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = g_2.e
        c_2.z(composer, columnMeasurePolicy, setMeasurePolicy)
        val setCompositionLocals = g_2.d
        c_2.z(composer, columnLocals, setCompositionLocals)
        val setCompositeKeyHash = g_2.f
        // The key hash is written only on insertion or when it differs from the remembered value,
        // so an unchanged recomposition skips this update.
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            ComposeNodeHelper.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
        }
        val setModifier = g_2.c
        c_2.z(composer, materializedColumnModifier, setModifier)

        // Box holding the note editor
        val noteBoxModifier = ComposeNodeHelper.boxModifier()
        val boxAlignment = androidx.compose.ui.b_2.a
        val noteBoxMeasurePolicy = k_2.e(boxAlignment, false)
        val noteBoxKeyHash = composer.currentCompositeKeyHash
        val noteBoxLocals = composer.currentCompositionLocalMap
        val materializedNoteBoxModifier = androidx.compose.ui.a_2.c(composer, noteBoxModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        c_2.z(composer, noteBoxMeasurePolicy, setMeasurePolicy)
        c_2.z(composer, noteBoxLocals, setCompositionLocals)
        if (composer.inserting || composer.rememberedValue() != noteBoxKeyHash) {
            ComposeNodeHelper.updateCompositeKeyHash(noteBoxKeyHash, composerImpl, noteBoxKeyHash, setCompositeKeyHash)
        }
        c_2.z(composer, materializedNoteBoxModifier, setModifier)
        ShortlistPlayerNoteDialogUi.NoteContent(this.model, composer, 8)
        composerImpl.p(true)

        // Box holding the save button
        val buttonBoxModifier = W_2.d(Modifier, 62f).then(W_2.a)
        val buttonBoxMeasurePolicy = k_2.e(boxAlignment, false)
        val buttonBoxKeyHash = composer.currentCompositeKeyHash
        val buttonBoxLocals = composer.currentCompositionLocalMap
        val materializedButtonBoxModifier = androidx.compose.ui.a_2.c(composer, buttonBoxModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        c_2.z(composer, buttonBoxMeasurePolicy, setMeasurePolicy)
        c_2.z(composer, buttonBoxLocals, setCompositionLocals)
        if (composer.inserting || composer.rememberedValue() != buttonBoxKeyHash) {
            ComposeNodeHelper.updateCompositeKeyHash(buttonBoxKeyHash, composerImpl, buttonBoxKeyHash, setCompositeKeyHash)
        }
        c_2.z(composer, materializedButtonBoxModifier, setModifier)
        val saveButtonModifier = i0_2.q(
            androidx.compose.foundation.layout.a_2.m(
                n_2.b.b(Modifier, androidx.compose.ui.b_2.f),
                0.0f,
                0.0f,
                12f,
                0.0f,
                11
            ),
            "saveButton"
        )
        // The button is enabled only while hasChangesState is true, the same state that picks the
        // label tint.
        val enabled = this.model.hasChangesState.value
        composerImpl.Q(-450636806)
        // The save action is rebuilt when closeActionChanged is true, or on first composition
        // while the slot still holds Composer.Empty. Otherwise the remembered instance is reused,
        // so the button keeps the same callback object across recompositions.
        val closeActionChanged = composerImpl.f(this.closeDialogAndSave)
        var saveAction = composer.rememberedValue()
        if (closeActionChanged || saveAction === Composer.Empty) {
            saveAction = ShortlistPlayerNoteDialogCloseSaveAction(this.closeDialogAndSave)
            composer.updateRememberedValue(saveAction)
        }
        @Suppress("UNCHECKED_CAST")
        val onSave = saveAction as Function0<Unit>
        composerImpl.p(false)
        f_2.o(
            onSave,
            saveButtonModifier,
            enabled,
            null,
            androidx.compose.runtime.internal.b_2.c(
                -1611553970,
                ShortlistPlayerNoteDialogSaveLabel(this.model),
                composer
            ),
            composer,
            805306368,
            504
        )
        composerImpl.p(true)
        composerImpl.p(true)
    }
}
