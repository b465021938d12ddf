package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.foundation.layout.W_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.foundation.layout.n_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.material.f_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.c_2
import androidx.compose.ui.l_2
import androidx.compose.ui.node.g_2
import androidx.compose.ui.platform.i0_2
import helper.ComposeLayoutHelper
import app.reportlist.ShortlistPlayerState

/**
 * Builds a column that shows ShortlistPlayerDisplayScreen first, then a box holding the Ok button,
 * whose click runs closeDialog.
 */
internal class ShortlistPlayerDisplayDialogBody(
    private val model: ShortlistPlayerState,
    private val closeDialog: () -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as ComposerImpl
            if (composerImpl.x()) {
                composerImpl.L()
                return
            }
        }
        val modifier = l_2.a
        val fillMaxSize = W_2.a
        val columnPolicy = q_2.a(
            androidx.compose.foundation.layout.h_2.c,
            androidx.compose.ui.b_2.l,
            composer,
            0
        )
        val composerImpl = composer as ComposerImpl
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnModifier = androidx.compose.ui.a_2.c(composer, fillMaxSize)
        // The box below reuses createNode and these setter references, so both nodes are filled in
        // the same order: measure policy, locals, key hash, modifier.
        val createNode = g_2.b
        // Emit the column layout node
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(createNode)
        } else {
            composerImpl.d0()
        }
        val setMeasurePolicy = g_2.e
        c_2.z(composer, columnPolicy, setMeasurePolicy)
        val setCompositionLocals = g_2.d
        c_2.z(composer, columnLocals, setCompositionLocals)
        val setCompositeKeyHash = g_2.f
        // The key hash is written only while inserting, or when G() differs from the hash read
        // before the node was opened.
        if (composerImpl.O || composerImpl.G() != columnKeyHash) {
            ComposeLayoutHelper.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
        }
        val setModifier = g_2.c
        c_2.z(composer, columnModifier, setModifier)
        ShortlistPlayerDisplayScreen(model, composer, 8)
        val boxModifier = W_2.d(modifier, 62f).b(fillMaxSize)
        val boxPolicy = k_2.e(androidx.compose.ui.b_2.a, false)
        val boxKeyHash = composerImpl.P
        val boxLocals = composerImpl.m()
        val boxMaterializedModifier = androidx.compose.ui.a_2.c(composer, boxModifier)
        // Emit the box layout node holding the Ok button
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(createNode)
        } else {
            composerImpl.d0()
        }
        c_2.z(composer, boxPolicy, setMeasurePolicy)
        c_2.z(composer, boxLocals, setCompositionLocals)
        if (composerImpl.O || composerImpl.G() != boxKeyHash) {
            ComposeLayoutHelper.updateCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setCompositeKeyHash)
        }
        c_2.z(composer, boxMaterializedModifier, setModifier)
        // The text "Ok Button" is attached to the button's modifier through i0_2.q.
        val okButtonModifier = i0_2.q(
            androidx.compose.foundation.layout.a_2.m(
                n_2.b.b(modifier, androidx.compose.ui.b_2.f),
                0f,
                0f,
                12f,
                0f,
                11
            ),
            "Ok Button"
        )
        // Remember the click handler while closeDialog stays the same
        composerImpl.Q(1814976000)
        val closeDialogChanged = composerImpl.f(closeDialog)
        var onOkClick = composerImpl.G()
        // A new handler is stored when closeDialog changed or the slot still holds h_2.a.
        // Otherwise the stored handler is reused.
        if (closeDialogChanged || onOkClick == androidx.compose.runtime.h_2.a) {
            onOkClick = ShortlistPlayerDisplayDialogOkClick(closeDialog)
            composerImpl.a0(onOkClick)
        }
        // This slot is only written here, and only with ShortlistPlayerDisplayDialogOkClick, which
        // is a () -> Unit.
        @Suppress("UNCHECKED_CAST")
        val okClick = onOkClick as () -> Unit
        // Pairs with Q(1814976000), so that group wraps only the handler lookup.
        composerImpl.p(false)
        // The content is the shared okButtonContent, so no new content object is made on each run.
        f_2.o(okClick, okButtonModifier, true, null, ShortlistPlayerDisplayDialogSingletons.okButtonContent, composer, 805306752, 504)
        // There is one p(true) for each U() above, the box first and then the column.
        composerImpl.p(true)
        composerImpl.p(true)
    }
}
