/*
 * Draws the search dialog's card frame and fills it with the search panel. invoke places a Card
 * with 8 dp of bottom padding, full width, a height from dialogHeight(), 12 dp rounded corners and
 * a ScoutColors background. Inside the card it invokes a SearchDialogContent built from the same
 * five constructor values, so the account, listener host, launcher and both callbacks pass through
 * unchanged.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import app.account2.CachedAccount
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sap.sports.scoutone.application.fragment.base.PlayerListenerHost
import com.sap.sports.scoutone.person.SearchPlayer
import dimens.dialogHeight
import launcher.ResultLauncher
import theme.ScoutColors

internal class SearchDialogBody(
    private val account: CachedAccount,
    private val playerCallbackRegister: PlayerListenerHost,
    private val createPlayerLauncher: ResultLauncher,
    private val onDismiss: () -> Unit,
    private val onSearchSelected: (SearchPlayer) -> Unit,
) {
    /**
     * Padding comes first in the modifier chain, so the 8 dp sits outside the fixed height: the
     * card surface is dialogHeight() tall, and the space it takes in the layout is 8 dp taller.
     */
    @Composable
    operator fun invoke() = Card(
        modifier = Modifier
            .padding(
                bottom = 8.dp,
            )
            .fillMaxWidth()
            .height(dialogHeight()),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = ScoutColors.color(2131099678),
    ) {
        SearchDialogContent(
            account = account,
            playerCallbackRegister = playerCallbackRegister,
            createPlayerLauncher = createPlayerLauncher,
            onDismiss = onDismiss,
            onSearchSelected = onSearchSelected,
        ).invoke()
    }
}
