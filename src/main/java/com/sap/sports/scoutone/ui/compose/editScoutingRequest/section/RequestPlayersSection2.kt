/*
 * Renders the players chosen for a scouting request as a wrapping row of chips, or shows a hint
 * text when no players are chosen. Each chip shows the player's picture or a default image. Its
 * trailing lambda sets that player's entry in the shared dropdownExpanded map to true. The map is
 * read back to drive each player's removeDropdown, whose callback forwards the entry to
 * contextClick and then sets the entry to false, so opening and closing both go through that map.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import app.account2.CachedAccount
import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.testTag
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.person.Person
import com.sap.sports.scoutone.person.ScoutingRequestPlayer
import com.sap.sports.scoutone.ui.compose.reusable.FilterChip
import com.sap.sports.scoutone.ui.compose.reusable.external.flowRow
import com.sap.sports.scoutone.ui.compose.reusable.Pictures as PictureLoader

class RequestPlayersSection2(
    private val selectedPlayers: List<ScoutingRequestPlayer>,
    private val account: CachedAccount?,
    private val defaultPersonImage: Bitmap?,
    private val dropdownExpanded: SnapshotStateMap<String, Boolean>,
    private val contextClick: (Any, String) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        if (selectedPlayers.isEmpty()) {
            requestSectionHintText(R.string.ES_REQUEST_PLAYERS_HINT)
        } else {
            flowRow(
                    xPadding = 8,
                    yPadding = 16
            ) {
                selectedPlayers.forEach { item ->
                    val userImage = remember { mutableStateOf<Bitmap?>(null, neverEqualPolicy()) }
                    // Without an account no picture is requested, so the state stays null and the
                    // default image is used below.
                    if (account != null) {
                        item.pictureId?.let { pictureId ->
                            PictureLoader.flow(account, pictureId, userImage)
                        }
                    }

                    // Falls back to the default when no bitmap is held yet or the player has no
                    // picture id.
                    if (userImage.value == null || item.pictureId == null) {
                        userImage.value = defaultPersonImage
                    }
                    Box(modifier = Modifier.testTag("chip box player")) {
                        // The chip's tag is personId, the same key used in dropdownExpanded.
                        FilterChip(
                            image = userImage.value!!.asImageBitmap(),
                            text = item.fullName,
                            tag = item.personId
                        ) {
                            dropdownExpanded[item.personId] = true
                        }

                        // A player missing from the map counts as closed.
                        val expanded = dropdownExpanded[item.personId] ?: false

                        // Forwards the chosen entry and closes this player's dropdown
                        val closingContextClick = remember(contextClick) {
                            { person: Any, entry: String ->
                                contextClick(person, entry)
                                // Runs after contextClick, so the dropdown closes only once the
                                // entry has been forwarded.
                                dropdownExpanded[(person as Person).personId] = false
                            }
                        }

                        removeDropdown(
                            dataItem = item,
                            expanded = expanded,
                            labelId = R.string.ES_REQUEST_PLAYERS_TITLE,
                            contextClick = closingContextClick
                        )
                    }
                }
            }
        }
    }
}
