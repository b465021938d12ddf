package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class PersonItemKtPersonCheckedIndicator4(
    private val id: String,
    private val checked: Boolean,
    private val onChecked: (Boolean, String) -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val default: Int
) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, i: Int) {
        // Recomposition re-runs PersonCheckedIndicator with the captured arguments, flags and
        // defaults mask; the passed Int is never read.
        PersonCheckedIndicator(id, checked, onChecked, modifier, composer, updateChangedFlags(changed or 1), default)
    }
}
