package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import android.graphics.Bitmap
import androidx.compose.foundation.layout.L
import androidx.compose.foundation.layout.S_2
import androidx.compose.foundation.layout.V_2
import androidx.compose.foundation.layout.W_2
import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.material.n_2
import androidx.compose.runtime.b0_2
import androidx.compose.runtime.i
import androidx.compose.runtime.m_2
import androidx.compose.ui.l_2
import androidx.compose.ui.platform.i0_2
import app.reportlist.ScoutingRequestViewModel

/**
 * Dialog body: a home/away toggle row, a divider, the list for the selected team, and a dismiss
 * button row. When `homeTeamPressed` is true the list shows `requestPlayers`, otherwise
 * `playerCandidates`.
 */
@Suppress("FunctionName")
internal class PlayerSelectionContentBody(
    private val homeTeamPressed: b0_2<Boolean>,
    private val model: ScoutingRequestViewModel,
    private val defaultPersonBitmap: Bitmap,
    private val onDismiss: () -> Unit,
) : (i, Int) -> Unit {
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(
        composer: i,
        changed: Int,
    ) {
        // The early return can only happen when bit 0x2 is set and bits 0x1 and 0x8 are clear. For
        // example, 0x2 qualifies, but 0x3 and 0xA do not.
        if ((changed and 0xb) == 0x2) {
            val skipComposer = composer as m_2
            if (skipComposer.x()) {
                skipComposer.L()
                return
            }
        }
        val modifierCompanion = l_2.a
        val fillWidthModifier = W_2.c(modifierCompanion, 1f)

        // Outer column: team toggle row, divider, player list and dismiss button row
        val columnMeasurePolicy = q_2.a(h_2.c, androidx.compose.ui.b_2.l, composer, 0)
        val composerImpl = composer as m_2
        val columnHash = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnModifier = androidx.compose.ui.a_2.c(composer, fillWidthModifier)
        val nodeFactory = androidx.compose.ui.node.g_2.b
        val applier = composerImpl.a_3
        // The column, the team row, the list box and the button row all repeat this same sequence:
        // measure policy, locals, key hash, then modifier. The four `U()` calls are matched by the
        // four `p(true)` calls further down.
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.d0()
        }
        val setMeasurePolicy = androidx.compose.ui.node.g_2.e
        androidx.compose.runtime.c_2.z(composer, columnMeasurePolicy, setMeasurePolicy)
        val setLocals = androidx.compose.ui.node.g_2.d
        androidx.compose.runtime.c_2.z(composer, columnLocals, setLocals)
        val setCompositeKeyHash = androidx.compose.ui.node.g_2.f
        if (composerImpl.O || composerImpl.G() != columnHash) {
            D.e_2.E(columnHash, composerImpl, columnHash, setCompositeKeyHash)
        }
        val setModifier = androidx.compose.ui.node.g_2.c
        androidx.compose.runtime.c_2.z(composer, columnModifier, setModifier)

        // Row with the home and away team buttons
        val spaceBetween = h_2.e
        val centerVertically = androidx.compose.ui.b_2.k
        val largeSpacing = 12f
        val smallSpacing = 8f
        val rowModifier = androidx.compose.foundation.layout.a_2.j(modifierCompanion, largeSpacing, smallSpacing)
        val rowMeasurePolicy = S_2.a(spaceBetween, centerVertically, composer, 54)
        val rowHash = composerImpl.P
        val rowLocals = composerImpl.m()
        val rowMaterializedModifier = androidx.compose.ui.a_2.c(composer, rowModifier)
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.d0()
        }
        androidx.compose.runtime.c_2.z(composer, rowMeasurePolicy, setMeasurePolicy)
        androidx.compose.runtime.c_2.z(composer, rowLocals, setLocals)
        if (composerImpl.O || composerImpl.G() != rowHash) {
            D.e_2.E(rowHash, composerImpl, rowHash, setCompositeKeyHash)
        }
        androidx.compose.runtime.c_2.z(composer, rowMaterializedModifier, setModifier)
        val rowScope = V_2.a
        val zero = 0f
        val defaultShape = v.f_2.a
        // Corner values are (12, 0, 0, 12) here and (0, 12, 12, 0) for the away button, so the two
        // shapes mirror each other.
        val homeButtonShape = v.e_2(v.c_2(largeSpacing), v.c_2(zero), v.c_2(zero), v.c_2(largeSpacing))
        val defaultContentPadding = n_2.a
        val homeBackground: Long
        // Colours swap with the selection. The selected button gets background 2131099699 and
        // content 2131099698, and the other button gets the reverse. Both borders always use
        // 2131099699.
        if (homeTeamPressed.value) {
            composerImpl.Q(-715691093)
            homeBackground = J2.a_2.g(composer, 2131099699)
        } else {
            composerImpl.Q(-715691049)
            homeBackground = J2.a_2.g(composer, 2131099698)
        }
        composerImpl.p(false)
        val homeContent: Long
        if (homeTeamPressed.value) {
            composerImpl.Q(-715690961)
            homeContent = J2.a_2.g(composer, 2131099698)
        } else {
            composerImpl.Q(-715690917)
            homeContent = J2.a_2.g(composer, 2131099699)
        }
        composerImpl.p(false)
        val homeColors = n_2.a(homeBackground, homeContent, composer, 0, 12)
        val borderWidth = 1f
        val homeBorder = androidx.compose.foundation.d_2.a(borderWidth, J2.a_2.g(composer, 2131099699))
        val buttonHorizontalPadding = 16f
        val homeContentPadding = L(buttonHorizontalPadding, zero, buttonHorizontalPadding, zero)
        val homeWeighted = D.e_2.M(rowScope, i0_2.q(modifierCompanion, "home team button"), 1f)
        val buttonHeight = 38f
        val homeModifier = W_2.d(homeWeighted, buttonHeight)
        composerImpl.Q(-715691267)
        // The toggle is created only when the slot holds `emptySlot`, then stored and reused. It
        // therefore keeps the `homeTeamPressed` it was first built with.
        var homeClick = composerImpl.G()
        val emptySlot = androidx.compose.runtime.h_2.a
        if (homeClick == emptySlot) {
            homeClick = PlayerSelectionContentHomeToggle(homeTeamPressed)
            composerImpl.a0(homeClick)
        }
        // The slot value is cast without a check; it holds the toggle stored just above or on an
        // earlier pass.
        val onHomeClick = homeClick as () -> Unit
        composerImpl.p(false)
        androidx.compose.material.f_2.j(
            onHomeClick, homeModifier, homeButtonShape, homeBorder, homeColors, homeContentPadding,
            androidx.compose.runtime.internal.b_2.c(305727058, PlayerSelectionContentHomeName(model), composer),
            composer, 905969670, 28,
        )
        // The away button mirrors the home button: opposite corner values, swapped colours, and
        // the same border, padding, height and weight.
        val awayButtonShape = v.e_2(v.c_2(zero), v.c_2(largeSpacing), v.c_2(largeSpacing), v.c_2(zero))
        val awayBackground: Long
        if (homeTeamPressed.value) {
            composerImpl.Q(-715690082)
            awayBackground = J2.a_2.g(composer, 2131099698)
        } else {
            composerImpl.Q(-715690038)
            awayBackground = J2.a_2.g(composer, 2131099699)
        }
        composerImpl.p(false)
        val awayContent: Long
        if (homeTeamPressed.value) {
            composerImpl.Q(-715689950)
            awayContent = J2.a_2.g(composer, 2131099699)
        } else {
            composerImpl.Q(-715689906)
            awayContent = J2.a_2.g(composer, 2131099698)
        }
        composerImpl.p(false)
        val awayColors = n_2.a(awayBackground, awayContent, composer, 0, 12)
        val awayBorder = androidx.compose.foundation.d_2.a(borderWidth, J2.a_2.g(composer, 2131099699))
        val awayContentPadding = L(buttonHorizontalPadding, zero, buttonHorizontalPadding, zero)
        val awayModifier = W_2.d(D.e_2.M(rowScope, i0_2.q(modifierCompanion, "away team button"), 1f), buttonHeight)
        composerImpl.Q(-715690256)
        // The away toggle is cached the same way as the home toggle.
        var awayClick = composerImpl.G()
        if (awayClick == emptySlot) {
            awayClick = PlayerSelectionContentAwayToggle(homeTeamPressed)
            composerImpl.a0(awayClick)
        }
        val onAwayClick = awayClick as () -> Unit
        composerImpl.p(false)
        androidx.compose.material.f_2.j(
            onAwayClick, awayModifier, awayButtonShape, awayBorder, awayColors, awayContentPadding,
            androidx.compose.runtime.internal.b_2.c(-767148023, PlayerSelectionContentAwayName(model), composer),
            composer, 905969670, 28,
        )
        // Closes the team row opened before the buttons.
        composerImpl.p(true)

        val dividerColor = J2.a_2.g(composer, 2131099681)
        androidx.compose.material.f_2.e(
            androidx.compose.foundation.layout.a_2.k(modifierCompanion, largeSpacing, 0f, 2),
            dividerColor, 0f, 0f, composer, 6, 12,
        )

        // Box holding the player list of the selected team
        val boxModifier = D.e_2.L()
        val boxMeasurePolicy = k_2.e(androidx.compose.ui.b_2.a, false)
        val boxHash = composerImpl.P
        val boxLocals = composerImpl.m()
        val boxMaterializedModifier = androidx.compose.ui.a_2.c(composer, boxModifier)
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.d0()
        }
        androidx.compose.runtime.c_2.z(composer, boxMeasurePolicy, setMeasurePolicy)
        androidx.compose.runtime.c_2.z(composer, boxLocals, setLocals)
        if (composerImpl.O || composerImpl.G() != boxHash) {
            D.e_2.E(boxHash, composerImpl, boxHash, setCompositeKeyHash)
        }
        androidx.compose.runtime.c_2.z(composer, boxMaterializedModifier, setModifier)
        // Both branches pass the same `playerSelection` map; only the source list and the callback
        // differ.
        if (homeTeamPressed.value) {
            composerImpl.Q(-715689157)
            // Unlike the cached toggles, the selection callbacks are rebuilt on every pass through
            // this body.
            PlayerSelectionComposables.PlayerSelectionList(
                model.pendingUpload,
                defaultPersonBitmap,
                model.requestPlayers,
                model.playerSelection,
                PlayerSelectionSelectRequestPlayers(model),
                composer,
                584,
            )
            composerImpl.p(false)
        } else {
            composerImpl.Q(-715688906)
            PlayerSelectionComposables.PlayerSelectionList(
                model.pendingUpload,
                defaultPersonBitmap,
                model.playerCandidates,
                model.playerSelection,
                PlayerSelectionSelectCandidates(model),
                composer,
                584,
            )
            composerImpl.p(false)
        }
        composerImpl.p(true)

        // Row with the dismiss button
        val arrangeEnd = h_2.b
        val buttonRowModifier =
            androidx.compose.foundation.layout.a_2.k(
                androidx.compose.foundation.layout.a_2.m(W_2.a, 0f, smallSpacing, 0f, smallSpacing, 5),
                smallSpacing,
                0f,
                2,
            )
        val buttonRowMeasurePolicy = S_2.a(arrangeEnd, androidx.compose.ui.b_2.j, composer, 6)
        val buttonRowHash = composerImpl.P
        val buttonRowLocals = composerImpl.m()
        val buttonRowMaterializedModifier = androidx.compose.ui.a_2.c(composer, buttonRowModifier)
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.d0()
        }
        androidx.compose.runtime.c_2.z(composer, buttonRowMeasurePolicy, setMeasurePolicy)
        androidx.compose.runtime.c_2.z(composer, buttonRowLocals, setLocals)
        if (composerImpl.O || composerImpl.G() != buttonRowHash) {
            D.e_2.E(buttonRowHash, composerImpl, buttonRowHash, setCompositeKeyHash)
        }
        androidx.compose.runtime.c_2.z(composer, buttonRowMaterializedModifier, setModifier)
        // Built anew on every pass; it runs `onDismiss` before `updateSelectedPlayers`.
        val dismissClick = PlayerSelectionDismiss(onDismiss, model)
        val dismissButtonContent = J2.a_2.g(composer, 2131099673)
        androidx.compose.material.f_2.o(
            dismissClick,
            null,
            false,
            n_2.a(J2.a_2.g(composer, 2131100531), dismissButtonContent, composer, 0, 12),
            PlayerSelectionDialogComposables.playerSelectionDialogLambda,
            composer,
            805306368,
            382,
        )
        // The first `p(true)` closes the button row and the second closes the outer column.
        composerImpl.p(true)
        composerImpl.p(true)
    }
}
