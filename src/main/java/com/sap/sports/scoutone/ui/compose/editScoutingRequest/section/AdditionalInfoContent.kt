package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import android.content.Context
import androidx.compose.foundation.d_2
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.S_2
import androidx.compose.foundation.layout.U_2
import androidx.compose.foundation.layout.W_2
import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.material.D0_2
import androidx.compose.material.L0_2
import androidx.compose.material.M0_2
import androidx.compose.material.N0_2
import androidx.compose.material.k0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.c_2
import androidx.compose.ui.graphics.G_2
import androidx.compose.ui.l_2
import androidx.compose.ui.layout.p_2
import androidx.compose.ui.node.g_2
import androidx.compose.ui.platform.M_2
import androidx.compose.ui.platform.e0_2
import androidx.compose.ui.platform.i0_2
import composeutil.ComposeLayoutHelper
import density.ScreenDensity
import geometry.PackedSize
import theme.ScoutColors

/**
 * Draws a column holding a read-only ticket status field with a dropdown, and a comment field
 * capped at maxChars characters. The measured field width lives in ticketStatusFieldSize so that
 * the dropdown can match it.
 */
internal class AdditionalInfoContent (
    private val commentContent: MutableState<String?>,
    private val mutableInteractionSource: MutableInteractionSource,
    private val commentOnClick: () -> Unit,
    private val ticketStatusContent: MutableState<Pair<String, String?>?>,
    private val ticketDropDownOpened: MutableState<Boolean>,
    private val ticketStatusFieldSize: MutableState<PackedSize>,
    private val ticketStatusList: List<Pair<String, String?>>,
    private val maxChars: Int
) : kotlin.Function2<Composer?, Int, kotlin.Unit> {
    public override operator fun invoke(
        p0: Composer?,
        p1: Int
    ) {
        // An early return is possible only when p1 masked with 0xB equals 2. For any other p1 the
        // whole body runs.
        if ((p1 and 0xB) == 2) {
            val skipComposer = p0 as ComposerImpl
            if (skipComposer.x()) {
                skipComposer.L()
                return
            }
        }
        val modifierBase = l_2.a

        // -----------------------------------------------
        // Column holding the ticket status row and the comment field
        // -----------------------------------------------
        val columnPolicy = q_2.a(
            h_2.c,
            androidx.compose.ui.b_2.l,
            p0,
            0
        )
        // p0 must be a non-null ComposerImpl; a null or any other Composer makes this cast throw.
        val composerImpl = p0 as ComposerImpl
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnModifier = androidx.compose.ui.a_2.c(
            p0,
            modifierBase
        )
        val nodeFactory = g_2.b
        // The row below repeats this same sequence: nodeFactory, then measure policy, locals, key
        // hash and modifier. Keep both blocks in the same order.
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.d0()
        }
        val setMeasurePolicy = g_2.e
        c_2.z(p0, columnPolicy, setMeasurePolicy)
        val setLocals = g_2.d
        c_2.z(p0, columnLocals, setLocals)
        val setKeyHash = g_2.f
        // The key hash is written only when O is set or the stored value differs, so an unchanged
        // hash costs no update.
        if (composerImpl.O || composerImpl.G() != columnKeyHash) {
            ComposeLayoutHelper.updateCompositeKeyHash(
                columnKeyHash,
                composerImpl,
                columnKeyHash,
                setKeyHash
            )
        }
        val setModifier = g_2.c
        c_2.z(p0, columnModifier, setModifier)

        // -----------------------------------------------
        // Ticket status item
        // -----------------------------------------------
        val rowPolicy = S_2.a(
            h_2.a,
            androidx.compose.ui.b_2.j,
            p0,
            0
        )
        val rowKeyHash = composerImpl.P
        val rowLocals = composerImpl.m()
        val rowModifier = androidx.compose.ui.a_2.c(
            p0,
            modifierBase
        )
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.d0()
        }
        c_2.z(p0, rowPolicy, setMeasurePolicy)
        c_2.z(p0, rowLocals, setLocals)
        if (composerImpl.O || composerImpl.G() != rowKeyHash) {
            ComposeLayoutHelper.updateCompositeKeyHash(
                rowKeyHash,
                composerImpl,
                rowKeyHash,
                setKeyHash
            )
        }
        c_2.z(p0, rowModifier, setModifier)
        // Only the second element of the pair is shown. No status, or a status whose second is
        // null, both give an empty field.
        val contents = ticketStatusContent.value?.second ?: ""
        val typography = N0_2.b
        val textStyle = (composerImpl.k(typography) as M0_2).i
        // Built with the same arguments as colors2, so edit both together to keep the two fields
        // matching.
        val colors = D0_2.c(
            0L,
            ScoutColors.color(p0, 2131099784),
            0L,
            0L,
            0L,
            ScoutColors.color(p0, 2131099789),
            0L,
            0L,
            ScoutColors.color(p0, 2131099789),
            0L,
            p0,
            1965949
        )
        val fillWidth = W_2.a
        // Only the second offset is non-zero: 6f here, against 12f for the comment field.
        val ticketFieldPadded = androidx.compose.foundation.layout.a_2.m(
            i0_2.q(modifierBase, "ticket status text field").b(fillWidth),
            0.0f,
            6f,
            0.0f,
            0.0f,
            13
        )

        // The callbacks below are remembered once and reused on recomposition
        composerImpl.Q(1006476532)
        // This callback captures only the ticketStatusFieldSize state object, so building it once
        // and reusing the stored value is enough.
        var rememberedSizeCallback = composerImpl.G()
        if (rememberedSizeCallback === androidx.compose.runtime.h_2.a) {
            rememberedSizeCallback = { coordinates: androidx.compose.ui.layout.o_2 ->
                val size = android.support.v4.media.session.a_2.x(coordinates.M())
                ticketStatusFieldSize.value = PackedSize(size)
            }
            composerImpl.a0(rememberedSizeCallback)
        }
        val sizeCallback = rememberedSizeCallback as (androidx.compose.ui.layout.o_2) -> Unit
        composerImpl.p(false)
        // Each size report overwrites ticketStatusFieldSize. Until the first report, the dropdown
        // width uses whatever value the caller started with.
        val ticketFieldMeasured = p_2.k(ticketFieldPadded, sizeCallback)

        composerImpl.Q(1006476804)
        var rememberedOpen = composerImpl.G()
        if (rememberedOpen === androidx.compose.runtime.h_2.a) {
            rememberedOpen = {
                ticketDropDownOpened.value = true
            }
            composerImpl.a0(rememberedOpen)
        }
        val openDropDown = rememberedOpen as () -> Unit
        composerImpl.p(false)
        // A click on the field opens the dropdown. mutableInteractionSource is the same instance
        // the comment field uses.
        val ticketFieldModifier = androidx.compose.foundation.i.a(
            ticketFieldMeasured,
            mutableInteractionSource,
            null,
            false,
            null,
            openDropDown,
            28
        )
        // The ticket status field is read-only, typed input is ignored
        val ignoreInput: (String) -> Unit = { }
        // The label depends on whether the pair is null, not on its second. A pair whose second is
        // null therefore shows an empty field under the resource label instead of the prompt.
        val ticketLabel = androidx.compose.runtime.internal.b_2.c(
            -409462439,
            { composer2: Composer?, changed: Int ->
                if ((changed and 0xB) == 2 && (composer2 as ComposerImpl).x()) {
                    composer2.L()
                } else if (ticketStatusContent.value != null) {
                    val labelComposer = composer2 as ComposerImpl
                    labelComposer.Q(-1452592399)
                    val label = (labelComposer.k(M_2.b) as Context).getString(2131886607)
                    L0_2.b(
                        label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        labelComposer, 0, 0, 131070
                    )
                    labelComposer.p(false)
                } else {
                    val labelComposer = composer2 as ComposerImpl
                    labelComposer.Q(-1452592295)
                    L0_2.b(
                        "Enter a ticket status", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, labelComposer, 6, 0, 131070
                    )
                    labelComposer.p(false)
                }
            },
            p0
        )
        // Typed edits are dropped by ignoreInput, so this text changes only through a dropdown
        // selection.
        k0_2.a(
            contents,
            ignoreInput,
            ticketFieldModifier,
            false,
            true,
            textStyle,
            ticketLabel,
            null,
            null,
            AdditionalInfoSectionSingletons.trailingIcon,
            false,
            null,
            null,
            null,
            false,
            0,
            0,
            null,
            null,
            colors,
            p0,
            806906928,
            0,
            523648
        )

        // -----------------------------------------------
        // Dropdown menu
        // -----------------------------------------------
        val isOpen = ticketDropDownOpened.value
        // Dismissing only closes the menu; ticketStatusContent keeps its current value.
        composerImpl.Q(1006476964)
        var rememberedDismiss = composerImpl.G()
        if (rememberedDismiss === androidx.compose.runtime.h_2.a) {
            rememberedDismiss = {
                ticketDropDownOpened.value = false
            }
            composerImpl.a0(rememberedDismiss)
        }
        val closeDropDown = rememberedDismiss as () -> Unit
        composerImpl.p(false)
        // The menu width is the stored field width passed through ScreenDensity.toDp. For example,
        // 540 at a factor of 3 gives 180.
        androidx.compose.material.f_2.f(
            isOpen,
            closeDropDown,
            d_2.e(
                W_2.n(
                    i0_2.q(modifierBase, "dropdown ticket status"),
                    (composerImpl.k(e0_2.f) as ScreenDensity).toDp(
                        PackedSize.width(ticketStatusFieldSize.value.packedValue)
                    )
                ),
                ScoutColors.color(p0, 2131099793),
                G_2.a_3
            ),
            0L,
            null,
            null,
            androidx.compose.runtime.internal.b_2.c(
                970402098,
                { _: s_2, composer: Composer?, changed: Int ->
                    if ((changed and 0x51) == 16 && (composer as ComposerImpl).x()) {
                        composer.L()
                    } else {
                        // Items appear in list order, one per entry, and duplicates appear twice.
                        // An empty list gives an open menu with no items.
                        for (pair in ticketStatusList) {
                            val itemComposer = composer as ComposerImpl
                            itemComposer.Q(1763649711)
                            val pairChanged = itemComposer.f(pair)
                            var rememberedSelect = itemComposer.G()
                            // Unlike the other callbacks, this one captures pair. It is rebuilt
                            // whenever itemComposer.f(pair) is true, not only when the slot holds
                            // h_2.a.
                            if (pairChanged || rememberedSelect === androidx.compose.runtime.h_2.a) {
                                // Choosing an item stores the status and closes the menu in the
                                // same step.
                                rememberedSelect = {
                                    ticketStatusContent.value = pair
                                    ticketDropDownOpened.value = false
                                }
                                itemComposer.a0(rememberedSelect)
                            }
                            val selectStatus = rememberedSelect as () -> Unit
                            itemComposer.p(false)
                            androidx.compose.material.f_2.g(
                                selectStatus,
                                i0_2.q(l_2.a, "dropdown ticket item"),
                                false,
                                null,
                                null,
                                androidx.compose.runtime.internal.b_2.c(
                                    864241006,
                                    { _: U_2, composer2: Composer?, changed2: Int ->
                                        if ((changed2 and 0x51) == 16 && (composer2 as ComposerImpl).x()) {
                                            composer2.L()
                                        } else {
                                            // An entry whose second is null shows as a blank item
                                            // that can still be selected.
                                            val pair2 = pair.second
                                            L0_2.b(
                                                (pair2 ?: ""), null, ScoutColors.color(composer2, 2131099784), 0L,
                                                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                                composer2, 0, 0, 131066
                                            )
                                        }
                                    },
                                    itemComposer
                                ),
                                itemComposer,
                                196656,
                                28
                            )
                        }
                    }
                },
                p0
            ),
            p0,
            1572912,
            56
        )
        composerImpl.p(true)

        // -----------------------------------------------
        // Comment item
        // -----------------------------------------------
        val commentText = commentContent.value ?: ""
        val commentStyle = (composerImpl.k(typography) as M0_2).i
        val colors2 = D0_2.c(
            0L,
            ScoutColors.color(p0, 2131099784),
            0L,
            0L,
            0L,
            ScoutColors.color(p0, 2131099789),
            0L,
            0L,
            ScoutColors.color(p0, 2131099789),
            0L,
            p0,
            1965949
        )
        // The comment field accepts typing and also runs commentOnClick when clicked.
        val commentModifier = androidx.compose.foundation.i.a(
            androidx.compose.foundation.layout.a_2.m(
                i0_2.q(
                    modifierBase,
                    "comment text field"
                ).b(
                    fillWidth
                ),
                0.0f,
                12f,
                0.0f,
                0.0f,
                13
            ),
            mutableInteractionSource,
            null,
            false,
            null,
            commentOnClick,
            28
        )
        composerImpl.Q(1254366932)
        var rememberedChange = composerImpl.G()
        if (rememberedChange === androidx.compose.runtime.h_2.a) {
            // Longer input is cut, not rejected: with maxChars 5, "abcdefg" is stored as "abcde".
            // maxChars must be non-negative, because String.take throws on a negative count.
            rememberedChange = { text: String -> commentContent.value = text.take(maxChars) }
            composerImpl.a0(rememberedChange)
        }
        val updateComment = rememberedChange as (String) -> Unit
        composerImpl.p(false)
        k0_2.a(
            commentText,
            updateComment,
            commentModifier,
            false,
            true,
            commentStyle,
            androidx.compose.runtime.internal.b_2.c(
                -339995787,
                { composer2: Composer?, changed: Int ->
                    if ((changed and 0xB) == 2 && (composer2 as ComposerImpl).x()) {
                        composer2.L()
                    } else if (commentContent.value != null && commentContent.value!!.isNotEmpty()) {
                        val labelComposer = composer2 as ComposerImpl
                        labelComposer.Q(1006477881)
                        val label = (labelComposer.k(M_2.b) as Context).getString(2131886589)
                        L0_2.b(
                            label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            labelComposer, 0, 0, 131070
                        )
                        labelComposer.p(false)
                    } else {
                        val labelComposer = composer2 as ComposerImpl
                        labelComposer.Q(1006477977)
                        val label = (labelComposer.k(M_2.b) as Context).getString(2131886615)
                        L0_2.b(
                            label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            labelComposer, 0, 0, 131070
                        )
                        labelComposer.p(false)
                    }
                },
                p0
            ),
            null,
            null,
            null,
            false,
            null,
            null,
            null,
            false,
            0,
            0,
            null,
            null,
            colors2,
            p0,
            1600560,
            0,
            524160
        )
        composerImpl.p(true)
    }
}
