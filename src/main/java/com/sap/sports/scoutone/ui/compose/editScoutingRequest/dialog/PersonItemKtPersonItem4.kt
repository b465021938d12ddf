/*
 * Keeps every argument of a person row and replays them unchanged to PersonItem when invoked as a
 * composable: the account, the person, the fallback logo, the optional extra text, the checked and
 * divider flags, and the toggle callback.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import app.account2.CachedAccount
import com.sap.sports.scoutone.person.Person

internal class PersonItemKtPersonItem4(
    private val account: CachedAccount,
    private val person: Person,
    private val defaultLogoBitmap: Bitmap,
    private val additionalText: String?,
    private val checked: Boolean,
    private val withDivider: Boolean,
    private val onChecked: (Boolean, String) -> Unit) {
    @Composable
    operator fun invoke() {
        // Recomposition re-runs PersonItem with the same captured person, text and state.
        PersonItem(account, person, defaultLogoBitmap, additionalText, checked, withDivider, onChecked)
    }
}
