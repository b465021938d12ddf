/*
 * Compose dialogs for editing a scouting request: picking players, scouts and request types,
 * editing the comment, asking whether to save before leaving, and a plain search field. Each
 * *Dialog function wraps its matching *Content function in a Dialog with the shared
 * dialogProperties and passes onDismiss through, so the content can also be shown on its own.
 * Selection lives with the caller as maps from an id to a Boolean. Rows only read those maps and
 * report a toggled value through a callback, so a tick changes only after the caller updates the
 * map and recomposes. PersonItem is the row shared by the player and scout lists, with
 * PersonCheckedIndicator as its tick badge.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.fragment.base.PlayerListenerHost
import com.sap.sports.scoutone.configuration.ScoutingRequestType
import com.sap.sports.scoutone.person.Person
import com.sap.sports.scoutone.person.ScoutingRequestPlayer
import com.sap.sports.scoutone.ui.compose.reusable.loadPicture
import launcher.SearchLauncher
import app.reportlist.ScoutingRequestViewModel as PlayerSelectionModel
import sizing.dialogWidthFraction

/**
 * Round tick badge for one person. It holds no checked state of its own: a click reports the id
 * with the opposite of checked, and the badge redraws only once the caller passes a new checked
 * value.
 */
@Composable
fun PersonCheckedIndicator(
    id: String,
    checked: Boolean = false,
    onCheckedChange: (String, Boolean) -> Unit = { _, _ -> },
    modifier: Modifier
) {
    // When unchecked, the tint, icon background and frame all use one colour resource, so the tick
    // blends into its frame. When checked, the frame and tint switch together and the icon gets a
    // different background.
    val tintColor = if (checked) colorResource(id = 2131100536) else colorResource(id = 2131100531)
    val iconBackground = if (checked) colorResource(id = 2131099783) else colorResource(id = 2131100531)
    val frameColor = if (checked) colorResource(id = 2131100536) else colorResource(id = 2131100531)
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on id, checked and the callback so the remembered lambda is rebuilt whenever any of
    // them changes. Without the keys it would keep sending the toggle of a stale checked value.
    val onClick = remember(id, checked, onCheckedChange) { { onCheckedChange(id, !checked) } }
       // selectable exposes the checked state for accessibility, and the null indication means a
       // press shows no ripple.
       Box(
           modifier = modifier.size(18.dp, 18.dp)
           .background(frameColor, CircleShape)
           .testTag("checkbox_frame")
           .selectable(
               selected = checked,
               interactionSource = interactionSource,
               indication = null,
               onClick = onClick
           )
       ) {
           // The 16dp icon centred in the 18dp frame leaves a 1dp ring of frameColor on every
           // side.
           Icon(
                painter = painterResource(id = R.drawable.rectangle_tick_checked),
                contentDescription = "checked",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(16.dp, 16.dp)
                    .background(iconBackground, CircleShape),
                tint = tintColor
           )
       }
    }

/**
 * One 52dp row for a person: a round picture with the tick badge on its lower-right corner, the
 * full name with an optional second line, and a shirt-number slot for a ScoutingRequestPlayer.
 * Clicking the row or the badge calls checkAction with personId and the negation of selected.
 * enabled only decides whether the bottom divider is drawn; clicks still work when it is false.
 */
@Composable
fun PersonItem(
    account: CachedAccount?,
    person: Person,
    defaultLogoBitmap: Bitmap,
    name: String? = null,
    selected: Boolean = false,
    enabled: Boolean = true,
    checkAction: (personId: String, checked: Boolean) -> Unit = { _, _ -> }
) {
    // Picture state for this row, handed to loadPicture together with the account and the picture
    // id.
    val pictureBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val interactionSource = remember { MutableInteractionSource() }

    // Nothing is loaded without an account or without a pictureId, so in either case the row keeps
    // the default logo.
    account?.let {account ->
        person.pictureId?.let { loadPicture(account, it, pictureBitmap)
        }
    }

    // Falls back to the default logo while no picture is available
    if (pictureBitmap.value == null || person.pictureId == null) {
        // This assignment is what the !! on the Image below relies on. When pictureId is null, the
        // default logo replaces even a bitmap that was already set.
        pictureBitmap.value = defaultLogoBitmap
    }

    Column(modifier = Modifier
        .background(colorResource(id = 2131099793), RectangleShape)
    ) {
        Row(
            modifier = Modifier
                .testTag("person_item")
                .fillMaxWidth()
                .height(52.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { checkAction(person.personId, !selected) }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With 16dp start and 12dp end padding, the 80dp box leaves 52dp of width, which holds
            // the centred 40dp picture with the badge at its bottom-end corner.
            Box(
                modifier = Modifier
                    .width(80.dp)
                    .height(46.dp)
                    .alignByBaseline()
                    .padding(start = 16.dp, end = 12.dp)
            ) {
                Image(
                    pictureBitmap.value!!.asImageBitmap(),
                    contentDescription = "",
                    modifier = Modifier
                        .size(40.dp, 40.dp)
                        .align(Alignment.Center)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
                // The badge gets the same checkAction as the row, so both report the same toggle.
                PersonCheckedIndicator(person.personId, selected, checkAction, Modifier.align(Alignment.BottomEnd))
            }
            Column(modifier = Modifier.weight(1f)) {
                // getFullName is asserted non-null. The name may wrap to two lines only when there
                // is no second text, so the column never shows more than two lines.
                Text(
                    text = person.getFullName()!!,
                    modifier = Modifier.padding(end = 8.dp),
                    color = colorResource(id = 2131099784),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (name != null) 1 else 2,
                    style = MaterialTheme.typography.body1
                )
                name?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(end = 8.dp),
                        color = colorResource(id = 2131099789),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.caption
                    )
                }
            }
            // Only players get a shirt slot. A player with a null or empty number gets an empty
            // 56dp box of the same width, so names in a player list end at the same place. Other
            // persons get no slot, and their name column takes the full remaining width.
            if (person is ScoutingRequestPlayer) {
                if (!person.shirtNumber.isNullOrEmpty()) {
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .size(56.dp, 36.dp)
                            .padding(end = 16.dp)
                    ) {
                        Icon(
                            painter = painterResource(id = 2131230979),
                            contentDescription = "Shirt",
                            modifier = Modifier.size(36.dp, 36.dp),
                            tint = colorResource(id = 2131099784)
                        )
                        // The number is drawn centred over the 36dp shirt icon in the same box.
                        Text(
                            text = person.shirtNumber!!,
                            color = colorResource(id = 2131099784),
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = MaterialTheme.typography.caption
                        )
                    }
                } else {
                    Box(modifier = Modifier.width(56.dp))
                }
            }
        }
        if (enabled) {
            Divider(color = colorResource(id = 2131099791), startIndent = 16.dp)
        }
    }
}
/**
 * Lazily lists the players as PersonItem rows. A player is ticked only when checkedMap holds true
 * for its id, so a missing id and false both show as unticked. Every row keeps the default enabled
 * value and so draws its divider.
 */
@Composable
fun LazyPositionPlayerItem(
    account: CachedAccount?,
    defaultLogoBitmap: Bitmap,
    list: List<ScoutingRequestPlayer> ,
    checkedMap : Map<String, Boolean> ,
    checkAction: (personId: String, checked: Boolean) -> Unit
) {
    LazyColumn {
        items(list) { item ->
            PersonItem(
                account = account,
                checkAction = checkAction,
                person = item,
                defaultLogoBitmap = defaultLogoBitmap,
                selected = checkedMap[item.personId] == true
            )
        }
    }
}


/**
 * Puts the player selection body on a rounded surface whose width is set by dialogWidthFraction.
 * The expanded flag starts true, is remembered across recompositions, and is handed to the body as
 * homeTeamPressed.
 */
@Composable
fun PlayerSelectionContent(
                           model : PlayerSelectionModel,
                           onDismiss: () -> Unit = {})
{

    val context = LocalContext.current
    // The drawable is asserted non-null and converted to a bitmap again on each recomposition of
    // this function. The result is passed on as defaultPersonBitmap.
    val drawable = ContextCompat.getDrawable(context, 2131231070)!!
    val bitmap = drawable.toBitmap()
    val expanded = remember { mutableStateOf(true) }

    Surface(
        modifier = Modifier
            .padding(top = 6.dp, bottom = 8.dp)
            .fillMaxWidth(dialogWidthFraction()),
        shape = RoundedCornerShape(12.dp),
        color = colorResource(id = 2131099678)
    ) {
        // PlayerSelectionContentBody is called with its arguments and its result is then invoked,
        // so it returns a function that takes no arguments.
        PlayerSelectionContentBody(homeTeamPressed = expanded, model = model, defaultPersonBitmap = bitmap, onDismiss = onDismiss)()
    }
}

/**
 * Shows the player selection in a dialog. onDismiss serves as the dialog's dismiss request and is
 * also passed into the content.
 */
@Composable
fun PlayerSelectionDialog(model : PlayerSelectionModel,
                          onDismiss: () -> Unit = {},
)
{
    Dialog(onDismissRequest = onDismiss, properties = dialogProperties) {
        PlayerSelectionContent(model, onDismiss)
    }
}

/**
 * Comment editor in a dialog. Typing writes straight into the caller's MutableState and there is
 * no confirm button, so however the dialog closes, the edits stay.
 */
@Composable
fun RequestEditCommentDialog(comment : MutableState<String?>,
                             onDismiss: () -> Unit = {}
) {


    Dialog(onDismissRequest = onDismiss, properties = dialogProperties) {
            RequestEditCommentContent(comment, onDismiss)

    }
}

@Composable
fun RequestEditCommentContent(comment : MutableState<String?>,
                              onDismiss : () -> Unit = {},
)
{
    val focusRequester = FocusRequester()
    // remember without keys keeps the first MutableState it received. If the caller later passes a
    // different state object, edits still go to the first one.
    val commentState = remember { comment }
    // Text field height: twelve lines of body text
    val textFieldHeight = MaterialTheme.typography.body1.fontSize * 12
    // An edit that would make the text longer than 5000 characters is refused whole, because
    // onValueChange then keeps the old value. For example, pasting 20 characters into 4990 gives
    // 5010, so nothing of the paste is kept rather than a cut-down part of it.
    val maxLength = 5000
    Surface(
        modifier = Modifier
            .testTag("edit comment dialog content")
            .fillMaxWidth(dialogWidthFraction()),
        shape = RoundedCornerShape(12.dp),
        color = colorResource(id = 2131099793)
    ){
        // A null comment shows as an empty field, and the first edit turns it into a String. The
        // height is the body font size times twelve, converted with the current density; a 16sp
        // body font gives 192sp.
        TextField(value = commentState.value ?: "",
            onValueChange = { if (it.length <= maxLength) commentState.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .height(with(LocalDensity.current) { textFieldHeight.toDp() })
                .focusRequester(focusRequester)
        )

    }
}

/**
 * Request type picker in a dialog. Tapping a type only calls onTypeClick, and ticks change only
 * when the caller passes an updated selectedRequestTypes map.
 */
@Composable
fun RequestTypeSelectionDialog(
    allRequestTypes: List<ScoutingRequestType>,
    selectedRequestTypes: Map<String, Boolean>,
    onTypeClick : (ScoutingRequestType) -> Unit = {},
    acceptSelection: () -> Unit,
    onDismiss: () -> Unit = {}
)
{
    Dialog(onDismissRequest = onDismiss, properties = dialogProperties) {
        RequestTypeSelectionContent(allRequestTypes, selectedRequestTypes, onTypeClick, acceptSelection , onDismiss)
    }
}

/**
 * Every type is laid out in a plain Column rather than a lazy list, so all rows are composed at
 * once and the column does not scroll on its own.
 */
@Composable
fun RequestTypeSelectionContent(

    allRequestTypes: List<ScoutingRequestType>,
    selectedRequestTypes: Map<String, Boolean>,
    onTypeClick : (ScoutingRequestType) -> Unit = {},
    acceptSelection: () -> Unit,
    onDismiss: () -> Unit = {}
)
{
    Surface(
        modifier = Modifier
            .padding(top = 16.dp, bottom = 8.dp)
            .fillMaxWidth(dialogWidthFraction()),
        shape = RoundedCornerShape(12.dp),
        color = colorResource(id = 2131099793)
    ) {
        Column {
            for(item in allRequestTypes) {
                RequestTypeItem(item, onTypeClick, selectedRequestTypes)
                }
            // Done hands the ticked types to the request and closes the dialog.
            TextButton(onClick = { acceptSelection(); onDismiss() }, modifier = Modifier.align(Alignment.End), content = RequestTypeSelectionDialogLambda1)
        }
    }
}
/**
 * One 48dp row: the type's text, asserted non-null and cut to one line, then a 52 by 40dp slot
 * showing the tick only when selectedTypes holds true for scoutingRequestTypeId. The slot keeps
 * its size when empty, so texts end at the same place whether or not a type is ticked. The whole
 * row is the click target and reports the type itself, not its id.
 */
@Composable
fun RequestTypeItem( type : ScoutingRequestType,
                     onClick : (ScoutingRequestType) -> Unit = {},
                     selectedTypes : Map<String, Boolean>
    )
{
    val interactionSource = remember { MutableInteractionSource() }
    Column(modifier = Modifier.testTag("reqType item")) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClick(type) }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = type.text!!,
                modifier = Modifier
                    .padding(start = 12.dp, end = 8.dp)
                    .weight(1f),
                color = colorResource(id = 2131099784),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body1
            )

            Box(
                modifier = Modifier.size(52.dp, 40.dp),
                contentAlignment = Alignment.Center
            ) {

                if (selectedTypes[type.scoutingRequestTypeId] == true) {
                    Icon(
                        painter = painterResource(id = R.drawable.rectangle_tick_checked),
                        contentDescription = "",
                        modifier = Modifier
                            .testTag("checked_requestType")
                            .padding(end = 4.dp)
                            .size(24.dp),
                        tint = colorResource(id = 2131099673)
                    )
                }
            }
        }
        Divider(color = colorResource(id = 2131099791), startIndent = 8.dp)
    }
}
/**
 * Scout picker in a dialog. notRelevantScouts reaches the content as invisibleScouts, and
 * availableScouts and busyScouts swap places in the call to match the content's parameter order.
 */
@Composable
fun ScoutSelectionDialog(account: CachedAccount?,
                         selectedScoutIds: Map<String, Boolean>,
                         allScouts: List<Person>,
                         notRelevantScouts : Map<String, Boolean>,
                         busyScouts: Set<String>,
                         availableScouts: List<Person>,
                         selectScout : (String, Boolean) -> Unit = { _, _ -> },
                         acceptSelection: () -> Unit,
                         onDismiss: () -> Unit = {},
                         onSearchChanged : (String) -> Unit = {}

)
{


    Dialog(onDismissRequest = onDismiss, properties = dialogProperties) {
        ScoutSelectionContent(account, selectedScoutIds, allScouts, notRelevantScouts, availableScouts, busyScouts,
            selectScout, acceptSelection, onDismiss, onSearchChanged = onSearchChanged)
    }
}

/**
 * Search field above a scout list with a Done button. Typing updates the field and reports the
 * text through onSearchChanged. This function does not filter by the text itself; the rows come
 * only from availableScouts and allScouts as passed in.
 */
@Composable
fun ScoutSelectionContent(account: CachedAccount?,
                          selectedScoutIds: Map<String, Boolean>,
                          allScouts: List<Person>,
                          invisibleScouts : Map<String, Boolean>,
                          availableScouts: List<Person>,
                          busyScouts: Set<String>,
                          selectScout: (String, Boolean) -> Unit,
                          acceptSelection: () -> Unit,
                          onDismiss: () -> Unit = {},
                          onSearchChanged : (String) -> Unit
                        )
{
    val drawable = ContextCompat.getDrawable(LocalContext.current, 2131231070)!!
    val bitmap = drawable.toBitmap()

    // The field state is remembered, so the typed text survives recompositions in which the lists
    // are replaced.
    val searchText = remember { mutableStateOf(TextFieldValue("")) }


    Surface(
        modifier = Modifier
            .padding(top = 6.dp, bottom = 8.dp)
            .fillMaxWidth(dialogWidthFraction()),
        shape = RoundedCornerShape(12.dp),
        color = colorResource(id = 2131099678)
    ) {
        Column {
        TextField(value = searchText.value,
        onValueChange = {
            searchText.value = it
            onSearchChanged(it.text) })
        // The scouts the search leaves, each ticked while selected: the available ones, then under their
        // header the busy ones; Done takes the ticked ones.
        val busy = allScouts.filter { invisibleScouts[it.personId] != true && it.personId in busyScouts }
        // weight with fill false lets the list shrink to its content, but it never takes more than
        // the height left after the search field and the Done button, so the button stays inside
        // the surface.
        LazyColumn(modifier = Modifier.weight(1f, fill = false)) {
            // Busy rows are taken from allScouts rather than availableScouts. A scout listed in
            // both availableScouts and busyScouts therefore appears once, in the busy part, and a
            // scout marked true in invisibleScouts appears in neither part.
            items(availableScouts.filter { invisibleScouts[it.personId] != true && it.personId !in busyScouts }) { scout ->
                PersonItem(account, scout, bitmap, selected = selectedScoutIds[scout.personId] == true, checkAction = selectScout)
            }
            // The header item is added only when at least one busy scout remains, so an empty busy
            // part shows no header.
            if (busy.isNotEmpty()) item(content = ScoutSelectionDialogLambda1)
            items(busy) { scout -> PersonItem(account, scout, bitmap, selected = selectedScoutIds[scout.personId] == true, checkAction = selectScout) }
        }
        // Only Done calls acceptSelection, and it calls it before onDismiss. Closing the dialog
        // any other way calls onDismiss alone.
        TextButton(onClick = { acceptSelection(); onDismiss() }, modifier = Modifier.align(Alignment.End), content = ScoutSelectionDialogLambda2)
    }
    }
}


/**
 * Alert that asks whether to save before leaving. The confirm button calls saveAction and the
 * dismiss button calls leaveAnywayAction. Neither button calls closeDialog, which runs only on the
 * alert's dismiss request, so closing after a button press is left to those two actions.
 */
@Composable
fun SaveReminder(leaveAnywayAction : () -> Unit,
                 saveAction : () -> Unit,
                 closeDialog : () -> Unit,
)
{
    AlertDialog(onDismissRequest = closeDialog,
                confirmButton = {
                    TextButton(onClick = saveAction) {
                        SaveReminderDialogLambda1(this)
                    }
                },
                dismissButton = {
                    TextButton(onClick = leaveAnywayAction) {
                        SaveReminderDialogLambda2(this)
                    }
                },
                title = {
                    SaveReminderDialogLambda3()
                },
                text = {
                    SaveReminderDialogLambda4()
                },
                shape = RoundedCornerShape(12.dp),
                backgroundColor = colorResource(id = 2131099793),
                contentColor = colorResource(id = 2131099688)
    )
}

/**
 * Shows a dialog with a single text field, but only when both account and listener are non-null;
 * otherwise nothing is composed. Each change is stored in local state and also passed to
 * onSearchChanged.
 */
@Composable
fun SearchDialog(
    account: CachedAccount?,
    onSearchChanged: (String) -> Unit = {},
    onDismiss: () -> Unit = {},
    listener: PlayerListenerHost?,
    launcher: SearchLauncher? = null,
    )
{
    if (account != null && listener != null) {
        // Remembered per onDismiss, so the Dialog receives the same lambda across recompositions
        // and a new one only when onDismiss changes.
        val dismissRequest = remember(onDismiss) { { onDismiss() } }
        Dialog(onDismissRequest = dismissRequest, properties = dialogProperties) {
            Surface {
                // This state is remembered inside the dialog content, so the text starts empty
                // again each time the dialog enters composition.
                var text by remember { mutableStateOf("") }
               TextField(value = text, onValueChange = { text = it
                                                        onSearchChanged(it)} )
            }
        }
    }
}
