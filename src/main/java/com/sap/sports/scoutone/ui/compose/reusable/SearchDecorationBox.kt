package com.sap.sports.scoutone.ui.compose.reusable

import D.e_2
import S2.x_2
import android.content.Context
import androidx.compose.foundation.d_2
import androidx.compose.foundation.layout.S_2
import androidx.compose.foundation.layout.V_2
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.W_2
import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.material.L0_2
import androidx.compose.material.Z_2
import androidx.compose.material.a0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.J0_2
import androidx.compose.runtime.b0_2
import androidx.compose.runtime.m_2
import androidx.compose.ui.graphics.G_2
import androidx.compose.ui.l_2
import androidx.compose.ui.node.g_2
import androidx.compose.ui.platform.M_2
import androidx.compose.ui.platform.i0_2
import androidx.compose.ui.text.input.D_2

/**
 * Decoration of the search field: a row with the search icon, the text or the hint, and the cancel button.
 */
internal class SearchDecorationBox(
    val state: b0_2<D_2>,
    val onSearchChanged: (String) -> Unit,
    val searchHintResId: Int,
    val isFocused: J0_2<Boolean>
) : Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {

    override fun invoke(innerTextField: Function2<Composer, Int, Unit>, composer: Composer, changed: Int) {
        var dirty = changed
        // Only when the caller left the innerTextField bits unset are they filled from the
        // composer, 4 or 2.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or if ((composer as m_2).h(innerTextField)) 4 else 2
        }
        // Skipping is only considered when the masked flags equal 18.
        if ((dirty and 0x5b) == 18) {
            val composerImpl = composer as m_2
            if (composerImpl.x()) {
                composerImpl.L()
                return
            }
        }
        val modifier = l_2.a
        val rowModifier = d_2.e(W_2.a, J2.a_2.g(composer, 2131099793), G_2.a_3)
        val rowMeasurePolicy = S_2.a(h_2.a, androidx.compose.ui.b_2.j, composer, 0)
        val composerImpl = composer as m_2
        val rowHash = composerImpl.P
        val rowLocals = composerImpl.m()
        val rowMaterialized = androidx.compose.ui.a_2.c(composer, rowModifier)
        val constructor = g_2.b
        val applier = composerImpl.a_3
        // Every U call here is closed by a later p(true): this row's at the end, the box's after
        // its content.
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.d0()
        }
        val setMeasurePolicy = g_2.e
        androidx.compose.runtime.c_2.z(composer, rowMeasurePolicy, setMeasurePolicy)
        val setLocals = g_2.d
        androidx.compose.runtime.c_2.z(composer, rowLocals, setLocals)
        val setHash = g_2.f
        // The hash is written only if this branch is taken or the stored value differs from
        // rowHash.
        if (composerImpl.O || composerImpl.G() != rowHash) {
            e_2.E(rowHash, composerImpl, rowHash, setHash)
        }
        val setModifier = g_2.c
        androidx.compose.runtime.c_2.z(composer, rowMaterialized, setModifier)
        val rowScope = V_2.a

        // Search icon
        val searchPainter = x_2.w(2131231097, composer, 6)
        val searchTint = J2.a_2.g(composer, 2131099789)
        a0_2.a(
            searchPainter, "",
            rowScope.a(W_2.j(androidx.compose.foundation.layout.a_2.k(modifier, 10f, 0.0f, 2), 22f)),
            searchTint, composer, 56, 0
        )

        // Box holding the text or the hint
        val boxModifier = e_2.M(rowScope, VerticalAlignElement(), 1.0f)
        // The box repeats the row's order: measure policy, locals, hash, then modifier; keep that
        // order.
        val boxMeasurePolicy = k_2.e(androidx.compose.ui.b_2.a, false)
        val boxHash = composerImpl.P
        val boxLocals = composerImpl.m()
        val boxMaterialized = androidx.compose.ui.a_2.c(composer, boxModifier)
        composerImpl.U()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.d0()
        }
        androidx.compose.runtime.c_2.z(composer, boxMeasurePolicy, setMeasurePolicy)
        androidx.compose.runtime.c_2.z(composer, boxLocals, setLocals)
        if (composerImpl.O || composerImpl.G() != boxHash) {
            e_2.E(boxHash, composerImpl, boxHash, setHash)
        }
        androidx.compose.runtime.c_2.z(composer, boxMaterialized, setModifier)
        // The hint shows only while the field is empty and not focused.
        if (state.value == D_2("", 6, 0L) && !isFocused.value) {
            composerImpl.Q(601958286)
            // Read on each showing; searchHintResId must be a string resource or getString throws.
            val hint = (composerImpl.k(M_2.b) as Context).getString(searchHintResId)
            L0_2.b(
                hint, null, J2.a_2.g(composer, 2131099789), androidx.work.D_2.v(18), null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058
            )
            composerImpl.p(false)
        } else {
            composerImpl.Q(601958469)
            // Only the innerTextField bits of dirty are passed on, not the row's own flags.
            innerTextField(composer, dirty and 0xe)
            composerImpl.p(false)
        }
        // Closes the box; the cancel button below belongs to the row.
        composerImpl.p(true)

        // Cancel button, only while the field has a value
        composerImpl.Q(-1130949714)
        // Uses the same empty value as the hint check and SearchClearAction; all three must agree.
        if (state.value != D_2("", 6, 0L)) {
            val cancelModifier = i0_2.q(modifier, "Search Cancel Button")
            composerImpl.Q(-2020248742)
            // A new clear action is made only when either check is true or the stored value is
            // h_2.a; otherwise the stored one is reused.
            val invalid = composerImpl.f(state) or composerImpl.f(onSearchChanged)
            var onClear = composerImpl.G()
            if (invalid || onClear === androidx.compose.runtime.h_2.a) {
                onClear = SearchClearAction(state, onSearchChanged)
                composerImpl.a0(onClear)
            }
            @Suppress("UNCHECKED_CAST")
            val clearAction = onClear as Function0<Unit>
            composerImpl.p(false)
            Z_2.a(
                clearAction, cancelModifier, false, null,
                androidx.compose.runtime.internal.b_2.c(627265133, SearchCancelIcon(rowScope), composer),
                composer, 24624, 12
            )
        }
        // This p(false) closes the Q(-1130949714) opened above; p(true) then closes the row.
        composerImpl.p(false)
        composerImpl.p(true)
    }
}
