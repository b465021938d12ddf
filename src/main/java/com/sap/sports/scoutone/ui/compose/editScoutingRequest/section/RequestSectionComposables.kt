package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import app.account2.CachedAccount
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.d_2
import androidx.compose.foundation.layout.W_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.material.L0_2
import androidx.compose.material.M0_2
import androidx.compose.material.N0_2
import androidx.compose.material.f_2
import androidx.compose.runtime.b0_2
import androidx.compose.runtime.c0_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.i
import androidx.compose.runtime.m_2
import androidx.compose.runtime.q0_2
import androidx.compose.runtime.snapshots.t_2
import androidx.compose.ui.focus.q_2
import androidx.compose.ui.graphics.G_2
import androidx.compose.ui.graphics.J_2
import androidx.compose.ui.l_2
import androidx.compose.ui.node.g_2
import androidx.compose.ui.platform.M_2
import androidx.compose.ui.platform.i0_2
import androidx.compose.ui.text.input.s_2
import com.sap.sports.scoutone.person.Scout
import compose.ComposerHelpers
import geometry.PackedValue
import java.util.Locale
import theme.ResourceColors

// In every section below, bit n of "defaults" marks parameter n as omitted by the caller.

fun removeDropdown(
    refObject: Any,
    show: Boolean,
    itemHeight: Int,
    onClick: Function2<*, *, *>?,
    composer: i?,
    changed: Int,
    defaults: Int
) {
    // Bit 3 of defaults is onClick, the fourth parameter. When it is set, the singleton
    // RemoveDropdown$1 is used instead.
    val composerImpl = composer as m_2
    composerImpl.S(-664147540)
    val onClickValue: Function2<*, *, *>? = if ((defaults and 8) != 0) {
        `EditRequestSectionKt$RemoveDropdown$1`.INSTANCE
    } else {
        onClick
    }
    // changed shr 3 moves the show slot (bits 4–6) into slot 0 of f_2.f. 0x180000 sets bits 19–20,
    // which is pattern 6 in the slot of the seventh argument, the content lambda. Defaults 56
    // (bits 3–5) leave 0L and the two nulls to f_2.f's defaults.
    f_2.f(
        show,
        `EditRequestSectionKt$RemoveDropdown$2`(
            onClickValue,
            refObject
        ),
        i0_2.q(
            d_2.e(l_2.a, ResourceColors.resolveColor(composerImpl, 2131099793), G_2.a_3),
            "Remove_dropdown_menu"
        ),
        0L,
        null,
        null,
        androidx.compose.runtime.internal.b_2.c(
            -663419809,
            `EditRequestSectionKt$RemoveDropdown$3`(
                onClickValue,
                refObject,
                itemHeight
            ),
            composerImpl
        ),
        composerImpl,
        changed shr 3 and 0xe or 0x180000,
        56
    )
    val endRestartGroup: q0_2? = composerImpl.r()
    if (endRestartGroup != null) {
        // The restart lambda gets onClickValue already resolved, plus the original changed and
        // defaults.
        endRestartGroup.d = `EditRequestSectionKt$RemoveDropdown$4`(
            refObject,
            show,
            itemHeight,
            onClickValue,
            changed,
            defaults
        )
    }
}

/**
 * Bit 1 of defaults is onClear.
 */
fun requestAdditionalInfoSection(
    comment: b0_2,
    onClear: Function0<*>?,
    ticketStatus: b0_2,
    ticketStatusList: List<*>,
    composer: i?,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as m_2
    composerImpl.S(844778369)
    val onClearValue: Function0<*>? = if ((defaults and 2) != 0) {
        `AdditionalInfoSectionKt$RequestAdditionalInfoSection$1`.INSTANCE
    } else {
        onClear
    }
    composerImpl.Q(902058762)
    var rememberedComment = composerImpl.G()
    val empty = h_2.a
    // comment is stored and used only when G returns the marker h_2.a. Otherwise the value G
    // returned wins, so a different comment passed later is not picked up. ticketStatus follows
    // the same rule below.
    if (rememberedComment === empty) {
        composerImpl.a0(comment)
        rememberedComment = comment
    }
    val commentState = rememberedComment as b0_2
    var rememberedStatus = s_2.i(composerImpl, false, 902058810)
    if (rememberedStatus === empty) {
        composerImpl.a0(ticketStatus)
        rememberedStatus = ticketStatus
    }
    val ticketStatusState = rememberedStatus as b0_2
    var rememberedExpanded = s_2.i(composerImpl, false, 902058864)
    val policy = c0_2.e
    if (rememberedExpanded === empty) {
        rememberedExpanded = androidx.compose.runtime.c_2.u(false, policy)
        composerImpl.a0(rememberedExpanded)
    }
    val dropdownExpandedState = rememberedExpanded as b0_2
    var rememberedAnchor = s_2.i(composerImpl, false, 902058929)
    if (rememberedAnchor === empty) {
        rememberedAnchor = androidx.compose.runtime.c_2.u(PackedValue(0L), policy)
        composerImpl.a0(rememberedAnchor)
    }
    val dropdownAnchorState = rememberedAnchor as b0_2
    val rememberedSource = s_2.i(composerImpl, false, 902059000)
    val interactionSource = (if (rememberedSource === empty) {
        ComposerHelpers.createInteractionSource(composerImpl)
    } else {
        rememberedSource
    }) as androidx.compose.foundation.interaction.m_2
    composerImpl.p(false)
    // 3504 is 0x30 + 0x180 + 0xc00, which is pattern 6 in the icon, title and showDivider slots.
    // Defaults 1 leaves only caption to requestSection, so false is honoured here and no divider
    // is drawn.
    requestSection(
        null,
        androidx.compose.runtime.internal.b_2.c(
            969700581,
            `AdditionalInfoSectionKt$RequestAdditionalInfoSection$2`(
                commentState,
                interactionSource,
                onClearValue,
                ticketStatusState,
                dropdownExpandedState,
                dropdownAnchorState,
                ticketStatusList,
                5000
            ),
            composerImpl
        ),
        "Additional Info",
        false,
        composerImpl,
        3504,
        1
    )
    val endRestartGroup: q0_2? = composerImpl.r()
    if (endRestartGroup != null) {
        endRestartGroup.d = `AdditionalInfoSectionKt$RequestAdditionalInfoSection$3`(
            comment,
            onClearValue,
            ticketStatus,
            ticketStatusList,
            changed,
            defaults
        )
    }
}

/**
 * Bit 4 of defaults (0x10) is onClear, the fifth parameter.
 */
fun requestPlayersSection(
    settings: CachedAccount?,
    selectedPlayers: List<*>,
    sectionOnClick: Function0<*>,
    defaultPersonImage: Bitmap,
    onClear: Function2<*, *, *>?,
    composer: i?,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as m_2
    composerImpl.S(-1579504663)
    val onClearValue: Function2<*, *, *>? = if ((defaults and 0x10) != 0) {
        `PlayersSectionKt$RequestPlayersSection$1`.INSTANCE
    } else {
        onClear
    }
    composerImpl.Q(518847148)
    var rememberedValue = composerImpl.G()
    if (rememberedValue === h_2.a) {
        rememberedValue = t_2()
        composerImpl.a0(rememberedValue)
    }
    val selectionState = rememberedValue as t_2
    composerImpl.p(false)
    val title: String = (composerImpl.k(M_2.b) as Context).getString(2131886617)
    val content = androidx.compose.runtime.internal.b_2.c(
        696290053,
        `PlayersSectionKt$RequestPlayersSection$2`(
            selectedPlayers,
            settings,
            defaultPersonImage,
            selectionState,
            onClearValue
        ),
        composerImpl
    )
    // changed shr 6 moves the sectionOnClick slot (bits 7–9) into requestSection's caption slot,
    // and 0x30 gives the icon slot pattern 6. Defaults 8 marks showDivider as omitted, so the
    // divider is drawn and the false here has no effect.
    requestSection(
        sectionOnClick,
        content,
        title,
        false,
        composerImpl,
        changed shr 6 and 0xe or 0x30,
        8
    )
    val endRestartGroup: q0_2? = composerImpl.r()
    if (endRestartGroup != null) {
        endRestartGroup.d = `PlayersSectionKt$RequestPlayersSection$3`(
            settings,
            selectedPlayers,
            sectionOnClick,
            defaultPersonImage,
            onClearValue,
            changed,
            defaults
        )
    }
}

fun requestTypeSection(
    requestTypes: List<*>,
    sectionOnClick: Function0<*>,
    onSelectionChange: Function2<*, *, *>?,
    composer: i?,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as m_2
    composerImpl.S(-797390783)
    // Bit 2 of defaults is onSelectionChange, the third parameter.
    val onSelectionChangeValue: Function2<*, *, *>? = if ((defaults and 4) != 0) {
        `RequestTypeSectionKt$RequestRequestTypeSection$1`.INSTANCE
    } else {
        onSelectionChange
    }
    composerImpl.Q(1268254994)
    var rememberedValue = composerImpl.G()
    if (rememberedValue === h_2.a) {
        rememberedValue = t_2()
        composerImpl.a0(rememberedValue)
    }
    val selectionState = rememberedValue as t_2
    composerImpl.p(false)
    val title: String = (composerImpl.k(M_2.b) as Context).getString(2131886601)
    val content = androidx.compose.runtime.internal.b_2.c(
        1397494949,
        `RequestTypeSectionKt$RequestRequestTypeSection$2`(
            requestTypes,
            selectionState,
            onSelectionChangeValue
        ),
        composerImpl
    )
    // The shift is 3 here because sectionOnClick is the second parameter (bits 4–6). Defaults 8
    // again makes requestSection draw the divider.
    requestSection(
        sectionOnClick,
        content,
        title,
        false,
        composerImpl,
        changed shr 3 and 0xe or 0x30,
        8
    )
    val endRestartGroup: q0_2? = composerImpl.r()
    if (endRestartGroup != null) {
        endRestartGroup.d = `RequestTypeSectionKt$RequestRequestTypeSection$3`(
            requestTypes,
            sectionOnClick,
            onSelectionChangeValue,
            changed,
            defaults
        )
    }
}

/**
 * Parameter n owns bits 3n+1 to 3n+3 of changed and dirty. The masks 0xe, 0x70 and 0x380 therefore
 * pick the slots of shortScouting, showNotesButton and onAddNotesClick.
 */
fun requestScoutingTypeSection(
    shortScouting: Boolean,
    showNotesButton: Boolean,
    onAddNotesClick: Function2<*, *, *>?,
    composer: i?,
    changed: Int,
    defaults: Int
) {
    var shortScoutingValue = shortScouting
    var showNotesButtonValue = showNotesButton
    var onAddNotesClickValue: Function2<*, *, *>? = onAddNotesClick
    val composerImpl = composer as m_2
    composerImpl.S(1352801360)
    val shortScoutingDefault = defaults and 1
    var dirty: Int
    // An omitted parameter gets slot pattern 6 without consulting the composer. 6 keeps the 2-bit
    // set, so an omitted parameter never blocks the skip below.
    if (shortScoutingDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composerImpl.g(shortScoutingValue)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    val showNotesButtonDefault = defaults and 2
    if (showNotesButtonDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.g(showNotesButtonValue)) 32 else 16)
    }
    val onAddNotesClickDefault = defaults and 4
    if (onAddNotesClickDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.h(onAddNotesClickValue)) 256 else 128)
    }
    // Nothing changed and the composer may skip: reuse the previous content
    if ((dirty and 0x2db) == 146 && composerImpl.x()) {
        composerImpl.L()
    } else {
        // Defaults are applied only on the non-skipped path. The restart lambda gets the original
        // defaults mask, so omitted parameters are resolved again on the next run.
        if (shortScoutingDefault != 0) {
            shortScoutingValue = false
        }
        if (showNotesButtonDefault != 0) {
            showNotesButtonValue = false
        }
        if (onAddNotesClickDefault != 0) {
            onAddNotesClickValue = `EditRequestSectionKt$RequestScoutingTypeSection$1`.INSTANCE
        }
        val contentDescription: String = (composerImpl.k(M_2.b) as Context).getString(2131886603)
        val content = androidx.compose.runtime.internal.b_2.c(
            1809047476,
            `EditRequestSectionKt$RequestScoutingTypeSection$2`(
                shortScoutingValue,
                onAddNotesClickValue,
                showNotesButtonValue
            ),
            composerImpl
        )
        // 48 (0x30) gives the icon slot pattern 6. Defaults 9 (bits 0 and 3) leave caption and
        // showDivider to requestSection, which then draws the divider.
        requestSection(
            null,
            content,
            contentDescription,
            false,
            composerImpl,
            48,
            9
        )
    }
    val endRestartGroup: q0_2? = composerImpl.r()
    if (endRestartGroup != null) {
        endRestartGroup.d = `EditRequestSectionKt$RequestScoutingTypeSection$3`(
            shortScoutingValue,
            showNotesButtonValue,
            onAddNotesClickValue,
            changed,
            defaults
        )
    }
}

fun requestScoutsSection(
    settings: CachedAccount?,
    selectedScouts: List<*>,
    sectionOnClick: Function0<*>,
    defaultPersonImage: Bitmap,
    dropdownExpanded: Map<*, *>,
    itemOnClick: Function1<*, *>,
    onClear: Function2<*, *, *>?,
    composer: i?,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as m_2
    composerImpl.S(-1446981094)
    // 0x40 is bit 6, which is onClear as the seventh parameter.
    val onClearValue: Function2<*, *, *>? = if ((defaults and 0x40) != 0) {
        `ScoutsSectionKt$RequestScoutsSection$1`.INSTANCE
    } else {
        onClear
    }
    val title: String = (composerImpl.k(M_2.b) as Context).getString(2131886624)
    val content = androidx.compose.runtime.internal.b_2.c(
        451209014,
        `ScoutsSectionKt$RequestScoutsSection$2`(
            selectedScouts,
            settings,
            defaultPersonImage,
            dropdownExpanded,
            onClearValue,
            itemOnClick
        ),
        composerImpl
    )
    // sectionOnClick is the third parameter, hence shr 6. Defaults 8 draws the divider regardless
    // of the false.
    requestSection(
        sectionOnClick,
        content,
        title,
        false,
        composerImpl,
        changed shr 6 and 0xe or 0x30,
        8
    )
    val endRestartGroup: q0_2? = composerImpl.r()
    if (endRestartGroup != null) {
        endRestartGroup.d = `ScoutsSectionKt$RequestScoutsSection$3`(
            settings,
            selectedScouts,
            sectionOnClick,
            defaultPersonImage,
            dropdownExpanded,
            itemOnClick,
            onClearValue,
            changed,
            defaults
        )
    }
}

/**
 * Defaults bits: 0 is caption, 1 is icon, 2 is title ("" when omitted) and 3 is showDivider (true
 * when omitted). Callers passing defaults 8 or 9 always get the divider, whatever value they give
 * for showDivider.
 */
fun requestSection(
    caption: Function0<*>?,
    icon: Function2<i, Int, Any?>?,
    title: String?,
    showDivider: Boolean,
    composer: i?,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as m_2
    composerImpl.S(-1544733177)
    var captionValue: Function0<*>? = caption
    val captionDefault = defaults and 1
    var dirty: Int
    if (captionDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composerImpl.h(caption)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    var iconValue: Function2<i, Int, Any?>? = icon
    val iconDefault = defaults and 2
    if (iconDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.h(icon)) 32 else 16)
    }
    var titleValue: String? = title
    val titleDefault = defaults and 4
    if (titleDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.f(title)) 256 else 128)
    }
    var showDividerValue = showDivider
    val showDividerDefault = defaults and 8
    if (showDividerDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composerImpl.g(showDivider)) 2048 else 1024)
    }
    // Nothing changed and the composer may skip: reuse the previous content
    if ((dirty and 0x16db) == 1170 && composerImpl.x()) {
        composerImpl.L()
    } else {
        if (captionDefault != 0) {
            captionValue = `EditRequestSectionKt$RequestSection$1`.INSTANCE
        }
        if (iconDefault != 0) {
            iconValue = EditRequestSectionDefaults.emptyContent
        }
        if (titleDefault != 0) {
            titleValue = ""
        }
        if (showDividerDefault != 0) {
            showDividerValue = true
        }
        composerImpl.Q(-1976797780)
        var rememberedFocus = composerImpl.G()
        val empty = h_2.a
        if (rememberedFocus === empty) {
            rememberedFocus = q_2()
            composerImpl.a0(rememberedFocus)
        }
        val focusRequester = rememberedFocus as q_2
        val rememberedSource = s_2.i(composerImpl, false, -1976797718)
        val interactionSource = (if (rememberedSource === empty) {
            ComposerHelpers.createInteractionSource(composerImpl)
        } else {
            rememberedSource
        }) as androidx.compose.foundation.interaction.m_2
        composerImpl.p(false)
        val modifierCompanion = l_2.a
        val padding = 12f
        val focusModifier = androidx.compose.ui.focus.a_2.e(
            androidx.compose.foundation.layout.a_2.m(modifierCompanion, 16f, 0.0F, padding, 0.0F, 10),
            focusRequester
        )
        composerImpl.Q(-1976797470)
        // The click handler is recreated only when the caption callback changed
        val captionChanged = (dirty and 0xe) == 4
        var rememberedClick = composerImpl.G()
        // The first run always builds the handler. An omitted caption has slot pattern 6, never 4,
        // so its default handler is kept across runs.
        if (captionChanged || rememberedClick === empty) {
            rememberedClick = `EditRequestSectionKt$RequestSection$2$1`(focusRequester, captionValue)
            composerImpl.a0(rememberedClick)
        }
        val onClick = rememberedClick as Function0<*>
        composerImpl.p(false)
        val clickableModifier = androidx.compose.foundation.i.a(
            focusModifier,
            interactionSource,
            null,
            false,
            null,
            onClick,
            28
        )
        val columnMeasurePolicy = androidx.compose.foundation.layout.q_2.a(
            androidx.compose.foundation.layout.h_2.c,
            androidx.compose.ui.b_2.l,
            composerImpl,
            0
        )
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.m()
        val materializedModifier = androidx.compose.ui.a_2.c(composerImpl, clickableModifier)
        val nodeFactory = g_2.b
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.d0()
        }
        androidx.compose.runtime.c_2.z(composerImpl, columnMeasurePolicy, g_2.e)
        androidx.compose.runtime.c_2.z(composerImpl, localMap, g_2.d)
        val setKeyHash = g_2.f
        if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
            ComposerHelpers.applyCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
        }
        androidx.compose.runtime.c_2.z(composerImpl, materializedModifier, g_2.c)
        // Shifting right by 6 moves the title slot (bits 7–9) into slot 0 of requestSectionTitle,
        // e.g. 0x380 shr 6 = 0xe. A null title passed without defaults bit 2 throws here.
        requestSectionTitle(
            titleValue!!,
            composerImpl,
            dirty shr 6 and 0xe
        )
        // The icon slot (bits 4–6) shifted right by 3 becomes the lambda's slot 0. A null icon
        // passed without defaults bit 1 throws here.
        iconValue!!.invoke(composerImpl, dirty shr 3 and 0xe)
        composerImpl.Q(-1976797338)
        // Only the divider depends on showDivider; the title and icon content are emitted on every
        // non-skipped run.
        if (showDividerValue) {
            val color = ResourceColors.resolveColor(composerImpl, 2131099789)
            // Defaults 8 leaves the fourth argument, 0.0F, to f_2.e's own default.
            f_2.e(
                androidx.compose.foundation.layout.a_2.m(
                    modifierCompanion,
                    0.0F,
                    padding,
                    0.0F,
                    2f,
                    5
                ),
                color,
                1f,
                0.0F,
                composerImpl,
                390,
                8
            )
        }
        composerImpl.p(false)
        composerImpl.p(true)
    }
    val endRestartGroup: q0_2? = composerImpl.r()
    if (endRestartGroup != null) {
        endRestartGroup.d = `EditRequestSectionKt$RequestSection$4`(
            captionValue,
            iconValue,
            titleValue,
            showDividerValue,
            changed,
            defaults
        )
    }
}

fun requestSectionHintText(helpTextRes: Int, composer: i?, changed: Int) {
    val composerImpl = composer as m_2
    composerImpl.S(-910023109)
    // Only an empty slot in changed is filled, with 4 when d returns true for helpTextRes, else 2.
    val dirty = if ((changed and 0xe) == 0) {
        (if (composerImpl.d(helpTextRes)) 4 else 2) or changed
    } else {
        changed
    }
    // Mask 0xb keeps bit 0 and the 2- and 8-bits of the single slot. Matching 2 needs pattern 2
    // there with bit 0 clear.
    if ((dirty and 0xb) == 2 && composerImpl.x()) {
        composerImpl.L()
    } else {
        val contentDescription: String = (composerImpl.k(M_2.b) as Context).getString(helpTextRes)
        val textStyle = (composerImpl.k(N0_2.b) as M0_2).g
        val onSurfaceLight = ResourceColors.resolveColor(composerImpl, 2131099789)
        val modifier = androidx.compose.foundation.layout.a_2.m(
            l_2.a,
            0.0F,
            4f,
            0.0F,
            6f,
            5
        )
        // Defaults 65528 (0xfff8) sets bits 3–15, so the zero and null arguments 3 through 15 take
        // L0_2.b's defaults. Text, modifier, color and textStyle (index 16) are used as given.
        L0_2.b(
            contentDescription,
            modifier,
            onSurfaceLight,
            0L,
            null,
            null,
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
            textStyle,
            composerImpl,
            48,
            0,
            65528
        )
    }
    val endRestartGroup: q0_2? = composerImpl.r()
    if (endRestartGroup != null) {
        endRestartGroup.d = `SectionTextKt$RequestSectionHintText$1`(helpTextRes, changed)
    }
}

fun requestSectionTitle(text: String, composer: i?, changed: Int) {
    val composerImpl = composer as m_2
    composerImpl.S(238152001)
    val dirty = if ((changed and 0xe) == 0) {
        changed or (if (composerImpl.f(text)) 4 else 2)
    } else {
        changed
    }
    if ((dirty and 0xb) == 2 && composerImpl.x()) {
        composerImpl.L()
    } else {
        val textStyle = (composerImpl.k(N0_2.b) as M0_2).g
        val onSurface = ResourceColors.resolveColor(composerImpl, 2131099784)
        // dirty and 0xe forwards the text slot unchanged, and or 0x30 gives the modifier slot
        // pattern 6.
        L0_2.b(
            text,
            androidx.compose.foundation.layout.a_2.m(
                l_2.a,
                0.0F,
                12f,
                0.0F,
                6f,
                5
            ),
            onSurface,
            0L,
            null,
            null,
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
            textStyle,
            composerImpl,
            dirty and 0xe or 0x30,
            0,
            65528
        )
    }
    val endRestartGroup: q0_2? = composerImpl.r()
    if (endRestartGroup != null) {
        endRestartGroup.d = `SectionTextKt$RequestSectionTitle$1`(text, changed)
    }
}

fun requestTeamsSection(
    homeTeamName: String,
    homeTeamId: String,
    hasHomeLicense: Boolean,
    homeImage: J_2,
    awayTeamName: String,
    awayTeamId: String,
    hasAwayLicense: Boolean,
    awayImage: J_2,
    onSelectionChange: Function2<*, *, *>?,
    composer: i?,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as m_2
    composerImpl.S(-1603306198)
    // 0x100 is bit 8, which is onSelectionChange as the ninth parameter.
    val onSelectionChangeValue: Function2<*, *, *>? = if ((defaults and 0x100) != 0) {
        `EditRequestSectionKt$RequestTeamsSection$1`.INSTANCE
    } else {
        onSelectionChange
    }
    val contentDescription: String = (composerImpl.k(M_2.b) as Context).getString(2131886618)
    val content = androidx.compose.runtime.internal.b_2.c(
        74574918,
        `EditRequestSectionKt$RequestTeamsSection$2`(
            homeImage,
            homeTeamName,
            homeTeamId,
            hasHomeLicense,
            onSelectionChangeValue,
            awayImage,
            awayTeamName,
            awayTeamId,
            hasAwayLicense
        ),
        composerImpl
    )
    // Defaults 9 leaves caption and showDivider to requestSection, so the default caption is used
    // and the divider is drawn.
    requestSection(
        null,
        content,
        contentDescription,
        false,
        composerImpl,
        48,
        9
    )
    val endRestartGroup: q0_2? = composerImpl.r()
    if (endRestartGroup != null) {
        endRestartGroup.d = `EditRequestSectionKt$RequestTeamsSection$3`(
            homeTeamName,
            homeTeamId,
            hasHomeLicense,
            homeImage,
            awayTeamName,
            awayTeamId,
            hasAwayLicense,
            awayImage,
            onSelectionChangeValue,
            changed,
            defaults
        )
    }
}

fun requestTitleDialogSectionHeader(text: String, composer: i?, changed: Int) {
    val composerImpl = composer as m_2
    composerImpl.S(-1328246558)
    val dirty = if ((changed and 0xe) == 0) {
        (if (composerImpl.f(text)) 4 else 2) or changed
    } else {
        changed
    }
    if ((dirty and 0xb) == 2 && composerImpl.x()) {
        composerImpl.L()
    } else {
        val middle = androidx.compose.ui.b_2.g
        val modifierCompanion = l_2.a
        val background = d_2.e(
            W_2.d(
                W_2.a,
                36f
            ),
            ResourceColors.resolveColor(composerImpl, 2131099678),
            G_2.a_3
        )
        val boxMeasurePolicy = k_2.e(middle, false)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.m()
        val materializedModifier = androidx.compose.ui.a_2.c(composerImpl, background)
        val nodeFactory = g_2.b
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.d0()
        }
        androidx.compose.runtime.c_2.z(composerImpl, boxMeasurePolicy, g_2.e)
        androidx.compose.runtime.c_2.z(composerImpl, localMap, g_2.d)
        val setKeyHash = g_2.f
        if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
            ComposerHelpers.applyCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
        }
        androidx.compose.runtime.c_2.z(composerImpl, materializedModifier, g_2.c)
        // Locale.ROOT keeps the case mapping independent of the device locale. For example, "i"
        // becomes "I" rather than the dotted capital used in Turkish.
        val upperCase = text.uppercase(Locale.ROOT)
        val textStyle = (composerImpl.k(N0_2.b) as M0_2).g
        val onPrimary = ResourceColors.resolveColor(composerImpl, 2131099786)
        val textModifier = W_2.r(
            W_2.c(
                androidx.compose.foundation.layout.a_2.m(
                    modifierCompanion,
                    12f,
                    6f,
                    0.0F,
                    4f,
                    4
                ),
                1.0F
            ),
            middle
        )
        L0_2.b(
            upperCase,
            textModifier,
            onPrimary,
            0L,
            null,
            null,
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
            textStyle,
            composerImpl,
            0,
            0,
            65528
        )
        // Defaults 9 (bits 0 and 3) leave the null first argument and the 0.0F to f_2.e's
        // defaults.
        f_2.e(
            null,
            ResourceColors.resolveColor(composerImpl, 2131099681),
            1f,
            0.0F,
            composerImpl,
            384,
            9
        )
        composerImpl.p(true)
    }
    val endRestartGroup: q0_2? = composerImpl.r()
    if (endRestartGroup != null) {
        endRestartGroup.d = `SectionTextKt$RequestTitleDialogSectionHeader$2`(text, changed)
    }
}

fun scoutDropdown(
    scout: Scout,
    show: Boolean,
    onClick: Function2<*, *, *>?,
    composer: i?,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as m_2
    composerImpl.S(1953850367)
    // Bit 2 of defaults is onClick, the third parameter.
    val onClickValue: Function2<*, *, *>? = if ((defaults and 4) != 0) {
        `ScoutsSectionKt$ScoutDropdown$1`.INSTANCE
    } else {
        onClick
    }
    val onSurfaceLight = ResourceColors.resolveColor(composerImpl, 2131099784)
    val onSurface = ResourceColors.resolveColor(composerImpl, 2131099673)
    // changed shr 3 moves the show slot into slot 0 of f_2.f. 0x180000 marks the content lambda
    // with pattern 6, and defaults 56 leave arguments 3–5 to f_2.f.
    f_2.f(
        show,
        `ScoutsSectionKt$ScoutDropdown$2`(
            onClickValue,
            scout
        ),
        i0_2.q(
            d_2.e(l_2.a, ResourceColors.resolveColor(composerImpl, 2131099793), G_2.a_3),
            "scout_dropdown_menu"
        ),
        0L,
        null,
        null,
        androidx.compose.runtime.internal.b_2.c(
            1014227378,
            `ScoutsSectionKt$ScoutDropdown$3`(
                onClickValue,
                scout,
                onSurface,
                onSurfaceLight
            ),
            composerImpl
        ),
        composerImpl,
        changed shr 3 and 0xe or 0x180000,
        56
    )
    val endRestartGroup: q0_2? = composerImpl.r()
    if (endRestartGroup != null) {
        endRestartGroup.d = `ScoutsSectionKt$ScoutDropdown$4`(
            scout,
            show,
            onClickValue,
            changed,
            defaults
        )
    }
}
