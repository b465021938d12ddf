package widgets

import android.os.Build
import android.view.View
import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.foundation.text.selection.a_2
import androidx.compose.foundation.text.selection.g_2
import androidx.compose.foundation.text.selection.h_2
import androidx.compose.foundation.text.selection.i
import androidx.compose.foundation.text.selection.j_2
import androidx.compose.foundation.text.selection.k_2
import androidx.compose.foundation.text.selection.w_2
import app.util.LogUtil
import behavior.Behavior
import delegate.Delegate
import geometry.Bounds
import geometry.PackedOffset
import insets.Api29InsetsBuilder
import insets.Api30InsetsBuilder
import insets.InsetsBuilder
import insets.InsetsListener
import insets.InsetsListeners
import insets.InsetsSnapshot
import insets.LegacyInsetsBuilder
import settings.PreferenceChangeListener
import java.io.Serializable
import kotlin.math.absoluteValue
import kotlin.math.pow

/**
 * Implementation of several callback interfaces; [mode] selects the behaviour where it differs.
 */
internal class ModeDelegate(@JvmField val mode: Int) : androidx.compose.animation.core.r, k_2,
    androidx.compose.ui.graphics.colorspace.i, Behavior, androidx.compose.ui.text.D_2,
    androidx.compose.ui.text.input.N_2, InsetsListener, PreferenceChangeListener, Delegate {
    /**
     * Mode 14 matches any overlap; the other modes require the mask's center inside the area.
     */
    override fun b(mask: Bounds, area: Bounds): Boolean = when (mode) {
        14 -> mask.overlaps(area)
        else -> {
            val center = mask.center()
            // Left and top are inclusive while right and bottom are exclusive, so a center on a
            // shared edge falls into only one of two neighbouring areas.
            PackedOffset.x(center) >= area.left && PackedOffset.x(center) < area.right && PackedOffset.y(center) >=
                    area.top && PackedOffset.y(center) < area.bottom
        }
    }

    override fun a(
        selection: w_2
    ): i? = when (mode) {
        6 -> {
            val startOffsets = selection.d as g_2
            i(
                startOffsets.a(startOffsets.a),
                startOffsets.a(startOffsets.b),
                selection.d() == CrossStatus.CROSSED
            )
        }
        7 -> a_2.f(selection, j_2.c)
        8 -> a_2.f(selection, j_2.b)
        else -> {
            // With no previous selection, the result is the same as in mode 7.
            val handleSelection = selection.c as i?
            if (handleSelection == null) a_2.f(selection, j_2.c)
            else {
                val offsets = selection.d as g_2
                val isStartHandle = selection.b
                var start = handleSelection.a
                var end = handleSelection.b
                val newOffset: h_2
                val previous: h_2
                // only the dragged handle moves
                if (isStartHandle) {
                    newOffset = a_2.g(selection, offsets, start)
                    previous = start
                    start = newOffset
                } else {
                    newOffset = a_2.g(selection, offsets, end)
                    previous = end
                    end = newOffset
                }
                // When the dragged handle does not move, the previous selection instance is
                // returned unchanged.
                if (newOffset == previous) handleSelection
                else {
                    // A collapsed selection counts as crossed when the start's b is greater than
                    // the end's b.
                    val wasCrossed = selection.d() == CrossStatus.CROSSED ||
                            (selection.d() == CrossStatus.COLLAPSED && start.b > end.b)
                    a_2.l(
                        i(start, end, wasCrossed),
                        selection
                    )
                }
            }
        }
    }

    /**
     * copySign applies each curve to the magnitude and restores the sign, so negative inputs are
     * mirrored.
     */
    override fun d(c: Double): Double = when (mode) {
        // inverse of the mode 11 curve
        10 -> {
            val a = 0.05213270142180095
            val r = 0.9478672985781991
            val d = 0.07739938080495357
            val n = c.absoluteValue
            Math.copySign(
                if (n >= 0.0031308049535603718) (n.pow(0.4166666666666667) - a) / r
                else n / d, c
            )
        }
        11 -> {
            val a = 0.05213270142180095
            val r = 0.9478672985781991
            val d = 0.04045
            val g = 2.4
            val n = c.absoluteValue
            // The linear part below 0.04045 gives about 0.00313 at that point, which is also what
            // the power curve gives there, so the curve has no jump.
            Math.copySign(if (n >= d) (r * n + a).pow(g) else n * 0.07739938080495357, c)
        }
        else -> c
    }

    /**
     * Identity in every mode.
     */
    override fun c(value: Float): Float = value

    override fun applyWindowInsets(v: View, insets: InsetsSnapshot): InsetsSnapshot {
        val systemBarInsets = insets.impl.getInsets(7)
        // The builder is picked by SDK level: 30 and up, 29, or older.
        val builder: InsetsBuilder = if (Build.VERSION.SDK_INT >= 30) Api30InsetsBuilder()
        else if (Build.VERSION.SDK_INT >= 29) Api29InsetsBuilder()
        else LegacyInsetsBuilder()
        builder.setInsets(7, systemBarInsets)
        val applied = builder.build()
        val bar = applied.impl.getInsets(7)
        // The insets are added to the padding the view already has.
        v.setPadding(v.paddingLeft + bar.left, v.paddingTop + bar.top, v.paddingRight + bar.right, v.paddingBottom + bar.bottom)
        // The listener is removed after the first call, so later inset dispatches do not add the
        // padding again.
        InsetsListeners.setListener(v, null)
        // The original insets are returned unconsumed, so child views still receive them.
        return insets
    }

    override fun onPreferenceChanged(newValue: Serializable): Boolean {
        if (newValue is Boolean) {
            val loggingEnabled = newValue
            // The masks leave the levels unchanged: enabled gives 2 and disabled gives 4.
            LogUtil.logLevel = if (loggingEnabled) 2 and 7 else 4 and 7
        }
        return true
    }

    companion object {
        /**
         * Modes 0 to 4 match none of the numbered branches, so these instances use the default
         * center-in-area test, handle dragging and identity curve.
         */
        @JvmField
        val TEXT_SELECTION_START = ModeDelegate(0)

        @JvmField
        val TEXT_SELECTION_END = ModeDelegate(1)

        @JvmField
        val TEXT_SELECTION_CURSOR = ModeDelegate(2)

        @JvmField
        val TEXT_SELECTION_WORD = ModeDelegate(3)

        @JvmField
        val TEXT_SELECTION_PARAGRAPH = ModeDelegate(4)
    }
}
