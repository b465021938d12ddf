/*
 * Builds the player selection body: a home/away toggle row, a divider, the player list for the
 * side chosen by the shared homeTeamPressed flag, and a dismiss row. The toggle handlers flip that
 * flag, which recolors both buttons and swaps the list between the model's requestPlayers and
 * playerCandidates. Checks from either list land in the same model.playerSelection map. Dismissing
 * calls onDismiss and then model.updateSelectedPlayers.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedButton
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.reportlist.ScoutingRequestViewModel

/**
 * homeTeamPressed is passed in by the caller and read on every pass, so a write from either toggle
 * triggers a redraw with the other list and swapped colors.
 */
@Suppress("FunctionName")
internal class PlayerSelectionContentBody(
    private val homeTeamPressed: MutableState<Boolean>,
    private val model: ScoutingRequestViewModel,
    private val defaultPersonBitmap: Bitmap,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Outer column: team toggle row, divider, player list and dismiss button row
        Column(modifier = Modifier.fillMaxWidth(1f)) {
            // Row with the home and away team buttons
            Row(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The two colors swap roles between the buttons: the active side uses
                // selectedColor as background and unselectedColor as content, and the other side
                // the reverse.
                val selectedColor = colorResource(2131099699)
                val unselectedColor = colorResource(2131099698)
                // Both buttons share one one-dp border in the selected color, so the pair keeps
                // its outline whichever side is active.
                val border = BorderStroke(1.dp, selectedColor)
                // Only start and end padding of 16dp; no vertical padding, so the label fits the
                // 38dp button height.
                val contentPadding = PaddingValues(16.dp, 0.dp, 16.dp, 0.dp)
                // The toggles are remembered, so each keeps the `homeTeamPressed` it was first
                // built with.
                val onHomeClick = remember { PlayerSelectionContentHomeToggle(homeTeamPressed) }
                // Home button: only the start corners are rounded, and weight 1f splits the row
                // evenly with the away button. For example, homeTeamPressed true gives it the
                // selected background and the away button the unselected one.
                OutlinedButton(
                    onClick = onHomeClick,
                    modifier = Modifier.testTag("home team button").weight(1f).height(38.dp),
                    shape = RoundedCornerShape(12.dp, 0.dp, 0.dp, 12.dp),
                    border = border,
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = if (homeTeamPressed.value) selectedColor else unselectedColor,
                        contentColor = if (homeTeamPressed.value) unselectedColor else selectedColor,
                    ),
                    contentPadding = contentPadding,
                ) {
                    // A new label object is built on each pass, so it reads the home team name
                    // from model.request as it is at that moment.
                    PlayerSelectionContentHomeName(model)(this)
                }
                // Remembered like the home toggle, so it keeps writing to the flag object from the
                // first pass.
                val onAwayClick = remember { PlayerSelectionContentAwayToggle(homeTeamPressed) }
                // Away button mirrors the home one, with the end corners rounded and the color
                // choice inverted, so only one side at a time shows the selected background.
                OutlinedButton(
                    onClick = onAwayClick,
                    modifier = Modifier.testTag("away team button").weight(1f).height(38.dp),
                    shape = RoundedCornerShape(0.dp, 12.dp, 12.dp, 0.dp),
                    border = border,
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = if (homeTeamPressed.value) unselectedColor else selectedColor,
                        contentColor = if (homeTeamPressed.value) selectedColor else unselectedColor,
                    ),
                    contentPadding = contentPadding,
                ) {
                    // Receives the Row's scope as its argument, like the home label.
                    PlayerSelectionContentAwayName(model)(this)
                }
            }

            // Separates the toggle row from the list, inset 12dp on each side to match the row
            // padding.
            Divider(modifier = Modifier.padding(horizontal = 12.dp), color = colorResource(2131099681))

            // Box holding the player list of the selected team
            Box(modifier = Modifier.weight(1f, fill = false)) {
                // Both branches pass the same `playerSelection` map; only the source list and the
                // callback differ. Unlike the remembered toggles, the selection callbacks are
                // rebuilt on every pass through this body.
                if (homeTeamPressed.value) {
                    // Home side shows model.requestPlayers; checking a player stores true under
                    // its id in playerSelection.
                    LazyPositionPlayerItem(
                        model.pendingUpload,
                        defaultPersonBitmap,
                        model.requestPlayers,
                        model.playerSelection,
                        PlayerSelectionSelectRequestPlayers(model),
                    )
                } else {
                    // Away side shows model.playerCandidates; a choice made here stays in the
                    // shared map after switching back to the home side.
                    LazyPositionPlayerItem(
                        model.pendingUpload,
                        defaultPersonBitmap,
                        model.playerCandidates,
                        model.playerSelection,
                        PlayerSelectionSelectCandidates(model),
                    )
                }
            }

            // Row with the dismiss button
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 8.dp).padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // Built fresh on each pass; a click calls onDismiss first and
                // model.updateSelectedPlayers second.
                val dismissClick = PlayerSelectionDismiss(onDismiss, model)
                // The button's label comes from PlayerSelectionDialogLambda1, and its colors come
                // from fixed resources rather than the toggle state.
                TextButton(
                    onClick = dismissClick,
                    colors = ButtonDefaults.textButtonColors(
                        backgroundColor = colorResource(2131100531),
                        contentColor = colorResource(2131099673),
                    ),
                    content = PlayerSelectionDialogLambda1,
                )
            }
        }
    }
}
