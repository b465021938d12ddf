/*
 * Composables that show one shortlisted player, either read-only or as an editable note, both
 * driven by a ShortlistPlayerState. ShortlistPlayerDisplayDialog and ShortlistPlayerNoteDialog
 * wrap the display and note screens, and both screens fill in the player's picture and draw the
 * header row with ShortlistNotePlayerItem. The note screen also adds a colour picker
 * (ShortlistNoteColorItem, built from ShortlistColorCircle) and a comment field. Every edit there
 * writes straight into the model's favoriteState, tileColorState or commentState and then calls
 * refreshDirty on the model.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.ui.compose.reusable.external.FlowRow
import com.sap.sports.scoutone.ui.compose.reusable.Pictures as PictureLoader
import app.reportlist.ShortlistPlayerState

/**
 * Draws one 18 dp colour choice: a circle filled with scoute_90, with a 2 dp ring in the given
 * colour, plus a check mark when it is selected.
 */
@Composable
fun ShortlistColorCircle(
    color: Color,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The surface is clipped to a circle before clickable, so the touch area is round as well.
    Surface(
        modifier = Modifier
            .size(18.dp)
            .padding(0.5.dp)
            .testTag("colorCircle")
            .clip(CircleShape)
            .clickable { onClick() },
        shape = CircleShape,
        color = colorResource(R.color.scoute_90),
        border = BorderStroke(2.dp, color),
    ) {
        if (selected) {
            Image(
                painterResource(id = R.drawable.ic_baseline_check_18),
                ""
            )
        }
    }
}

/**
 * Lays out one circle per colour, wrapping onto new lines as needed, and reports the tapped colour
 * through onClick.
 */
@Composable
fun ShortlistNoteColorItem(colors: List<Color>, selected: Color?, onClick: (Color) -> Unit) {
    FlowRow(
        modifier = Modifier
            .padding(horizontal = 10.dp),
        mainAxisSpacing = 10.dp,
        crossAxisSpacing = 5.dp,
        content = {
            for (color in colors) {
                // Keying by colour keeps each circle tied to its colour when the list changes
                // order.
                key(color) {
                    // Colours are compared by their ARGB int, so two Color values with the same
                    // ARGB count as a match. A null selection matches no circle, so none shows a
                    // check mark.
                    if (color.toArgb() == selected?.toArgb())
                        ShortlistColorCircle(color, true, { onClick(color) })
                    else
                        ShortlistColorCircle(color, false, { onClick(color) })
                }
            }
        }
    )
}

/**
 * Draws the 52 dp header row of the player. On the left is the picture, with an optional coloured
 * ring around it. The name and optional description sit in the middle, and a favourite heart is on
 * the right.
 */
@Composable
fun ShortlistNotePlayerItem(
    name: String,
    description: String?,
    playerImage: ImageBitmap,
    isFavorite: Boolean,
    selectedColor: Color?,
    onFavoriteClick: () -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .height(52.dp)
            .padding(), verticalAlignment = Alignment.CenterVertically
    ) {
        // The box is 68 dp wide, and its 16 dp and 12 dp padding leave 40 dp for content. That
        // matches the 40 dp colour circle below.
        Box(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .fillMaxHeight()
                .width(68.dp)
                .padding(start = 16.dp, end = 12.dp)
        ) {
            // When a colour is chosen, a 38 dp circle is stacked on a 40 dp circle of that colour.
            // Only a (40 − 38) / 2 = 1 dp ring of the colour stays visible around the 36 dp
            // picture.
            if (selectedColor != null) {
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(color = selectedColor)
                        .size(40.dp)
                        .align(alignment = Alignment.Center)
                        .testTag("shortlistColorCircle")
                )
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(color = colorResource(2131099793))
                        .size(38.dp)
                        .align(alignment = Alignment.Center)
                )
            }
            Image(
                bitmap = playerImage,
                "",
                modifier = Modifier
                    .size(36.dp)
                    .align(alignment = Alignment.Center),
                contentScale = ContentScale.Fit
            )
        }
        // The weight makes the text column take all the width that the picture box and the heart
        // leave free.
        Column(
            verticalArrangement = Arrangement.Center,
            modifier = Modifier
                .weight(1.0f)
                .padding(vertical = 6.dp)
                .fillMaxHeight()
        ) {
            Text(
                name, modifier = Modifier.testTag("playerName"),
                color = colorResource(R.color.scoute_60),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body1
            )
            // The second line appears only when the description is neither null nor empty.
            if (description != "" && description != null) {
                Text(
                    description, modifier = Modifier.testTag("playerDescription"),
                    color = colorResource(R.color.scoute_65),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2
                )
            }
        }
        // Size is applied before padding and clickable. So the heart takes 50 dp, the 10 dp and 16
        // dp padding leave a 24 dp wide inner area, and only that inner area responds to taps.
        Image(
            painterResource(id = R.drawable.ic_baseline_favorite_24), "",
            modifier = Modifier
                .testTag("isFavorite")
                .size(50.dp)
                .padding(start = 10.dp, end = 16.dp)
                .clickable(onClick = onFavoriteClick),
            contentScale = ContentScale.Fit,
            colorFilter = if (isFavorite) {
                ColorFilter.tint(colorResource(R.color.scoute_94))
            } else {
                ColorFilter.tint(colorResource(R.color.scoute_75))
            }
        )
    }
}

/**
 * Shows the read-only player screen in a dialog while visible is true. Tapping outside the dialog,
 * pressing back and tapping OK all call closeDialog.
 */
@Composable
fun ShortlistPlayerDisplayDialog(
    model: ShortlistPlayerState, visible: Boolean, closeDialog: () -> Unit
) {
    if (visible) {
        // With usePlatformDefaultWidth set to false, the platform's default dialog width does not
        // limit the content.
        Dialog(
            onDismissRequest = { closeDialog() },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            Surface {
                Column {
                    ShortlistPlayerDisplayScreen(model)
                    TextButton(onClick = closeDialog) {
                        Text(stringResource(android.R.string.ok))
                    }
                }
            }
        }
    }
}

/**
 * Read-only view: the header row, whose heart tap does nothing, followed by the comment label and
 * the comment text. Nothing is drawn until model.initialized is true, and from then on
 * model.player must be non-null or the !! calls throw.
 */
@Composable
fun ShortlistPlayerDisplayScreen(model: ShortlistPlayerState) {
    val textColor = colorResource(R.color.scoute_60)
    val context = LocalContext.current
    // The fallback person bitmap is built once per composition and reused on recompositions.
    val defaultPicture = remember {
        ContextCompat.getDrawable(context, R.drawable.icon_person)!!.toBitmap()
    }
    if (model.initialized) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // pictureState is remembered, so it keeps its bitmap across recompositions. The loader
            // is only asked for a picture when both tileColorSource and the player's pictureId are
            // non-null, and pictureState is handed over to it.
            val pictureState = remember { mutableStateOf<Bitmap?>(null) }
            val account = model.tileColorSource
            if (account != null && model.player!!.pictureId != null) {
                PictureLoader.loadPicture(account, model.player!!.pictureId, pictureState)
            }
            // Use the default person picture when the player has no picture of its own
            if (pictureState.value != null) {
                if (model.player?.pictureId == null) {
                    pictureState.value = defaultPicture
                }
            } else {
                pictureState.value = defaultPicture
            }
            ShortlistNotePlayerItem(
                model.player!!.fullName, model.listName,
                pictureState.value!!.asImageBitmap(),
                model.favoriteState.value, selectedColor = model.tileColorState.value, {}
            )
            Divider(
                modifier = Modifier.padding(horizontal = 14.dp),
                color = colorResource(R.color.scoute_75),
                thickness = 1.dp
            )
            Text(
                LocalContext.current.getString(R.string.comment_label),
                modifier = Modifier.padding(horizontal = 14.dp),
                color = textColor,
                style = MaterialTheme.typography.caption
            )
            // A null comment is shown as an empty text.
            Text(
                model.commentState.value ?: "",
                modifier = Modifier
                    .padding(horizontal = 14.dp)
                    .fillMaxWidth(),
                color = textColor,
                style = MaterialTheme.typography.body1
            )
        }
    }
}

/**
 * Shows the editable note screen in a dialog while visible is true. Tapping outside or pressing
 * back calls dismissDialog, and only the OK button calls closeDialogAndSave.
 */
@Composable
fun ShortlistPlayerNoteDialog(
    model: ShortlistPlayerState, visible: Boolean, dismissDialog: () -> Unit,
    closeDialogAndSave: () -> Unit
) {
    if (visible) {
        val focusRequester = remember { FocusRequester() }
        val keyboardInteractionSource = remember { MutableInteractionSource() }
        Dialog(
            onDismissRequest = { dismissDialog() },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            Surface(modifier = Modifier.fillMaxSize()) {
                // The column scrolls, so the OK button can still be reached when the content is
                // taller than the full-screen surface.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .focusRequester(focusRequester)
                        .focusable(interactionSource = keyboardInteractionSource)
                ) {
                    ShortlistPlayerNoteScreen(model)
                    TextButton(onClick = closeDialogAndSave) {
                        Text(stringResource(android.R.string.ok))
                    }
                }
            }
        }
    }
}

/**
 * Editable view of the same player header, plus a colour picker and a comment field. Each change
 * is written into the model's state and followed by model.refreshDirty(). Like the display screen,
 * it draws nothing until model.initialized is true.
 */
@Composable
fun ShortlistPlayerNoteScreen(model: ShortlistPlayerState) {
    val textColor = colorResource(R.color.scoute_60)
    val context = LocalContext.current
    val defaultPicture = remember {
        ContextCompat.getDrawable(context, R.drawable.icon_person)!!.toBitmap()
    }
    if (model.initialized) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            val pictureState = remember { mutableStateOf<Bitmap?>(null) }
            val account = model.tileColorSource
            if (account != null && model.player!!.pictureId != null) {
                PictureLoader.loadPicture(account, model.player!!.pictureId, pictureState)
            }
            // Use the default person picture when the player has no picture of its own
            if (pictureState.value != null) {
                if (model.player?.pictureId == null) {
                    pictureState.value = defaultPicture
                }
            } else {
                pictureState.value = defaultPicture
            }
            // Tapping the heart flips favoriteState and then calls refreshDirty.
            ShortlistNotePlayerItem(
                model.player!!.fullName, model.listName,
                pictureState.value!!.asImageBitmap(),
                model.favoriteState.value, selectedColor = model.tileColorState.value,
                { model.favoriteState.value = !model.favoriteState.value; model.refreshDirty() }
            )
            Divider(
                modifier = Modifier.padding(horizontal = 14.dp),
                color = colorResource(R.color.scoute_75),
                thickness = 1.dp
            )
            // Takes the second element of each pair from tileColors.toList() and casts it to
            // Color, keeping the order in which the list yields them. A value that is not a Color
            // makes the cast throw.
            ShortlistNoteColorItem(
                model.tileColors.toList().map { it.second as Color },
                model.tileColorState.value,
                { model.tileColorState.value = it; model.refreshDirty() }
            )
            Divider(
                modifier = Modifier.padding(horizontal = 14.dp),
                color = colorResource(R.color.scoute_75),
                thickness = 1.dp
            )
            // A null comment is edited as an empty string. Every keystroke stores the new text and
            // calls refreshDirty.
            TextField(
                value = model.commentState.value ?: "",
                onValueChange = { model.commentState.value = it; model.refreshDirty() },
                modifier = Modifier
                    .testTag("shortlistPlayerComment")
                    .padding(horizontal = 10.dp)
                    .fillMaxSize(),
                textStyle = MaterialTheme.typography.body1,
                label = { Text(stringResource(R.string.comment_label)) },
                trailingIcon = {
                    IconButton(onClick = { model.commentState.value = ""; model.refreshDirty() }) {
                        // The clear button sets the comment to an empty string, not to null, and
                        // then calls refreshDirty.
                        Icon(Icons.Default.Clear, contentDescription = null, tint = textColor)
                    }
                },
                colors = TextFieldDefaults.textFieldColors()
            )
        }
    }
}
