/*
 * Draws an additional-info block: a read-only ticket status picker above a read-only comment
 * field, in one column. A click on the status field opens a dropdown. Picking an item writes that
 * pair into ticketStatusContent and closes the menu, and the field then shows the pair's second
 * value. The status field writes its measured size into ticketStatusFieldSize, and composition
 * reads that size back to set the dropdown width. A click on the comment field runs
 * commentOnClick, and every read and write goes through the MutableState objects the caller passes
 * in.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.geometry.Size as PackedSize
import theme.ScoutColors

/**
 * The caller creates and keeps every state object; this class only reads and writes them, and both
 * fields share the one interaction source.
 */
internal class AdditionalInfoContent (
    private val commentContent: MutableState<String?>,
    private val mutableInteractionSource: MutableInteractionSource,
    private val commentOnClick: () -> Unit,
    private val ticketStatusContent: MutableState<Pair<String, String?>?>,
    private val ticketDropDownOpened: MutableState<Boolean>,
    private val ticketStatusFieldSize: MutableState<PackedSize>,
    private val ticketStatusList: List<Pair<String, String?>>,
    private val maxChars: Int
) {
    /**
     * Reads all four states, so a write to any of them recomposes this layout from the current
     * values.
     */
    @Composable
    operator fun invoke() {
        val modifierBase = Modifier

        // -----------------------------------------------
        // Column holding the ticket status row and the comment field
        // -----------------------------------------------
        Column {

        // -----------------------------------------------
        // Ticket status item
        // -----------------------------------------------
        Row {
        // Falls back to an empty string when no status is chosen or the chosen pair's second value
        // is null; the first value is never shown.
        val contents = ticketStatusContent.value?.second ?: ""
        val textStyle = MaterialTheme.typography.body1
        val colors = fieldColors()
        // Only the top padding is set: 6dp here, against 12dp for the comment field.
        val ticketFieldPadded = modifierBase.testTag("ticket status text field").fillMaxWidth().padding(top = 6.dp)

        // The callbacks below are remembered once and reused on recomposition
        // This callback captures only the ticketStatusFieldSize state object, so building it once
        // and reusing the stored value is enough.
        val sizeCallback = remember {
            { coordinates: androidx.compose.ui.layout.LayoutCoordinates ->
                ticketStatusFieldSize.value = coordinates.size.toSize()
            }
        }
        // The size is written in pixels after layout, so the menu width read below reflects the
        // last placed field, and a new size triggers recomposition.
        val ticketFieldMeasured = ticketFieldPadded.onGloballyPositioned(sizeCallback)

        val openDropDown = remember {
            {
                ticketDropDownOpened.value = true
            }
        }
        // The disabled text field does not react to taps, so this clickable is what opens the
        // menu; indication null means no ripple is drawn.
        val ticketFieldModifier = ticketFieldMeasured.clickable(
            interactionSource = mutableInteractionSource,
            indication = null,
            onClick = openDropDown
        )
        // The ticket status field is read-only, typed input is ignored
        val ignoreInput: (String) -> Unit = { }
        // Arguments are positional: value, onValueChange, then modifier.
        TextField(
            contents,
            ignoreInput,
            ticketFieldModifier,
            enabled = false,
            readOnly = true,
            textStyle = textStyle,
            label = {
                if (ticketStatusContent.value != null) {
                    // The label depends only on whether a pair is stored, so a pair with a null
                    // second value still gets this resource string over an empty field.
                    Text(LocalContext.current.getString(2131886607))
                } else {
                    Text("Enter a ticket status")
                }
            },
            trailingIcon = { AdditionalInfoSectionComposables.additionalInfoSectionLambda() },
            colors = colors
        )

        // -----------------------------------------------
        // Dropdown menu
        // -----------------------------------------------
        val isOpen = ticketDropDownOpened.value
        val closeDropDown = remember {
            {
                ticketDropDownOpened.value = false
            }
        }
        // The menu is as wide as the stored field width, converted from pixels to dp.
        val menuWidth = with(LocalDensity.current) { ticketStatusFieldSize.value.width.toDp() }
        // Expanded follows ticketDropDownOpened, and a dismiss request sets it back to false; for
        // example, a field 1080 px wide at density 3 gives a 360 dp menu.
        DropdownMenu(
            isOpen,
            closeDropDown,
            modifierBase.testTag("dropdown ticket status").width(menuWidth)
                .background(ScoutColors.color(2131099793))
        ) {
                        // Items follow list order; an empty list opens an empty menu, and
                        // duplicate pairs appear as separate items that store equal values.
                        for (pair in ticketStatusList) {
                            // Unlike the other callbacks, this one captures pair, so it is rebuilt
                            // whenever pair changes.
                            val selectStatus = remember(pair) {
                                {
                                    // Stores the whole pair, then clears the flag in the same
                                    // click so the menu closes.
                                    ticketStatusContent.value = pair
                                    ticketDropDownOpened.value = false
                                }
                            }
                            DropdownMenuItem(
                                selectStatus,
                                modifierBase.testTag("dropdown ticket item")
                            ) {
                                            // A null second value renders as an empty item that
                                            // can still be selected.
                                            val pair2 = pair.second
                                            Text((pair2 ?: ""), color = ScoutColors.color(2131099784))
                            }
                        }
        }
        }

        // -----------------------------------------------
        // Comment item
        // -----------------------------------------------
        val commentText = commentContent.value ?: ""
        val commentStyle = MaterialTheme.typography.body1
        val colors2 = fieldColors()
        // The comment field is disabled for typing; a click on it runs commentOnClick.
        val commentModifier = modifierBase.testTag("comment text field").fillMaxWidth().padding(top = 12.dp)
            .clickable(interactionSource = mutableInteractionSource, indication = null, onClick = commentOnClick)
        // Typed text is cut to maxChars characters, so maxChars 5 turns scouting into scout; a
        // negative maxChars makes take throw IllegalArgumentException.
        val updateComment = remember {
            { text: String -> commentContent.value = text.take(maxChars) }
        }
        TextField(
            commentText,
            updateComment,
            commentModifier,
            enabled = false,
            readOnly = true,
            textStyle = commentStyle,
            label = {
                if (commentContent.value != null && commentContent.value!!.isNotEmpty()) {
                    // An empty string counts the same as no comment, so both get the other label.
                    Text(LocalContext.current.getString(2131886589))
                } else {
                    Text(LocalContext.current.getString(2131886615))
                }
            },
            colors = colors2
        )
        }
    }

    /** The fields are disabled; their text, indicator and label take these colors. */
    @Composable
    private fun fieldColors() = TextFieldDefaults.textFieldColors(
        disabledTextColor = ScoutColors.color(2131099784),
        disabledIndicatorColor = ScoutColors.color(2131099789),
        disabledLabelColor = ScoutColors.color(2131099789)
    )
}
