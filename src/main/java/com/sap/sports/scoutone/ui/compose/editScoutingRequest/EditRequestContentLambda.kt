/*
 * Renders the scrolling body of the scouting-request editor as a composable called like a
 * function. It builds each section from the view model's collections and flags, and wires
 * callbacks that change those same collections in place. Section callbacks either edit the
 * selected lists directly (remove, toggle, replace) or copy the current selection into an
 * id-to-Boolean map and raise a MutableState flag. The dialogs drawn later in the same Column read
 * that map while they are open, and their accept callbacks write it back into the selected lists.
 * Dialog visibility comes only from the MutableState flags passed to the constructor, so the
 * caller owns those flags and can reset them.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest

import app.account2.CachedAccount
import android.graphics.Bitmap
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import com.sap.sports.scoutone.configuration.ScoutingRequestType
import com.sap.sports.scoutone.person.Scout
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog.RequestEditCommentDialog as EditCommentDialog
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog.PlayerSelectionDialog
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog.RequestTypeSelectionDialog
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog.SaveReminder as SaveReminderDialog
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog.ScoutSelectionDialog
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog.SearchDialog as SearchPlayerDialog
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.section.requestAdditionalInfoSection as RequestCommentsComposable
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.section.requestPlayersSection as RequestPlayersComposable
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.section.requestScoutsSection as RequestScoutComposable
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.section.requestScoutingTypeSection as RequestScoutingTypeComposable
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.section.requestTeamsSection as RequestTeamScoutingComposable
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.section.requestTypeSection as RequestTypeComposable
import com.sap.sports.scoutone.ui.compose.reusable.Pictures as PictureLoader
import app.list.MiscUtils
import launcher.SearchLauncher
import app.reportlist.ScoutingRequestViewModel as ScoutingRequestDetailViewModel

/**
 * Takes everything the body needs as constructor state, so invoke() takes no parameters. The four
 * show* flags and showSaveReminderDelegate are read during composition to decide which dialog
 * appears, and callbacks write them to open or close dialogs.
 */
internal class EditRequestContentLambda(
    private val scrollState: ScrollState,
    private val model: ScoutingRequestDetailViewModel,
    private val personImage: Bitmap?,
    private val teamImage: Bitmap?,
    private val showScoutSelection: MutableState<Boolean>,
    private val showPlayerSelection: MutableState<Boolean>,
    private val showEditComment: MutableState<Boolean>,
    private val showRequestTypeSelection: MutableState<Boolean>,
    private val searchCreatePlayerLauncher: ActivityResultLauncher<*>?,
    private val leaveAnywayAction: () -> Unit,
    private val saveAction: () -> Unit,
    private val showSaveReminderDelegate: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // scrollState comes from the caller, so the scroll position is kept outside this body
        // across recompositions; the 96.dp bottom padding adds space after the last section.
        val modifier = Modifier.verticalScroll(scrollState).padding(bottom = 96.dp)

        Column(modifier = modifier) {
            // remember keeps the state objects the model returns on the first composition. Later
            // reads go through .value, while setScoutingType writes through the model's own
            // properties.
            val liveScouting = remember { model.liveScouting }
            val videoScouting = remember { model.videoScouting }

            // Only the "REMOVE" action has an effect; a null or any other action is ignored. The
            // cast lets an untyped item be passed to remove on the player collection, which
            // changes nothing if the item is absent.
            val reactOnPlayerContext: (Any, String?) -> Unit = { item, action ->
                if (action == "REMOVE") {
                    @Suppress("UNCHECKED_CAST")
                    (model.selectedPlayers as MutableCollection<Any>).remove(item)
                }
            }

            RequestPlayersComposable(
                model.account,
                model.selectedPlayers,
                {
                    // Seeds the dialog's map so each already-selected player starts checked;
                    // clear() drops entries left from an earlier opening. With players A and B
                    // selected, the map becomes {A=true, B=true} before the flag opens the dialog.
                    val playerSelection = model.playerSelection
                    playerSelection.clear()
                    playerSelection.putAll(model.selectedPlayers.associate { it.personId to true })
                    showPlayerSelection.value = true
                },
                personImage,
                reactOnPlayerContext
            )

            // A null action means the menu was dismissed, so it only hides that scout's menu. The
            // "video" and "live" branches toggle one flag on a deep copy and put the copy back at
            // the original index instead of changing the scout in place. For example, toggling
            // video on the second of three scouts removes it and inserts the copy at index 1.
            // Unknown action strings do nothing.
            val reactOnScoutContext: (Scout, String?) -> Unit = { scout, action ->
                val scoutContextShown = model.scoutContextShown
                if (action == null) {
                    scoutContextShown[scout.personId] = false
                } else {
                    val selectedScouts = model.selectedScouts
                    when (action) {
                        "video" -> {
                            // The index is read before remove(), because after the removal indexOf
                            // would no longer find this scout.
                            val index = selectedScouts.indexOf(scout)
                            val newScout = MiscUtils.deepCopy(scout) as Scout
                            newScout.isVideoScouting = !scout.isVideoScouting
                            selectedScouts.remove(scout)
                            selectedScouts.add(index, newScout)
                        }
                        "live" -> {
                            val index = selectedScouts.indexOf(scout)
                            val newScout = MiscUtils.deepCopy(scout) as Scout
                            newScout.isLiveScouting = !scout.isLiveScouting
                            selectedScouts.remove(scout)
                            selectedScouts.add(index, newScout)
                        }
                        "REMOVE" -> {
                            // Hides the menu before removing the scout, so the scout's personId
                            // entry is left as false.
                            scoutContextShown[scout.personId] = false
                            selectedScouts.remove(scout)
                        }
                    }
                }
            }

            // Sets the flag for this one personId only; the other scouts keep their own entries.
            val showScoutContext: (String) -> Unit = { personId ->
                model.scoutContextShown[personId] = true
            }

            RequestScoutComposable(
                model.account,
                model.selectedScouts,
                {
                    // Uses the same seeding as players: the dialog opens with each selected
                    // scout's personId marked true, and acceptScoutsSelected later reads this map
                    // back.
                    val scoutSelection = model.scoutSelection
                    scoutSelection.clear()
                    scoutSelection.putAll(model.selectedScouts.map { it.personId to true }.toMap())
                    showScoutSelection.value = true
                },
                personImage,
                model.scoutContextShown,
                showScoutContext,
                reactOnScoutContext
            )

            // The team section is drawn only for match events, and both team images are resolved
            // first.
            if (model.event.entityType == "MATCH") {
                // remember keeps the image holder across recompositions; loadPicture is handed the
                // holder to fill.
                val homeTeamImage = remember { mutableStateOf<Bitmap?>(null) }
                if (model.account != null && model.event.homeTeamPictureId != null) {
                    PictureLoader.loadPicture(model.account!!, model.event.homeTeamPictureId, homeTeamImage)
                }
                // Fall back to the default team image when no picture is available
                if (homeTeamImage.value == null || model.event.homeTeamPictureId == null) {
                    homeTeamImage.value = teamImage
                }

                val awayTeamImage = remember { mutableStateOf<Bitmap?>(null) }
                if (model.account != null && model.event.awayTeamPictureId != null) {
                    PictureLoader.loadPicture(model.account!!, model.event.awayTeamPictureId, awayTeamImage)
                }
                // Uses the same fallback as the home team. The !! calls below rely on teamImage
                // being non-null whenever no picture has loaded.
                if (awayTeamImage.value == null || model.event.awayTeamPictureId == null) {
                    awayTeamImage.value = teamImage
                }

                // Keeps scoutedTeamIds free of duplicates: selecting an id that is already present
                // does nothing, and so does deselecting an id that is absent.
                val setTeamScouting: (String, Boolean) -> Unit = { teamId, selected ->
                    val scoutedTeamIds = model.scoutedTeamIds
                    if (selected) {
                        if (!scoutedTeamIds.contains(teamId)) {
                            scoutedTeamIds.add(teamId)
                        }
                    } else {
                        scoutedTeamIds.remove(teamId)
                    }
                }

                // Each team's checked state is read from scoutedTeamIds on every composition
                // rather than stored separately.
                RequestTeamScoutingComposable(
                    model.event.homeTeamName,
                    model.event.homeTeamId,
                    model.scoutedTeamIds.contains(model.event.homeTeamId),
                    homeTeamImage.value!!.asImageBitmap(),
                    model.event.awayTeamName,
                    model.event.awayTeamId,
                    model.scoutedTeamIds.contains(model.event.awayTeamId),
                    awayTeamImage.value!!.asImageBitmap(),
                    setTeamScouting
                )
            }

            val requestTypes = model.requestTypes
            // The request-type section is drawn only when the model offers at least one request
            // type.
            if (requestTypes.size != 0) {
                val removeRequestType: (Any, String?) -> Unit = { item, action ->
                    if (action == "REMOVE") {
                        @Suppress("UNCHECKED_CAST")
                        (model.selectedRequestTypes as MutableCollection<Any>).remove(item)
                    }
                }

                RequestTypeComposable(
                    model.selectedRequestTypes,
                    {
                        // Marks each currently selected type id as true before opening the dialog,
                        // in the same way as the player and scout flows.
                        val requestTypeSelection = model.requestTypeSelection
                        requestTypeSelection.clear()
                        requestTypeSelection.putAll(
                            model.selectedRequestTypes.associate { it.scoutingRequestTypeId to true }
                        )
                        showRequestTypeSelection.value = true
                    },
                    removeRequestType
                )
            }

            // Only the exact strings "video" and "live" change anything; any other value is
            // ignored.
            val setScoutingType: (String, Boolean) -> Unit = { type, enabled ->
                if (type == "video") {
                    model.videoScouting.value = enabled
                }
                if (type == "live") {
                    model.liveScouting.value = enabled
                }
            }

            RequestScoutingTypeComposable(videoScouting.value, liveScouting.value, setScoutingType)

            // remember gives the section the same lambda instance on every recomposition.
            val onEditComment = remember { { showEditComment.value = true } }

            RequestCommentsComposable(model.comments, onEditComment, model.ticketStatus, model.ticketStatusList)

            // The selection dialog and its callbacks exist only while the flag is true; onDismiss
            // clears the flag and removes them.
            if (showScoutSelection.value) {
                val selectScoutId: (String, Boolean) -> Unit = { personId, selected ->
                    model.scoutSelection[personId] = selected
                }

                // Rebuilds selectedScouts from the dialog map. Scouts that are still checked keep
                // their order and their existing objects, including any live or video toggles, and
                // newly checked scouts are inserted. Example: the full list is [A,B,C,D], the
                // selection is [C], and the dialog checks A and C. Then keptSelected is [C] and
                // added is [A]. The loop for A stops at C (index 3 > 0), so A goes in at 0, giving
                // [A,C].
                val acceptScoutsSelected: () -> Unit = {
                    val scouts = model.scouts
                    val scoutSelection = model.scoutSelection
                    val newlySelected = scouts.filter { scoutSelection[it.personId] ?: false }
                    val selectedScouts = model.selectedScouts
                    val keptSelected = selectedScouts.filter { scoutSelection[it.personId] ?: false }
                    val added = newlySelected.filter { scout ->
                        keptSelected.none { it.personId == scout.personId }
                    }
                    selectedScouts.clear()
                    selectedScouts.addAll(keptSelected)
                    // Insert each added scout relative to the order of the full scout list
                    for (scout in added) {
                        // targetIndex is at least 0 here because every added scout comes from
                        // scouts. The loop stops just after the first selected scout that comes
                        // later in the full list.
                        val targetIndex = scouts.indexOfFirst { it.personId == scout.personId }
                        // index holds one past the full-list position of the last selected scout
                        // examined, and position counts how many selected scouts were examined, so
                        // position - 1 is the slot of the first later scout. Example: the full
                        // list is [A,B,C,D], the selection is [A,D], and C is added (target 2).
                        // After A, index is 1; after D, index is 4 and position is 2, so C goes in
                        // at 1, giving [A,C,D].
                        var index = 0
                        var position = 0
                        while (index <= targetIndex && position < selectedScouts.size) {
                            val current = selectedScouts[position]
                            index = scouts.indexOfFirst { it.personId == current.personId } + 1
                            position++
                        }
                        // Running past the end without meeting a later scout falls through to
                        // appending.
                        if (index > targetIndex) {
                            selectedScouts.add(position - 1, scout)
                        } else {
                            selectedScouts.add(scout)
                        }
                    }
                }

                // A scout stays visible if the query appears in the first or last name, ignoring
                // case; a null name counts as no match. Every scout gets an entry, so each query
                // overwrites the hidden flags left by the previous one.
                val filterSearchedScouts: (String) -> Unit = { query ->
                    for (scout in model.scouts) {
                        val hidden = !(scout.firstName?.contains(query, ignoreCase = true) == true ||
                            scout.lastName?.contains(query, ignoreCase = true) == true)
                        model.hiddenScouts[scout.personId] = hidden
                    }
                }

                val onDismiss = remember { { showScoutSelection.value = false } }

                ScoutSelectionDialog(
                    model.account,
                    model.scoutSelection,
                    model.scouts,
                    model.hiddenScouts,
                    model.busyScoutIds,
                    model.availableScouts,
                    selectScoutId,
                    acceptScoutsSelected,
                    onDismiss,
                    filterSearchedScouts
                )
            }

            // The same player flag opens a different dialog depending on eventType: a list dialog
            // for "MATCH" here and a search dialog for "SCOUTING_EVENT" below. Any other eventType
            // shows no player dialog.
            if (showPlayerSelection.value && model.eventType == "MATCH") {
                val onDismiss = remember { { showPlayerSelection.value = false } }
                PlayerSelectionDialog(model, onDismiss)
            }

            if (showEditComment.value) {
                val onDismiss = remember { { showEditComment.value = false } }
                EditCommentDialog(model.comments, onDismiss)
            }

            if (showRequestTypeSelection.value) {
                // Each call flips the type's entry; an absent entry counts as false, so the first
                // tap sets it to true.
                val selectRequestType: (ScoutingRequestType) -> Unit = { type ->
                    val requestTypeSelection = model.requestTypeSelection
                    requestTypeSelection[type.scoutingRequestTypeId] =
                        requestTypeSelection[type.scoutingRequestTypeId] != true
                }

                // Rebuilds the selected types in the order of model.requestTypes, not in tap
                // order; only entries that are exactly true are kept.
                val acceptRequestTypeSelection: () -> Unit = {
                    val selectedRequestTypes = model.selectedRequestTypes
                    selectedRequestTypes.clear()
                    selectedRequestTypes.addAll(
                        model.requestTypes.filter { model.requestTypeSelection[it.scoutingRequestTypeId] == true }
                    )
                }

                val onDismiss = remember { { showRequestTypeSelection.value = false } }

                RequestTypeSelectionDialog(
                    requestTypes,
                    model.requestTypeSelection,
                    selectRequestType,
                    acceptRequestTypeSelection,
                    onDismiss
                )
            }

            if (showPlayerSelection.value && model.eventType == "SCOUTING_EVENT") {
                val onDismiss = remember { { showPlayerSelection.value = false } }
                // For scouting events, the caller must supply a non-null account and activity and
                // a launcher that is a SearchLauncher, because the !! and the cast throw
                // otherwise. Players found in the search go straight to model.addPlayerResult.
                SearchPlayerDialog(
                    model.account!!,
                    model::addPlayerResult,
                    onDismiss,
                    model.activity!!,
                    searchCreatePlayerLauncher as SearchLauncher
                )
            }

            // The leave and save actions come from the caller; closing the dialog clears the
            // model's showSaveReminder flag.
            if (showSaveReminderDelegate.value) {
                val closeSaveReminderDialog: () -> Unit = {
                    model.showSaveReminder.value = false
                }
                SaveReminderDialog(leaveAnywayAction, saveAction, closeSaveReminderDialog)
            }
        }
    }
}
