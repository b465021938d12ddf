/*
 * Provides several callbacks from one class, with mode choosing the variant. They cover a test for
 * whether text bounds fall in an area, a pair of sign-preserving piecewise curves, window-inset
 * padding and a logging-level switch.
 */
package widgets

import android.os.Build
import android.view.View
import app.util.LogUtil
import androidx.compose.ui.text.TextInclusionStrategy as Behavior
import androidx.compose.ui.geometry.Rect as Bounds
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Builder as InsetsBuilder
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat as InsetsSnapshot
import androidx.preference.Preference
import androidx.preference.Preference.OnPreferenceChangeListener as PreferenceChangeListener
import kotlin.math.absoluteValue
import kotlin.math.pow

/**
 * Implementation of several callback interfaces; [mode] selects the behaviour where it differs.
 */
internal class ModeDelegate(@JvmField val mode: Int) :
    Behavior, InsetsListener, PreferenceChangeListener {
    /**
     * Mode 14 counts any overlap. Other modes need the mask center inside area, with left and top
     * inclusive and right and bottom exclusive, so a center exactly on area.right is excluded.
     */
    override fun isIncluded(mask: Bounds, area: Bounds): Boolean = when (mode) {
        14 -> mask.overlaps(area)
        else -> {
            val center = mask.center
            center.x >= area.left && center.x < area.right && center.y >=
                    area.top && center.y < area.bottom
        }
    }

    /**
     * The curve is applied to the magnitude and copySign restores the sign. For example, mode 11
     * maps -0.5 to about -0.2141, and mode 10 maps 0.2141 back to about 0.5.
     */
    fun d(c: Double): Double = when (mode) {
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
            Math.copySign(if (n >= d) (r * n + a).pow(g) else n * 0.07739938080495357, c)
        }
        else -> c
    }

    fun c(value: Float): Float = value

    override fun onApplyWindowInsets(v: View, insets: InsetsSnapshot): InsetsSnapshot {
        val systemBarInsets = insets.getInsets(7)
        val builder: InsetsBuilder = InsetsBuilder()
        builder.setInsets(7, systemBarInsets)
        val applied = builder.build()
        val bar = applied.getInsets(7)
        // The bar insets are added to the view's existing padding rather than replacing it.
        v.setPadding(v.paddingLeft + bar.left, v.paddingTop + bar.top, v.paddingRight + bar.right, v.paddingBottom + bar.bottom)
        // Removing the listener after the first pass stops the padding from growing each time
        // insets are dispatched again.
        ViewCompat.setOnApplyWindowInsetsListener(v, null)
        return insets
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        if (newValue is Boolean) {
            val loggingEnabled = newValue
            // 2 and 7 is 2, and 4 and 7 is 4, so enabling sets level 2 and disabling sets level 4.
            LogUtil.logLevel = if (loggingEnabled) 2 and 7 else 4 and 7
        }
        // Always accepts the change, so the preference stores the new value.
        return true
    }

    companion object {
        /**
         * Modes 0 to 4 match none of the numbered branches, so these instances use the default
         * center-in-area test and identity curve.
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
