/*
 * Gathers unrelated callbacks in one class: typeface lookup by family and weight, a rectangle
 * outline, the wall clock, language-tag parsing, player wrapping, per-priority scheduler settings
 * and a list-preference summary. createTypeface in the companion is the final fallback for both d
 * and e, so a change there affects every font this class resolves. Of the overrides, only toString
 * reads kind; the rest behave alike for any instance.
 */
package app.calendar

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import androidx.compose.ui.graphics.N_2
import androidx.compose.ui.graphics.P_2
import androidx.compose.ui.graphics.W_2
import androidx.compose.ui.text.font.t_2
import androidx.compose.ui.text.font.v_2
import androidx.compose.ui.text.font.w_2
import androidx.compose.ui.text.font.x_2
import androidx.compose.ui.unit.LayoutDirection
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig
import com.sap.sports.scoutone.person.Player
import com.sap.sports.scoutone.person.PlayerConverter
import com.sap.sports.scoutone.person.SearchPlayer
import java.util.Arrays
import java.util.Collections
import java.util.Locale

// Several behaviours share this class; [kind] tells which one an instance stands for.
open class CalendarItemStyle(@JvmField val kind: Int) :
    L0.p_2, T.c_2, W_2, w_2, PlayerConverter, q1.b_2, w1.a_2 {

    companion object {
        @JvmField
        var defaultInstance: CalendarItemStyle? = null

        @JvmStatic
        fun create(context: Context, styleResId: Int): CalendarItemStyle {
            android.support.v4.media.session.a_2.e("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
            // The attribute indices are not in edge order: index 0 is the left inset, 1 the right,
            // 2 the top and 3 the bottom, each defaulting to 0 when the style leaves it unset.
            val array = context.obtainStyledAttributes(styleResId, y1.a_2.v)
            val left = array.getDimensionPixelOffset(0, 0)
            val top = array.getDimensionPixelOffset(2, 0)
            val right = array.getDimensionPixelOffset(1, 0)
            val bottom = array.getDimensionPixelOffset(3, 0)
            val rect = Rect(left, top, right, bottom)
            I.c_2.m(context, array, 4)
            I.c_2.m(context, array, 9)
            I.c_2.m(context, array, 7)
            array.getDimensionPixelSize(8, 0)
            Y1.j_2.a(context, array.getResourceId(5, 0), array.getResourceId(6, 0), Y1.a_2(0)).b()
            array.recycle()
            // The new instance has kind 14; the insets read above go to the calls below but are
            // not stored in it.
            val style = CalendarItemStyle(14)
            android.support.v4.media.session.a_2.f(rect.left)
            android.support.v4.media.session.a_2.f(rect.top)
            android.support.v4.media.session.a_2.f(rect.right)
            android.support.v4.media.session.a_2.f(rect.bottom)
            return style
        }

        @JvmStatic
        fun createTypeface(str: String?, fontWeight: t_2, style: Int): Typeface {
            // With weight t_2.q, style 0 and no family name, the shared Typeface.DEFAULT is
            // returned without building anything; a null name and an empty name are treated alike.
            if (style == 0 && fontWeight == t_2.q && (str == null || str.length == 0)) {
                return Typeface.DEFAULT
            }
            val androidStyle = x_2.b(fontWeight, style)
            if (str != null && str.length != 0) {
                return Typeface.create(str, androidStyle)
            }
            return Typeface.defaultFromStyle(androidStyle)
        }

        @JvmStatic
        fun linePath(f: Float, f2: Float, f3: Float, f4: Float): Path {
            val path = Path()
            path.moveTo(f, f2)
            path.lineTo(f3, f4)
            return path
        }
    }

    override fun a(): T.b_2 {
        return T.b_2(j1.f_2.u(T.a_2(Locale.getDefault())))
    }

    override fun b(size: Long, layoutDirection: LayoutDirection, density: U.b_2): P_2 {
        return N_2(I.c_2.b(0L, size))
    }

    override fun c(): Long {
        return System.currentTimeMillis()
    }

    override fun d(fontFamily: v_2, fontWeight: t_2, style: Int): Typeface {
        var familyName = fontFamily.j
        // Weights are bucketed by hundreds: 0–199 add -thin, 200–399 add -light, 500–599 add
        // -medium and 800–1099 add -black, while 400–499, 600–799, larger and negative weights
        // keep the bare name. Example: family serif at weight 300 gives 3 and the name
        // serif-light.
        val weight = fontWeight.c / 100
        if (weight >= 0 && weight < 2) {
            familyName = familyName + "-thin"
        } else if (2 <= weight && weight < 4) {
            familyName = familyName + "-light"
        } else if (weight != 4) {
            if (weight == 5) {
                familyName = familyName + "-medium"
            } else if ((6 > weight || weight >= 8) && 8 <= weight && weight < 11) {
                familyName = familyName + "-black"
            }
        }
        var typeface: Typeface? = null
        if (familyName.length != 0) {
            val candidate = createTypeface(familyName, fontWeight, style)
            // Typeface.create falls back to a default family when the name is unknown, so a
            // candidate equal to either default means the suffixed family does not exist and is
            // discarded.
            if (candidate != Typeface.create(Typeface.DEFAULT, x_2.b(fontWeight, style))
                && candidate != createTypeface(null, fontWeight, style)) {
                typeface = candidate
            }
        }
        if (typeface == null) {
            // Fallback to the unsuffixed family name, which in turn yields the default family when
            // that name is empty or unknown.
            return createTypeface(fontFamily.j, fontWeight, style)
        }
        return typeface
    }

    override fun e(fontWeight: t_2, style: Int): Typeface {
        return createTypeface(null, fontWeight, style)
    }

    override fun convert(player: Player): Player {
        return SearchPlayer(player)
    }

    override fun g(str: String): Locale {
        val localeForLanguageTag = Locale.forLanguageTag(str)
        // forLanguageTag does not throw on an ill-formed tag; it yields the undetermined locale,
        // whose tag is und. Example: en-US parses normally, while en_US is logged here and still
        // returned as undetermined.
        if (localeForLanguageTag.toLanguageTag() == "und") {
            Log.e("Locale", "The language tag " + str + " is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtags delimiter and must be replaced with '-'.")
        }
        return localeForLanguageTag
    }

    override fun get(): Any {
        val clock = CalendarItemStyle(18)
        val configs = HashMap<Priority, t1.c_2>()
        val defaultPriority = Priority.DEFAULT
        val flags = Collections.emptySet<SchedulerConfig.Flag>()
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        // 86400000 ms is one day, the second value for every priority here; DEFAULT takes 30000 ms
        // and HIGHEST 1000 ms as the first value, both with no flags.
        configs[defaultPriority] = t1.c_2(30000L, 86400000L, flags)
        val highestPriority = Priority.HIGHEST
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        configs[highestPriority] = t1.c_2(1000L, 86400000L, flags)
        val veryLowPriority = Priority.VERY_LOW
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        // VERY_LOW alone carries flags, NETWORK_UNMETERED and DEVICE_IDLE, held in a set that
        // cannot be modified afterwards.
        val idleFlags = arrayOf(SchedulerConfig.Flag.NETWORK_UNMETERED, SchedulerConfig.Flag.DEVICE_IDLE)
        val setUnmodifiableSet = Collections.unmodifiableSet(HashSet(Arrays.asList(*idleFlags)))
        if (setUnmodifiableSet == null) {
            throw NullPointerException("Null flags")
        }
        configs[veryLowPriority] = t1.c_2(86400000L, 86400000L, setUnmodifiableSet)
        // Each put adds one key, so this passes only while Priority has no value beyond DEFAULT,
        // HIGHEST and VERY_LOW.
        if (configs.keys.size < Priority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        HashMap<Any, Any>()
        return t1.b_2(clock, configs)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        // Throws NameNotFoundException when no package has that name; the signatures field of the
        // returned info may be null.
        return manager.getPackageInfo(packageName, 64).signatures
    }

    fun accepts(charSequence: CharSequence): Boolean {
        return false
    }

    override fun toString(): String {
        return when (kind) {
            9 -> "RectangleShape"
            else -> super.toString()
        }
    }

    override fun v(group: Preference): CharSequence? {
        val listPreference = group as ListPreference
        val iY = listPreference.y(listPreference.Z)
        val charSequenceArr = listPreference.X
        // A negative index from y or a null X counts as no entry, and an empty or missing entry
        // falls back to a fixed string resource.
        val charSequence: CharSequence? = if (iY < 0 || charSequenceArr == null) null else charSequenceArr[iY]
        if (TextUtils.isEmpty(charSequence)) {
            return listPreference.c.getString(2131886455)
        }
        // Here the entry was non-empty, so the second lookup yields the same entry unless the
        // preference changed in between.
        val iY2 = listPreference.y(listPreference.Z)
        if (iY2 >= 0) {
            val charSequenceArr2 = listPreference.X
            if (charSequenceArr2 != null) {
                return charSequenceArr2[iY2]
            }
        }
        return null
    }
}
