package com.sap.sports.scoutone.ui.compose.account

import androidx.compose.runtime.Composer
import androidx.compose.runtime.c_2
import kotlin.jvm.internal.Lambda

// Recomposes AccountDetailLine with the captured arguments.
internal class AccountDetailLine2(
    private val label: String,
    private val value: String,
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // Sets the lowest bit of the captured changed value before c_2.D. Incoming flags are
        // ignored.
        AccountDetailLine(label, value, composer, c_2.D(changed or 1))
    }
}
