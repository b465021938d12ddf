/*
 * Holds the account, fallback logo, list of entries, checked-state map and toggle callback, and
 * forwards them in that order to LazyPositionPlayerItem when invoked as a composable.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import app.account2.CachedAccount

/**
 * All five values are fixed when the object is built and never reassigned.
 */
internal class PersonItemKtLazyPositionPlayerItem2(
    private val account: CachedAccount,
    private val defaultLogoBitmap: Bitmap,
    private val list: List<Any>,
    private val checkedMap: Map<String, Boolean>,
    private val checkAction: (Boolean, String) -> Unit) {
    @Composable
    operator fun invoke() {
        // Recomposition calls this again with the captured list, map and callback.
        LazyPositionPlayerItem(
            account,
            defaultLogoBitmap,
            list,
            checkedMap,
            checkAction
        )
    }
}
