/*
 * Implements many unrelated callback interfaces in one class. An integer kind, fixed at
 * construction, decides how the methods that several behaviours share act on a single target
 * object. Most overrides cast target to the type they expect, so calling a method whose cast
 * doesn't fit the kind's target throws ClassCastException. The String-keyed store methods treat
 * target as a HashMap and hold this instance's monitor around every access. The pointer method
 * keeps per-pointer history in an s_2 target across calls.
 */
package app.storage

import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.collection.s_2
import androidx.compose.animation.core.m_2
import androidx.compose.animation.core.u_2
import androidx.compose.animation.core.v_2
import androidx.compose.foundation.lazy.j_2
import androidx.compose.foundation.lazy.k_2
import androidx.compose.runtime.g0_2
import androidx.compose.ui.input.pointer.r
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.EditRequestActivity
import com.sap.sports.scoutone.application.fragment.EditFormView
import com.sap.sports.scoutone.application.fragment.base.ReportViewCallbacks
import com.sap.sports.scoutone.person.SearchController

import app.eventlist.ActionDispatcher

import java.util.Objects

import r0.j0_2
import r0.l0_2

/**
 * Multi-purpose delegate: [kind] selects the behaviour and [target] holds the wrapped object.
 */
class CompositeDelegate :
    KeyValueStore,
    r0.p_2,
    s0.p_2,
    G1.a_2,
    J1.i,
    O0.v0_2,
    V1.a_2,
    m_2,
    androidx.compose.foundation.lazy.layout.i,
    ReportViewCallbacks,
    n.k_2,
    o.V0_2
{

    // Only get, h, p and toString switch on kind. Every other method ignores it and relies only on
    // the runtime type of target.
    val kind: Int
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    // Creates its own container: kind 19 gets a SparseArray with initial capacity 10, kind 20 an
    // s_2 built with null, and any other kind a HashMap. The HashMap is the type the synchronized
    // key-value methods cast to.
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            19 -> {
                val array = SparseArray<Any?>(10)
                this.target = array
            }
            20 -> this.target = s_2<Any?>(null)
            else -> this.target = HashMap<Any?, Any?>()
        }
    }

    constructor(workDatabase: WorkDatabase) {
        this.kind = 23
        this.target = workDatabase
    }

    constructor(text: EditText) {
        this.kind = 3
        this.target = j1.l_2(text)
    }

    // Builds one v_2 for each component index from 0 until vector.b(), each with both factors; get
    // returns them by that index under kind 13.
    constructor(vector: androidx.compose.animation.core.l_2, firstFactor: Float, secondFactor: Float) {
        this.kind = 13
        this.target = (0 until vector.b()).map { v_2(firstFactor, secondFactor, vector.a(it)) }
    }

    companion object {
        @JvmStatic
        fun bind(view: View): CompositeDelegate {
            // Checks two required ImageViews in order. The id variable tracks the view being
            // checked, so the thrown message names the first one that F2.a_2.A does not return.
            var id = 2131296634
            if ((F2.a_2.A(view, 2131296634) as ImageView?) != null) {
                id = 2131296635
                if ((F2.a_2.A(view, 2131296635) as ImageView?) != null) {
                    // The root is wrapped as kind 8 only when both views are found; the cast fails
                    // if view is not a RelativeLayout.
                    return CompositeDelegate(8, view as RelativeLayout)
                }
            }
            // Resolves the id of the missing view to its resource name for the exception message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    override fun C(): Boolean {
        return false
    }

    // Null keys are rejected before locking. This lookup and the other map methods share this
    // instance's lock, so they never interleave with each other.
    override fun get2(key: String?): Any? {
        if (key == null) {
            throw IllegalArgumentException()
        }
        synchronized(this) {
            return (target as HashMap<*, *>)[key]
        }
    }

    // Handles two menu actions on the EditFormView target. Any other item id still returns true,
    // and so does the end action after its dialog is shown.
    override fun J(menu: n.m_2, item: MenuItem): Boolean {
        val itemId: Int = item.itemId
        val fragment = target as EditFormView
        when (itemId) {
            R.id.action_delete_request -> {
                // While isDataLoaded is null, the delete item is reported as not handled and no
                // request is sent.
                if (fragment.isDataLoaded == null) return false
                fragment.sendCrowdRequest()
                return true
            }

            R.id.action_end_request -> {
                val editor = F1.e_2(ContextThemeWrapper(fragment.H.t.c, 2131951910))
                editor.i(2131886286)
                editor.e(2131886636)
                editor.f(2131886159, null)
                // The second button passes this delegate to an ActionDispatcher of kind 4.
                editor.g(2131886167, ActionDispatcher(4, this))
                (editor.f as h.h_2).l = true
                editor.j()
            }
        }
        return true
    }

    override fun L(menu: n.m_2) {}

    // Returns the offset of the item at index from the lazy list state's layout info. The result
    // is 0 when nothing is laid out, the item's own offset m when it is visible, and otherwise an
    // estimate.
    fun calculateItemOffset(index: Int): Float {
        val state = target as androidx.compose.foundation.lazy.p_2
        val layoutInfo: j_2 = state.h()

        if ((layoutInfo.j as List<*>).isEmpty()) {
            return 0f
        }

        val items = layoutInfo.j as List<*>
        val itemInfoOrNull = items.find { lazyListItemInfo -> (lazyListItemInfo as k_2).a_3 == index }
        if (itemInfoOrNull == null) {
            // The estimate is the average size of the visible items, truncated by integer
            // division, plus layoutInfo.p. For example, items of 40, 50 and 60 with p of 8 give
            // 150 / 3 + 8 = 58. The empty check above guarantees that size is never zero here.
            val estimatedItemSize = items.sumOf { lazyListItemInfo -> (lazyListItemInfo as k_2).n }
                    .div(items.size) + layoutInfo.p
            return ((index - getStartOffsetPx()) * estimatedItemSize).toFloat() - (state.d.c as g0_2).h()
        }
        return (itemInfoOrNull as k_2).m.toFloat()
    }

    override fun N(index: Int): View {
        return (target as O0.U_2).u(index)
    }

    @JvmName("getStartOffsetPx")
    fun getStartOffsetPx(): Int {
        val state = target as androidx.compose.foundation.lazy.p_2
        return (state.d.b as g0_2).h()
    }

    override fun Q(): Int {
        return (target as O0.U_2).I()
    }

    // Adds the view's right margin to the value from O0.U_2.D, while w subtracts the left margin
    // from O0.U_2.A, so the margins are counted on both edges.
    override fun S(view: View): Int {
        val layoutParams = view.layoutParams as O0.V_2
        return O0.U_2.D(view) + layoutParams.rightMargin
    }

    override fun clear2() {
        synchronized(this) {
            (target as HashMap<*, *>).clear()
        }
    }

    override fun a0(typeface: Typeface) {
        val helper = target as com.google.android.material.internal.a_2
        if (helper.m(typeface)) {
            helper.i(false)
        }
    }

    override fun contains(key: Any?): Boolean {
        if (key == null) {
            throw IllegalArgumentException()
        }
        synchronized(this) {
            return (target as HashMap<*, *>).containsKey(key)
        }
    }

    // The value comes before the key in the parameter list. A null in either throws
    // IllegalArgumentException; otherwise it returns the value previously stored under key, or
    // null if there was none.
    override fun put2(value: Any?, key: String?): Any? {
        if (key == null || value == null) {
            throw IllegalArgumentException()
        }
        synchronized(this) {
            return (target as HashMap<Any?, Any?>).put(key, value)
        }
    }

    override fun f(bitmap: Bitmap?) {
        val actionBarIcon = (target as EditRequestActivity).actionBarIcon
        // A null bitmap falls back to a fixed drawable resource instead of clearing the icon.
        if (bitmap == null) {
            actionBarIcon.setImageResource(2131230950)
            return
        }
        actionBarIcon.setImageBitmap(bitmap)
    }

    // Turns the hit pointers into records that carry both current and previous state. target, used
    // as an s_2 keyed by pointer id, remembers each pointer's last time, position and down flag
    // between calls.
    fun buildSelection(
        hitResults: j1.c_2,
        request: androidx.compose.ui.platform.q_2
    ): androidx.compose.foundation.text.selection.w_2 {
        val pointers = hitResults.f as ArrayList<*>
        val size = pointers.size
        val result = s_2<Any?>(size)
        val size2 = pointers.size
        var i = 0
        while (i < size2) {
            val t = pointers[i] as r
            val id = t.a
            @Suppress("UNCHECKED_CAST")
            val previous = target as s_2<Any?>
            val pointerEvent = previous.d(id) as androidx.compose.ui.input.pointer.q_2?
            val previousTime: Long
            val previousDown: Boolean
            val previousPosition: Long
            // A pointer with no stored history uses its own time and position as its previous
            // values and counts as previously up.
            if (pointerEvent == null) {
                previousTime = t.b
                previousPosition = t.d
                previousDown = false
            } else {
                // A stored position is passed through request.J before it is reused.
                previousPosition = request.J(pointerEvent.b)
                previousTime = pointerEvent.a
                previousDown = pointerEvent.c
            }
            result.i(
                t.a,
                androidx.compose.ui.input.pointer.p_2(
                    t.a, t.b, t.d, t.e, t.f, previousTime, previousPosition, previousDown, t.g, t.i, t.j, t.k
                )
            )
            // Remember pointers that are still down for the next event.
            if (t.e) {
                previous.i(t.a, androidx.compose.ui.input.pointer.q_2(t.b, t.c, t.e))
            } else {
                // Entries for pointers that went up are removed, so a later press with the same id
                // starts with no history.
                previous.j(t.a)
            }
            i++
        }
        return androidx.compose.foundation.text.selection.w_2(result, hitResults)
    }

    // Kind 13 returns the per-component v_2 built by the vector constructor. Any other kind
    // returns target itself, whatever the index.
    override fun get(index: Int): u_2 {
        return when (kind) {
            13 -> (target as ArrayList<*>)[index] as v_2
            else -> target as u_2
        }
    }

    override fun h(view: View): Boolean {
        var handled = true
        when (kind) {
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val behavior = target as SwipeDismissBehavior<View>
                if (behavior.s(view)) {
                    // A layoutDirection of 1 is right-to-left. The view moves by minus its width
                    // when e is 0 in right-to-left or 1 in left-to-right, and by plus its width
                    // otherwise. It is then made fully transparent and the listener, if any, is
                    // notified.
                    val rtl = view.layoutDirection == 1
                    val e = behavior.e
                    r0.L.k(view, if (e == 0 && rtl || e == 1 && !rtl) -view.width else view.width)
                    view.alpha = 0.0f
                    val listener = behavior.b
                    if (listener != null) {
                        listener.q0(view)
                    }
                } else {
                    // When behavior.s rejects the view, it is left untouched and false is
                    // returned.
                    handled = false
                }
                return handled
            }
            else -> {
                // Any other kind advances the pager held by the j1.i target to one past the
                // current item of the view passed in, but only when its v flag is set. It returns
                // true either way.
                val nextItem = (view as ViewPager2).currentItem + 1
                val pager = (target as j1.i).h as ViewPager2
                if (pager.v) {
                    pager.b(nextItem)
                }
                return true
            }
        }
    }

    fun size2(): Int {
        synchronized(this) {
            return (target as HashMap<*, *>).size
        }
    }

    override fun i(text: String) {
        val length = text.length
        val controller = target as SearchController
        // Visibility 0 is VISIBLE and 8 is GONE. Non-empty text shows the active view, and empty
        // text hides the result view if it is not already gone. The search runs in both cases,
        // including for empty text.
        if (length > 0) {
            controller.searchActiveView.visibility = 0
        } else if (controller.searchResultView.visibility != 8) {
            controller.searchResultView.visibility = 8
        }
        controller.search(text)
    }

    fun values2(): MutableCollection<Any?> {
        synchronized(this) {
            // HashMap.values is a live view backed by the map. The lock covers only fetching it,
            // not later reads through the returned collection.
            return (target as HashMap<Any?, Any?>).values
        }
    }

    override fun p(view: View, insets: l0_2): l0_2 {
        when (kind) {
            1 -> {
                val appBar = target as AppBarLayout
                // Insets are kept only when the bar fits system windows, otherwise null. The
                // redraw setting and the layout request change only when this kept value differs
                // from the current one.
                val applied: l0_2? = if (appBar.fitsSystemWindows) insets else null
                if (!Objects.equals(appBar.k, applied)) {
                    appBar.k = applied
                    // Drawing stays disabled unless appBar.z is set and the top inset is positive.
                    appBar.setWillNotDraw(!(appBar.z != null && appBar.topInset > 0))
                    appBar.requestLayout()
                }
                return insets
            }
            11 -> {
                // Kind 11 copies inset values a, b and c into fields n, o and p of the a2.i target
                // and then calls g. The insets are returned unchanged.
                val left = insets.a()
                val sheet = target as a2.i
                sheet.n = left
                sheet.o = insets.b()
                sheet.p = insets.c()
                sheet.g()
                return insets
            }
            else -> {
                // Any other kind treats target as a CoordinatorLayout. On changed insets it stores
                // them, records whether there is a top inset, and skips drawing only when there is
                // neither a top inset nor a background.
                val layout = target as CoordinatorLayout
                if (!Objects.equals(layout.r, insets)) {
                    layout.r = insets
                    val hasTopInset = insets.d() > 0
                    layout.s = hasTopInset
                    layout.setWillNotDraw(!hasTopInset && layout.background == null)
                    val impl: j0_2 = insets.a
                    if (!impl.n()) {
                        val childCount = layout.childCount
                        var i = 0
                        while (i < childCount) {
                            val child = layout.getChildAt(i)
                            if (child.fitsSystemWindows
                                    && (child.layoutParams as e0.e_2).a != null
                                    && impl.n()
                            ) {
                                break
                            }
                            i++
                        }
                    }
                    layout.requestLayout()
                }
                return insets
            }
        }
    }

    override fun r(): Int {
        val manager = target as O0.U_2
        return manager.n - manager.J()
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 0 prints only the class's simple name; other kinds use the default toString.
            0 -> CompositeDelegate::class.java.simpleName
            else -> super.toString()
        }
    }

    // Returns the removed value, or null when the key was absent.
    override fun remove2(key: String?): Any? {
        if (key == null) {
            throw IllegalArgumentException()
        }
        synchronized(this) {
            return (target as HashMap<*, *>).remove(key)
        }
    }

    override fun w(view: View): Int {
        val layoutParams = view.layoutParams as O0.V_2
        return O0.U_2.A(view) - layoutParams.leftMargin
    }
}
