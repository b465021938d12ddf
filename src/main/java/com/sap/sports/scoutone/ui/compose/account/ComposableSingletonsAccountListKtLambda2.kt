/*
 * Supplies one shared lazy-list item lambda that inserts a fixed 6dp vertical gap.
 */
package com.sap.sports.scoutone.ui.compose.account

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 6dp spacer item for the account list.
 */
internal object ComposableSingletonsAccountListKtLambda2 {
    /**
     * The LazyItemScope receiver lets it fit the item content slots of a lazy list; it only calls
     * the scoped invoke.
     */
    val lambda: @Composable LazyItemScope.() -> Unit = { invoke() }

    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(modifier = Modifier.height(6.dp))
    }
}
