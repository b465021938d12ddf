package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import app.account2.CachedAccount
import com.sap.sports.scoutone.person.ScoutingRequestPlayer
import com.sap.sports.scoutone.sportstype.Position
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.section.requestTitleDialogSectionHeader

/**
 * Fills a lazy column from a mixed list of Position headers and ScoutingRequestPlayer rows;
 * elements of any other type render nothing.
 */
internal class PersonItemKtLazyPositionPlayerItem1(
    private val list: List<Any>,
    private val account: CachedAccount?,
    private val defaultLogoBitmap: Bitmap,
    private val checkedMap: Map<String, Boolean>,
    private val checkAction: (Boolean, String) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.itemsIndexed(list) { index, item ->
            // show a divider after the PlayerItem except for the following entry is a header -> we are '<' the max idx, the last one has no following entry
            // and show it if the following entry is again a PlayerItem -> we are then between PlayerItems
            val withDivider = index < list.size - 1 && list[index + 1] !is Position
            when (item) {
                is Position -> {
                    // A null position text gives a header with an empty title.
                    requestTitleDialogSectionHeader(item.valueText ?: "")
                }

                is ScoutingRequestPlayer -> {
                    // Players missing from checkedMap show as unchecked.
                    val checked = checkedMap[item.personId] ?: false
                    PersonItem(
                        account = account,
                        person = item,
                        defaultLogoBitmap = defaultLogoBitmap,
                        checked = checked,
                        withDivider = withDivider,
                        onChecked = checkAction
                    )
                }

                else -> {
                    // ignore
                }
            }
        }

    }

}
