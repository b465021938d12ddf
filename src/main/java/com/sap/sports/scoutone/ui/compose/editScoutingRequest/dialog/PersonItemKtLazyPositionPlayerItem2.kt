package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.account2.CachedAccount

internal class PersonItemKtLazyPositionPlayerItem2(
    private val account: CachedAccount,
    private val defaultLogoBitmap: Bitmap,
    private val list: List<Any>,
    private val checkedMap: Map<String, Boolean>,
    private val checkAction: (Boolean, String) -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, i: Int) {
        // Recomposition calls this again with the captured list, map, callback and changed flags;
        // the Int passed in is never read.
        LazyPositionPlayerItem(
            account,
            defaultLogoBitmap,
            list,
            checkedMap,
            checkAction,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
