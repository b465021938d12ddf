package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen

import android.content.Context
import composeutil.ComposeLayoutHelper
import androidx.compose.foundation.layout.S_2
import androidx.compose.foundation.layout.V_2
import androidx.compose.foundation.layout.W_2
import androidx.compose.foundation.layout.h_2
import androidx.compose.material.L0_2
import androidx.compose.material.M0_2
import androidx.compose.material.N0_2
import androidx.compose.material.f_2
import androidx.compose.material.m_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.b_2
import androidx.compose.ui.l_2
import androidx.compose.ui.node.g_2
import androidx.compose.ui.platform.M_2
import androidx.compose.ui.platform.i0_2
import androidx.compose.ui.text.font.t_2
import colors.ScoutColors
import shapes.CornerShapes

/**
 * Bottom bar with a result count and a button. counter drives both the plural text and whether the
 * button is enabled.
 */
internal class FilterScreenBottomBarContent(
    private val modifier: Modifier, private val counter: Int, private val textColor: Long, private val onButtonClick: () -> Unit, private val buttonColor: m_2)
    : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as ComposerImpl
            if (composerImpl.x()) {
                composerImpl.L()
                return
            }
        }
        val elevation = 10f
        val content: (Composer, Int) -> Unit = content@{ rowComposer, rowChanged ->
            val rowComposerImpl = rowComposer as ComposerImpl
            if ((rowChanged and 0xb) == 2) {
                if (rowComposerImpl.x()) {
                    rowComposerImpl.L()
                    return@content
                }
            }
            val fillWidth = modifier.b(W_2.a)
            val alignment = b_2.k
            val arrangement = h_2.g(10)
            val measurePolicy = S_2.a(arrangement, alignment, rowComposer, 54)
            val compositeKeyHash = rowComposerImpl.P
            val localMap = rowComposerImpl.m()
            val materializedModifier = androidx.compose.ui.a_2.c(rowComposer, fillWidth)
            val constructor = g_2.b
            // Emits the layout node of the row and applies its measure policy, locals and modifier
            rowComposerImpl.U()
            if (rowComposerImpl.O) {
                rowComposerImpl.l(constructor)
            } else {
                rowComposerImpl.d0()
            }
            androidx.compose.runtime.c_2.z(rowComposer, measurePolicy, g_2.e)
            androidx.compose.runtime.c_2.z(rowComposer, localMap, g_2.d)
            val setCompositeKeyHash = g_2.f
            // The hash is written only when O is set or G() differs from compositeKeyHash. This
            // skips a redundant write on unchanged runs.
            if (rowComposerImpl.O || rowComposerImpl.G() != compositeKeyHash) {
                ComposeLayoutHelper.updateCompositeKeyHash(compositeKeyHash, rowComposerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            androidx.compose.runtime.c_2.z(rowComposer, materializedModifier, g_2.c)
            val rowScope = V_2.a
            val companion = l_2.a
            val textModifier = ComposeLayoutHelper.weight(rowScope, companion, 1.0F)
            // The first counter picks the plural form and the second fills in the number. For
            // example, counter 3 selects the English "other" form, with 3 in the text.
            val results = (rowComposerImpl.k(M_2.b) as Context).resources.getQuantityString(
                2131755010, counter, counter
            )
            val fontWeight = t_2.s
            val style = (rowComposerImpl.k(N0_2.b) as M0_2).i
            L0_2.b(
                results, textModifier, textColor, 0L, null, fontWeight, null, 0L, null, null, 0L, 2, false, 1, 0,
                null, style, rowComposer, 196608, 3120, 55256
            )

            val fillWidth2 = i0_2.q(companion, "ShowResultsButton")
            val shape = CornerShapes.rounded(20)
            // A counter of zero or below disables the button, so it cannot be pressed when there
            // are no results.
            val enabled = counter > 0
            // Remembers the click handler until the callback changes
            rowComposerImpl.Q(-671731624)
            val callbackChanged = rowComposerImpl.f(onButtonClick)
            var onClick = rowComposerImpl.G()
            // A new lambda is built only when onButtonClick differs or the value from G() is
            // h_2.a. Otherwise the earlier instance is reused, keeping its identity stable across
            // runs.
            if (callbackChanged || onClick === androidx.compose.runtime.h_2.a) {
                onClick = { onButtonClick() }
                rowComposerImpl.a0(onClick)
            }
            rowComposerImpl.p(false)
            f_2.c(
                onClick as () -> Unit, fillWidth2, enabled, null, null, shape, null, buttonColor, null,
                FilterScreenBottomBarSingletons.showResultsLabel, rowComposer, 805306416, 344
            )
            rowComposerImpl.p(true)
        }
        // The row built above is handed over wrapped by b_2.c under a fixed key. It goes with
        // elevation 10f and a background color from resources.
        f_2.m(
            null, null, ScoutColors.colorResource(composer, 2131100535), 0L, null, elevation,
            androidx.compose.runtime.internal.b_2.c(-169347625, content, composer), composer, 1769472, 27
        )
        }
    }
