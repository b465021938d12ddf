/*
 * Builds the chips for every report-list filter that is currently active, as the content of a lazy
 * row. The object is itself a function on LazyListScope, so it can be passed directly as a
 * LazyRow's content. Each filter category follows the same steps. It reads the model's current
 * filter states and keeps the entries whose selection flag is true. It then matches their keys
 * against the model's label map or config list and adds one chip for each match. The groups come
 * in a fixed order, from extraordinary first to tags last, and a group with no matches adds
 * nothing.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.configuration.ScoutingStatusItemConfig
import com.sap.sports.scoutone.tagging.TagAssignment
import app.reportfilter.ChipSelectionState as LazyFilterStatesV2
import reportfilter.ReportItem
import app.reportlist.ReportListViewModel

/**
 * The three text arguments arrive already resolved. localContext is used only to look up the age
 * range suffix when the row is built.
 */
class ReportListSelectedChipsHeaderLazyRow(
    private val model: ReportListViewModel,
    private val extraordinaryText: String,
    private val overallRatingPrefix: String,
    private val potentialRatingPrefix: String,
    private val localContext: Context
) : (LazyListScope) -> Unit {

    /**
     * Each call adds the chip items again from the filter states read during that call, so the
     * chips match the model's state at that moment.
     */
    override fun invoke(lazyRow: LazyListScope) {
        val filterStates = model.getCurrentFilterStates()
        val currentFilterStates: LazyFilterStatesV2 = filterStates

        // A single extraordinary chip, which carries no per-value data, is added only when this
        // flag is on.
        if (currentFilterStates.extraordinarySelected.value) {
            lazyRow.item {
                ReportListSelectedExtraordinaryChip(
                    extraordinaryText = extraordinaryText,
                    model = model
                )
            }
        }

        val filterStates1 = model.getCurrentFilterStates()
        val currentFilterStates2: LazyFilterStatesV2 = filterStates1

        // Keeps only the scouting status ids whose flag is true. For example, a selection of
        // {a=true, b=false} leaves only key a.
        val containsTrueScoutingStatusFilterProperties = currentFilterStates2.scoutingStatusSelection.filter {
            it.value.value
        }
        val containsTrueScoutingStatusFilterPropertiesKeys: Set<String> =
            containsTrueScoutingStatusFilterProperties.keys

        val itemsScoutingStatusSelectedChips =
            containsTrueScoutingStatusFilterPropertiesKeys.toTypedArray()
        val ids = itemsScoutingStatusSelectedChips

        val filterItems = model.scoutingStatusItemConfigs

        // Chips follow the order of model.scoutingStatusItemConfigs, not the order in which
        // filters were selected. A selected id with no matching config gives no chip. The cast
        // requires every element to be a ScoutingStatusItemConfig.
        val itemsList = filterItems.filter {
            val containedId = (it as ScoutingStatusItemConfig).scoutingStatusId
            ids.contains(containedId)
        }

        if (itemsList.isNotEmpty()) {
            lazyRow.items(itemsList.size) { idx ->
                val item = itemsList[idx]
                ReportListSelectedScoutingStatusChip(
                    scoutingStatusItemConfig = item,
                    model = model
                )
            }
        }

        val containsTrueOverallGradeFilterProperties = model.getCurrentFilterStates().overallGradeSelection.filter {
            it.value.value
        }
        val containsTrueOverallGradeFilterPropertiesKeys: Set<Int> =
            containsTrueOverallGradeFilterProperties.keys

        val itemsOverallGradeSelectedChips =
            containsTrueOverallGradeFilterPropertiesKeys.toTypedArray()
        // Overall grade keys are Ints. The selected grades are looked up in model.overallGrades,
        // and that map's values become the chip data in the map's own iteration order.
        val integers = itemsOverallGradeSelectedChips.map { it }.toTypedArray()

        val filterOverallGradesMap = model.overallGrades
        val filterOverallGradesMapToList = filterOverallGradesMap.filterKeys {
            integers.contains(it)
        }
        val filterOverallGradesItems = filterOverallGradesMapToList.values.toList()

        if (filterOverallGradesItems.isNotEmpty()) {
            lazyRow.items(filterOverallGradesItems.size) { idx ->
                val item = filterOverallGradesItems[idx]
                // Overall and potential grade chips use the same composable and differ only in
                // their prefix text.
                ReportListSelectedGradeChip(
                    grade = item,
                    model = model,
                    gradePrefixText = overallRatingPrefix
                )
            }
        }

        val containsTruePotentialGradeFilterProperties = model.getCurrentFilterStates().potentialGradeSelection.filter {
            it.value.value
        }
        val containsTruePotentialGradeFilterPropertiesKeys: Set<Int> =
            containsTruePotentialGradeFilterProperties.keys

        val itemsPotentialGradeSelectedChips =
            containsTruePotentialGradeFilterPropertiesKeys.toTypedArray()
        val potentialIntegers = itemsPotentialGradeSelectedChips.map { it }.toTypedArray()

        // Follows the same steps as the overall grades, but matches against model.potentialGrades,
        // so a grade selected in one group never produces a chip in the other.
        val filterPotentialGradesMap = model.potentialGrades
        val filterPotentialGradesMapToList = filterPotentialGradesMap.filterKeys {
            potentialIntegers.contains(it)
        }
        val filterPotentialGradesItems = filterPotentialGradesMapToList.values.toList()

        if (filterPotentialGradesItems.isNotEmpty()) {
            lazyRow.items(filterPotentialGradesItems.size) { idx ->
                val item = filterPotentialGradesItems[idx]
                ReportListSelectedGradeChip(
                    grade = item,
                    model = model,
                    gradePrefixText = potentialRatingPrefix
                )
            }
        }

        val containsTruePositionFilterProperties = model.getCurrentFilterStates().positionSelection.filter {
            it.value.value
        }
        val containsTruePositionFilterPropertiesKeys: Set<String> =
            containsTruePositionFilterProperties.keys

        val itemsPositionSelectedChips =
            containsTruePositionFilterPropertiesKeys.toTypedArray()
        val positionIds = itemsPositionSelectedChips

        val filterPositionsMap = model.positionLabels
        val filterPositionsMapToList = filterPositionsMap.filterKeys {
            positionIds.contains(it)
        }

        // The map key becomes the chip label and the map value becomes its paramValue. For
        // example, a selected key "x" mapped to "y" gives ReportItem(label = "x", paramValue =
        // "y").
        val filterPositionItems: List<ReportItem> = filterPositionsMapToList.map {
            ReportItem(
                label = it.key,
                paramValue = it.value
            )
        }
        if (filterPositionItems.isNotEmpty()) {
            lazyRow.items(filterPositionItems.size) { idx ->
                val item = filterPositionItems[idx]
                ReportListSelectedLabelChip(
                    item = item,
                    model = model
                )
            }
        }

        // Age groups use the same label-chip steps as positions, matched against
        // model.ageGroupLabels.
        val containsTrueAgeGroupFilterProperties = model.getCurrentFilterStates().ageGroupSelection.filter {
            it.value.value
        }
        val containsTrueAgeGroupFilterPropertiesKeys: Set<String> =
            containsTrueAgeGroupFilterProperties.keys

        val itemsAgeGroupSelectedChips =
            containsTrueAgeGroupFilterPropertiesKeys.toTypedArray()
        val ageGroupIds = itemsAgeGroupSelectedChips

        val filterAgeGroupMap = model.ageGroupLabels
        val filterAgeGroupMapToList = filterAgeGroupMap.filterKeys {
            ageGroupIds.contains(it)
        }

        val filterAgeGroupItems: List<ReportItem> = filterAgeGroupMapToList.map {
            ReportItem(
                label = it.key,
                paramValue = it.value
            )
        }
        if (filterAgeGroupItems.isNotEmpty()) {
            lazyRow.items(filterAgeGroupItems.size) { idx ->
                val item = filterAgeGroupItems[idx]
                ReportListSelectedLabelChip(
                    item = item,
                    model = model
                )
            }
        }

        val filterBirthYearRange = model.birthYearRange
        // The birth year chip needs both the ageRangeSelected flag and a non-null
        // model.birthYearRange. If either is missing, no chip is added. With minAge 18 and maxAge
        // 23, the text is the AGE_RANGE_SUFFIX string followed by " 18 - 23".
        if (model.getCurrentFilterStates().ageRangeSelected.value) {
            filterBirthYearRange?.let { range ->
                val ageRangeSuffix = localContext.getString(R.string.AGE_RANGE_SUFFIX)
                val ageRangeText =
                    "$ageRangeSuffix ${range.minAge.value} - ${range.maxAge.value}"
                lazyRow.item {
                    ReportListBirthYearChip(
                        model = model,
                        text = ageRangeText
                    )
                }
            }
        }

        // Scout chips use the same steps, matched against model.scoutLabels, with the key shown as
        // the label.
        val containsTrueFilterProperties = model.getCurrentFilterStates().scoutSelection.filter {
            it.value.value
        }
        val containsTrueFilterPropertiesKeys = containsTrueFilterProperties.keys

        // itemsToSelected111 holds only the keys of scouts whose selection flag is true. A
        // selected scout that is missing from scoutLabels is dropped here.
        val itemsToSelected111 = containsTrueFilterPropertiesKeys.toTypedArray()
        val filterMapForChip = model.scoutLabels.filterKeys {
            itemsToSelected111.contains(it)
        }

        val filterListForChip: List<ReportItem> = filterMapForChip.map { ReportItem(label = it.key, paramValue = it.value) }
        if (filterListForChip.isNotEmpty()) {

            lazyRow.items(filterListForChip.size) { idx ->
                val item = filterListForChip[idx]
                ReportListSelectedLabelChip(
                    item = item,
                    model = model
                )
            }
        }

        // Status chips match the selected keys against model.statusItemLabels. They appear after
        // the scout chips and before the tag chips.
        val filterStatusStates = model.getCurrentFilterStates().statusSelection.filter {
            it.value.value
        }

        val filterStatusStatesKeys = filterStatusStates.keys

        val itemsStatusStatesSelectedChips = filterStatusStatesKeys.toTypedArray()
        val filterStatusStatesKeysToList = model.statusItemLabels.filterKeys {
            itemsStatusStatesSelectedChips.contains(it)
        }

        val statusItemsList : List<ReportItem> = filterStatusStatesKeysToList.map { ReportItem(label = it.key, paramValue = it.value) }
        if (statusItemsList.isNotEmpty()) {
            lazyRow.items(statusItemsList.size) { idx ->
                val item = statusItemsList[idx]
                ReportListSelectedLabelChip(
                    item = item,
                    model = model
                )
            }
        }

        val filterTaggedStates = model.getCurrentFilterStates().tagSelection.filter {
            it.value.value
        }
        val filterTaggedStatesKeys = filterTaggedStates.keys
        val filterTaggedStatesKeysToList = filterTaggedStatesKeys.toTypedArray()
        // Tags are matched against model.rawStates rather than a label map. The chips therefore
        // follow the iteration order of rawStates.
        val rawStatesToList = model.rawStates.filterKeys {
            filterTaggedStatesKeysToList.contains(it)
        }

        // The rawStates key becomes the label, and the paramValue is the tag of the value. The
        // cast requires each matched value to be a TagAssignment.
        val filterTaggedStatesItems = rawStatesToList.map { rawState -> ReportItem(label = rawState.key, paramValue = (rawState.value as TagAssignment).tag) }

        if (filterTaggedStatesItems.isNotEmpty()) {
            // Tag chips are the last items added, so they always sit at the end of the row after
            // every other active filter.
            lazyRow.items(filterTaggedStatesItems.size) { idx ->
                val item = filterTaggedStatesItems[idx]
                ReportListSelectedLabelChip(
                    item = item,
                    model = model
                )
            }
        }

    }

}
