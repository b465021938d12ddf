package com.sap.sports.scoutone.ui.compose.reusable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** Contents shared by the chips. */
internal object ChipsSingletons {
    /** Inner content of the selection mark: empty, the surface alone draws it. */
    val surfaceContent: @Composable () -> Unit = { ChipsLambda2() }

    /** Empty composable content. */
    val emptyContent: @Composable () -> Unit = { ChipsLambda1() }
}

/**
 * Chip of a filter: an optional icon or image, the label, and a mark while it is selected.
 * A click reports the chip's [tag] and the selection it asks for (the opposite of [selected]).
 */
@Composable
fun FilterChip(
    icon: Painter? = null,
    image: ImageBitmap? = null,
    label: String,
    tag: String = label,
    selected: Boolean,
    onClick: (String, Boolean) -> Unit = { _, _ -> },
    enabled: Boolean = true,
    content: (@Composable () -> Unit)? = null,
) {
    Surface(
        modifier = Modifier
            .testTag("FilterChip$tag")
            .clip(RoundedCornerShape(16.dp))
            .clickable(enabled = enabled) { onClick(tag, !selected) },
        shape = RoundedCornerShape(16.dp),
        color = if (selected) colorResource(2131100535) else colorResource(2131099793),
        border = BorderStroke(1.dp, if (selected) colorResource(2131099673) else colorResource(2131100535)),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (selected) ChipsLambda3()
            if (icon != null) Icon(painter = icon, contentDescription = null, modifier = Modifier.size(18.dp))
            if (image != null) Image(bitmap = image, contentDescription = null, modifier = Modifier.size(18.dp).clip(CircleShape))
            content?.invoke()
            Text(text = label, color = colorResource(2131099784))
        }
    }
}

/** Filter chip that reports its [tag] and new value to [onValueChange]. */
@Composable
fun FilterChip(label: String, tag: String, value: Boolean, onValueChange: (String, Boolean) -> Unit) {
    FilterChip(label = label, tag = tag, selected = value, onClick = onValueChange)
}

/** Filter chip with a plain click action. */
@Composable
fun FilterChip(label: String, onClick: () -> Unit, selected: Boolean, enabled: Boolean) {
    FilterChip(label = label, selected = selected, onClick = { _, _ -> onClick() }, enabled = enabled)
}

/** Filter chip with leading [content] and a content description for accessibility. */
@Composable
fun FilterChip(
    isSelected: Boolean,
    onClick: (String, Boolean) -> Unit,
    text: String,
    contentDescriptionText: String,
    content: @Composable () -> Unit,
) {
    Row(modifier = Modifier.semantics { contentDescription = contentDescriptionText }) {
        FilterChip(label = text, selected = isSelected, onClick = onClick, content = content)
    }
}

/**
 * Search chip: a one-line text field with the hint [hintResId]; each edit is stored in
 * [textState] and passed to [onValueChange].
 */
@Composable
fun FilterChip(textState: MutableState<String>, hintResId: Int, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value = textState.value,
        onValueChange = { text ->
            textState.value = text
            onValueChange(text)
        },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 4.dp).testTag("Filter Input Text Field"),
        placeholder = { Text(text = stringResource(hintResId)) },
        singleLine = true,
    )
}

/** Chip with an optional icon and image before [text]; a click runs [onClick]. */
@Composable
fun FilterChip(icon: Painter? = null, image: ImageBitmap?, text: String, tag: String, onClick: () -> Unit) {
    FilterChip(icon = icon, image = image, label = text, tag = tag, selected = false, onClick = { _, _ -> onClick() })
}

/** The chips under one name, for the callers that reach them through it. */
object FilterChip {
    /** Same as the top-level chip with icon, image, [text] and a click action. */
    @Composable
    fun chip(icon: Painter?, image: ImageBitmap?, text: String, tag: String, onClick: () -> Unit) {
        FilterChip(icon = icon, image = image, text = text, tag = tag, onClick = onClick)
    }
}
