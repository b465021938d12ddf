/*
 * Builds the sections of the scouting-request edit screen as composable functions. Most public
 * section functions read a title from string resources, build their content (often as an object
 * with an invoke operator, called inside a lambda), and pass title and content to requestSection.
 * requestSection lays out the title, the content and an optional divider, and makes the whole
 * column clickable. State comes in three ways: the caller's MutableState or maps, maps remembered
 * inside the section, or plain values for which callbacks report changes. Menus and check boxes
 * report actions as string keys through callbacks.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import app.account2.CachedAccount
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.configuration.ScoutingRequestType
import com.sap.sports.scoutone.person.Scout
import com.sap.sports.scoutone.person.ScoutingRequestPlayer
import java.util.Locale
import theme.ScoutColors

/**
 * The remove menu of a chip, described by the string labelId. Choosing the item reports "REMOVE"
 * for dataItem; dismissing reports an empty action, which the handlers ignore apart from closing
 * the menu.
 */
@Composable
fun removeDropdown(
    dataItem: Any,
    expanded: Boolean,
    labelId: Int,
    contextClick: (Any, String) -> Unit = RequestPlayersSection1
) {
    // The label is not shown as text; it becomes the menu's accessibility description, while tests
    // find the menu by its tag.
    val label = LocalContext.current.getString(labelId)
    // Visibility follows only the expanded parameter, so the menu stays open until the caller
    // handles the callback and recomposes with false.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { contextClick(dataItem, "") },
        modifier = Modifier.background(ScoutColors.color(2131099793)).testTag("Remove_dropdown_menu")
            .semantics { contentDescription = label }
    ) {
        // Choosing the item does not close the menu by itself; closing relies on the same
        // recomposition as a dismiss.
        DropdownMenuItem(onClick = { contextClick(dataItem, "REMOVE") }, modifier = Modifier.testTag("dropdown_remove_item")) {
            Text(LocalContext.current.getString(R.string.remove), color = ScoutColors.color(2131099784))
        }
    }
}

/**
 * The additional info section: the ticket status with its dropdown and the comment.
 */
@Composable
fun requestAdditionalInfoSection(
    comment: MutableState<String?>,
    onClear: () -> Unit = EmptyClickAction,
    ticketStatus: MutableState<Pair<String, String?>?>,
    ticketStatusList: List<Pair<String, String?>>
) {
    // Without keys, remember keeps the states of the first composition.
    val commentState = remember { comment }
    val ticketStatusState = remember { ticketStatus }
    // Section-local menu state starts closed with a zero anchor size; it survives recomposition
    // but resets if the section leaves composition.
    val dropdownExpandedState = remember { mutableStateOf(false) }
    val dropdownAnchorState = remember { mutableStateOf(Size.Zero) }
    // One remembered interaction source is handed to the content, so interactions keep the same
    // source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // The content object is rebuilt on every recomposition; anything that must persist lives in
    // the remembered states passed into it.
    val content = AdditionalInfoContent(
        commentState, interactionSource, onClear, ticketStatusState,
        dropdownExpandedState, dropdownAnchorState, ticketStatusList, 5000
    )
    // No divider under this last section.
    requestSection(icon = { content() }, title = "Additional Info", showDivider = false)
}

/**
 * Players section: the section keeps its own remembered selection map, and a click on the section
 * runs sectionOnClick after requesting focus.
 */
@Composable
fun requestPlayersSection(
    settings: CachedAccount?,
    selectedPlayers: List<ScoutingRequestPlayer>,
    sectionOnClick: () -> Unit,
    defaultPersonImage: Bitmap?,
    onClear: (Any, String) -> Unit = RequestPlayersSection1
) {
    // Writes to this state map recompose its readers; it starts empty and resets if the section
    // leaves composition.
    val selectionState = remember { mutableStateMapOf<String, Boolean>() }
    val title: String = LocalContext.current.getString(2131886617)
    val content = RequestPlayersSection2(selectedPlayers, settings, defaultPersonImage, selectionState, onClear)
    // Arguments are positional: sectionOnClick becomes caption and the lambda becomes icon, and
    // showDivider keeps its default of true.
    requestSection(sectionOnClick, { content() }, title)
}

/**
 * Works like the players section, with its own remembered selection map and contextClick passed to
 * the list content.
 */
@Composable
fun requestTypeSection(
    requestTypes: List<ScoutingRequestType>,
    sectionOnClick: () -> Unit,
    contextClick: (Any, String) -> Unit = RequestTypeNoOpContextClick
) {
    val selectionState = remember { mutableStateMapOf<String, Boolean>() }
    val title: String = LocalContext.current.getString(2131886601)
    val content = RequestTypeListContent(requestTypes, selectionState, contextClick)
    requestSection(sectionOnClick, { content() }, title)
}

/**
 * Video and live scouting switches; a change reports "video" or "live" with the new value.
 */
@Composable
fun requestScoutingTypeSection(
    videoScouting: Boolean = false,
    liveScouting: Boolean = false,
    onChange: (String, Boolean) -> Unit = { _, _ -> }
) {
    val title: String = LocalContext.current.getString(2131886603)
    // No caption is given, so a click on the section requests focus and then runs the default
    // caption.
    requestSection(icon = {
        Column {
            // Check state comes only from the parameters, so a box shows a new value only after
            // the caller recomposes with it; ticking an unchecked video box calls
            // onChange("video", true).
            scoutingTypeRow(R.string.request_video_scouting, videoScouting) { onChange("video", it) }
            scoutingTypeRow(R.string.request_live_scouting, liveScouting) { onChange("live", it) }
        }
    }, title = title)
}

/**
 * One check box with its label; the box reports its new value through onCheckedChange.
 */
@Composable
private fun scoutingTypeRow(labelId: Int, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = checked, onCheckedChange = onCheckedChange)
        Text(LocalContext.current.getString(labelId), color = ScoutColors.color(2131099784))
    }
}

/**
 * Unlike the players section, menu expansion per scout comes from the caller's dropdownExpanded
 * map rather than remembered state.
 */
@Composable
fun requestScoutsSection(
    account: CachedAccount?,
    selectedScouts: List<Scout>,
    sectionOnClick: () -> Unit,
    defaultPersonImage: Bitmap?,
    dropdownExpanded: Map<String, Boolean>,
    itemOnClick: (String) -> Unit,
    contextClick: (Scout, String?) -> Unit = RequestScoutsSectionNoop
) {
    val title: String = LocalContext.current.getString(2131886624)
    val content = RequestScoutsSectionContent(
        selectedScouts, account, defaultPersonImage, dropdownExpanded, contextClick, itemOnClick
    )
    requestSection(sectionOnClick, { content() }, title)
}

/**
 * A section: its title, its content and, unless showDivider is false, a divider. A click on the
 * section takes the focus and runs caption.
 */
@Composable
fun requestSection(
    caption: () -> Unit = EmptyClickAction,
    icon: @Composable () -> Unit = { EditRequestSectionComposables.editRequestSectionLambda() },
    title: String = "",
    showDivider: Boolean = true
) {
    // Remembered, so every recomposition attaches the same requester.
    val focusRequester = remember { FocusRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on caption, so a new caption lambda gives a new click handler instead of a stale one;
    // focus is requested before caption runs.
    val onClick = remember(caption) { { focusRequester.requestFocus(); caption() } }
    // indication is null, so a click on the section shows no visual press feedback.
    Column(
        modifier = Modifier.padding(start = 16.dp, end = 12.dp).focusRequester(focusRequester)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
    ) {
        requestSectionTitle(title)
        icon()
        // Only requestAdditionalInfoSection passes false; every other section here keeps the
        // divider.
        if (showDivider) {
            Divider(Modifier.padding(top = 12.dp, bottom = 2.dp), color = ScoutColors.color(2131099789), thickness = 1.dp)
        }
    }
}

/**
 * Secondary text under a section title, styled like the title but with different padding and
 * colour.
 */
@Composable
fun requestSectionHintText(textId: Int) {
    Text(
        LocalContext.current.getString(textId),
        modifier = Modifier.padding(top = 4.dp, bottom = 6.dp),
        color = ScoutColors.color(2131099789),
        style = MaterialTheme.typography.subtitle1
    )
}

/**
 * Every section title goes through here, called by requestSection before the content.
 */
@Composable
fun requestSectionTitle(text: String) {
    Text(
        text,
        modifier = Modifier.padding(top = 12.dp, bottom = 6.dp),
        color = ScoutColors.color(2131099784),
        style = MaterialTheme.typography.subtitle1
    )
}

/**
 * Home and away team, each with its picture and a check box that reports the team id and the new
 * value to onSelectionChange.
 */
@Composable
fun requestTeamsSection(
    homeTeamName: String,
    homeTeamId: String,
    homeSelected: Boolean,
    homeImage: ImageBitmap,
    awayTeamName: String,
    awayTeamId: String,
    awaySelected: Boolean,
    awayImage: ImageBitmap,
    onSelectionChange: (String, Boolean) -> Unit = { _, _ -> }
) {
    val title: String = LocalContext.current.getString(2131886618)
    requestSection(icon = {
        Column {
            teamRow(homeTeamName, homeTeamId, homeSelected, homeImage, onSelectionChange)
            teamRow(awayTeamName, awayTeamId, awaySelected, awayImage, onSelectionChange)
        }
    }, title = title)
}

/**
 * The tag includes the team id, so team "42" gets "team_row_42" and tests can tell the two rows
 * apart.
 */
@Composable
private fun teamRow(name: String, teamId: String, selected: Boolean, image: ImageBitmap, onSelectionChange: (String, Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.testTag("team_row_$teamId")) {
        // A null content description marks the picture as decorative, so accessibility services
        // skip it.
        Image(bitmap = image, contentDescription = null, modifier = Modifier.size(24.dp))
        // weight(1f) lets the name fill the free width and pushes the check box to the row's end.
        Text(name, modifier = Modifier.padding(start = 8.dp).weight(1f), color = ScoutColors.color(2131099784))
        // The same callback serves both rows; the bound teamId tells them apart, as in
        // onSelectionChange(awayTeamId, false) when the away box is cleared.
        Checkbox(checked = selected, onCheckedChange = { onSelectionChange(teamId, it) })
    }
}

/**
 * Header bar of a fixed 36 dp height with the text drawn in upper case.
 */
@Composable
fun requestTitleDialogSectionHeader(text: String) {
    Box(
        modifier = Modifier.fillMaxWidth().height(36.dp).background(ScoutColors.color(2131099678)),
        contentAlignment = Alignment.CenterStart
    ) {
        // Locale.ROOT makes the upper-casing independent of the device language, so letters such
        // as the Turkish i do not change form.
        Text(
            text.uppercase(Locale.ROOT),
            modifier = Modifier.padding(start = 12.dp, top = 6.dp, bottom = 4.dp).fillMaxWidth()
                .wrapContentSize(Alignment.CenterStart),
            color = ScoutColors.color(2131099786),
            style = MaterialTheme.typography.subtitle1
        )
        Divider(color = ScoutColors.color(2131099681), thickness = 1.dp)
    }
}

/**
 * A per-scout menu whose open state comes from show; both dismissal and the items report through
 * onClick with this scout.
 */
@Composable
fun scoutDropdown(
    scout: Scout,
    show: Boolean,
    onClick: (Scout, String?) -> Unit = ScoutDropdownNoop
) {
    // The colours are looked up once per composition and handed to the item content.
    val onSurfaceLight = ScoutColors.color(2131099784)
    val onSurface = ScoutColors.color(2131099673)
    DropdownMenu(
        expanded = show,
        onDismissRequest = ScoutDropdownClearClick(onClick, scout),
        modifier = Modifier.background(ScoutColors.color(2131099793)).testTag("scout_dropdown_menu")
    ) {
        // with makes the content object the receiver, so invoke() runs its composable items inside
        // the menu's scope.
        with(ScoutDropdownContent(onClick, scout, onSurface, onSurfaceLight)) { invoke() }
    }
}
