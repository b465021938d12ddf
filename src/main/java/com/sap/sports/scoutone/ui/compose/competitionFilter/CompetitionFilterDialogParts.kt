/*
 * Compose parts of the competition filter dialog. CompetitionFilterDialogContent places the
 * model-driven layout inside a height-capped surface and passes it the done-button state observed
 * from applyEnabled. SelectedCompetitionList shows a header with the selection count and a reset
 * button, then a horizontal row of the selected entries, which scrolls to the entry added last.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.reportlist.CompetitionFilterViewModel
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.eventList.EventFilter
import dimensions.dialogMaxHeight
import java.util.Locale

/**
 * Dialog content whose close callback takes whether to apply and the filter: the filter screen
 * with the done button below it.
 */
@JvmName("CompetitionFilterDialogContentApply")
@Composable
fun CompetitionFilterDialogContent(
    model: CompetitionFilterViewModel,
    closeDialog: (Boolean, EventFilter) -> Unit
) {
    // Observation starts from the current value, so the done button has the right state on the
    // first composition, before the LiveData emits.
    val doneEnabled = model.applyEnabled.observeAsState(model.applyEnabled.value)
    // heightIn keeps the surface from growing past dialogMaxHeight, whatever the length of the
    // content.
    Surface(
        modifier = Modifier.padding(bottom = 10.dp).heightIn(max = dialogMaxHeight()),
        shape = RoundedCornerShape(8.dp),
        color = colorResource(R.color.spinner_dropdown_background),
    ) {
        CompetitionFilterDialogContentLayout(model, doneEnabled, closeDialog)()
    }
}

/**
 * Row of the selected competitions with its header (label, count and reset icon). When more than
 * four are selected, the row scrolls to [lastAddIndex], the entry added last.
 */
@JvmName("SelectedCompetitionListRow")
@Composable
fun SelectedCompetitionList(
    selectedCompetitions: List<Any>,
    lastAddIndex: Int,
    toggleSelected: (Any) -> Unit,
    resetFilter: () -> Unit,
    loadCompetitionPicture: (String, MutableState<Bitmap?>) -> Unit
) {
    val context = LocalContext.current
    // The !! throws if the drawable cannot be loaded. The resulting bitmap is handed to every row
    // entry together with the picture loader.
    val defaultLogoBitmap = ContextCompat.getDrawable(context, R.drawable.ic_countries)!!.toBitmap()
    // The list state is remembered across recompositions, so the scroll position persists and the
    // effect below can move it.
    val state = rememberLazyListState()
    Column(modifier = Modifier.background(colorResource(R.color.event_card_background_color))) {
        Box(modifier = Modifier.fillMaxWidth().height(42.dp)) {
            // The label and the count are upper-cased with Locale.ROOT, so the result does not
            // depend on the device language. For example, three selected entries give the label
            // followed by "(3)".
            Text(
                text = "${context.getString(R.string.favorite)} (${selectedCompetitions.size})".uppercase(Locale.ROOT),
                modifier = Modifier.padding(start = 10.dp).align(Alignment.CenterStart),
                color = colorResource(R.color.grayTextColor)
            )
            // Reset is disabled while nothing is selected.
            IconButton(
                onClick = ResetFilterAction(resetFilter),
                modifier = Modifier.align(Alignment.CenterEnd).testTag("Reset Filter Button"),
                enabled = selectedCompetitions.isNotEmpty()
            ) {
                ResetFilterIcon(this@Box)()
            }
        }
        LazyRow(
            modifier = Modifier.fillMaxWidth().height(90.dp).testTag("Selected CompetitionList"),
            state = state,
            contentPadding = PaddingValues(8.dp),
            content = SelectedCompetitionRowContent(selectedCompetitions, defaultLogoBitmap, toggleSelected, loadCompetitionPicture)
        )
        // Scrolling happens only with a known index and more than four entries; for example, five
        // entries with lastAddIndex 4 scroll to the fifth entry. The effect is keyed on the
        // selection size, so it runs again only when the count changes, not on every
        // recomposition.
        if (lastAddIndex > -1 && selectedCompetitions.size > 4) {
            LaunchedEffect(selectedCompetitions.size) {
                ScrollToAddedItem(state, lastAddIndex)
            }
        }
        Divider(color = colorResource(R.color.divider_color), thickness = 1.dp)
    }
}
