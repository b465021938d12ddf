/*
 * Lays out the scrollable account list as a LazyColumn. It sits inside the caller's content
 * padding, adds 10 dp side margins, keeps 90 dp of empty space below the last row and puts 14 dp
 * between rows. Filling the column is left to AccountListLazyColumnBuilder, which gets every
 * argument unchanged.
 */
package com.sap.sports.scoutone.ui.compose.account

import app.account2.CachedAccount
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.reflect.KFunction1

@Composable
fun AccountListContentPadding(
    contentPadding: PaddingValues,
    accounts: MutableState<List<CachedAccount>>,
    defaultLogoBitmap: Bitmap?,
    currentAccount: CachedAccount?,
    isOffline: Boolean,
    switchToAccount: KFunction1<CachedAccount?, Unit>,
    context: Context
) {
    LazyColumn(
        modifier = Modifier.padding(contentPadding).padding(horizontal = 10.dp).fillMaxSize(),
        contentPadding = PaddingValues(bottom = 90.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // build runs inside the LazyListScope lambda, so the rows are declared lazily rather than
        // composed all at once.
        AccountListLazyColumnBuilder(accounts, defaultLogoBitmap, currentAccount, isOffline, switchToAccount, context).build(this)
    }
}
