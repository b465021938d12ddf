/*
 * Fills a LazyListScope with one empty leading item and then one item per cached account. Each row
 * is rendered by a fresh AccountListLazyItemsContent that gets the same shared arguments.
 */
package com.sap.sports.scoutone.ui.compose.account

import app.account2.CachedAccount
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlin.reflect.KFunction1

class AccountListLazyColumnBuilder(
    private val accounts: MutableState<List<CachedAccount>>,
    private val defaultLogoBitmap: Bitmap?,
    private val currentAccount: CachedAccount?,
    private val isOffline: Boolean,
    private val switchToAccount: KFunction1<CachedAccount?, Unit>,
    private val context: Context
) {
    fun build(scope: LazyListScope) {
        // Leading item ahead of the account rows
        scope.item { }
        // Read once, so the item count and the list each row indexes into come from the same
        // snapshot.
        val items = accounts.value
        scope.items(
            count = items.size
        ) { index ->
            AccountListLazyItemsContent(items, defaultLogoBitmap, currentAccount, isOffline, switchToAccount, context).content(index)
        }
    }
}
