package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.account2.CachedAccount
import com.sap.sports.scoutone.person.Person

internal class PersonItemKtPersonItem4(
    private val account: CachedAccount,
    private val person: Person,
    private val defaultLogoBitmap: Bitmap,
    private val additionalText: String?,
    private val checked: Boolean,
    private val withDivider: Boolean,
    private val onChecked: (Boolean, String) -> Unit,
    private val changed: Int,
    private val default: Int
) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, i: Int) {
        // Recomposition re-runs PersonItem with the same captured person, text, state, flags and
        // defaults mask; the Int passed in is never read.
        PersonItem(account, person, defaultLogoBitmap, additionalText, checked, withDivider, onChecked, composer, updateChangedFlags(changed or 1), default)
    }
}
