/*
 * Holds the state of a report list screen: the loaded reports, lookup maps of labels and grades,
 * and two chip selections. One selection is committed and shown by the list, the other is a
 * working copy edited by the filter screen. Construction builds both selections from the rating
 * systems, sports type, permission codes and any initial filter. Filter edits flip chips in the
 * working copy, and applyFilters recomputes the visible reports and result count from it.
 * emitFilter then commits the working copy, passes the selection to onFilterApplied and refreshes
 * hasActiveFilter, while sorting reorders the loaded and selected reports.
 */
package app.reportlist

import android.view.Menu
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.event.ui.SortComparator
import app.filterstate.copyWithResolvedState
import app.reportfilter.ChipSelectionState
import com.sap.sports.scoutone.configuration.CustomPermissionCode
import com.sap.sports.scoutone.configuration.Grade
import com.sap.sports.scoutone.configuration.RatingSystem
import com.sap.sports.scoutone.configuration.ScoutingStatusItemConfig
import com.sap.sports.scoutone.person.DetailedPlayer
import com.sap.sports.scoutone.report.ReportListUiFilter
import com.sap.sports.scoutone.report.ScoutingReport
import com.sap.sports.scoutone.sportstype.SportsType
import com.sap.sports.scoutone.ui.enums.ReportListSortMode
import com.sap.sports.scoutone.ui.enums.ReportListSelectionMode
import app.filter.RemainingFilterCounter
import app.diagnostics.DiagnosticsReporter
import com.sap.sports.scoutone.tagging.TagAssignment
import match.MatchStatusMaps

/**
 * The rating systems, status configurations, sports type and permission codes are read by
 * initFilterStates during construction, so reassigning the var parameters later does not rebuild
 * the chips or grade maps. onFilterApplied is invoked from emitFilter.
 */
class ReportListViewModel(
    var scoutingStatusItemConfigurations: List<ScoutingStatusItemConfig>,
    var overallRatingSystem: RatingSystem?,
    var potentialRatingSystem: RatingSystem?,
    val sportsType: SportsType?,
    var customPermissionCodes: ArrayList<CustomPermissionCode>?,
    val initialFilter: ReportListUiFilter?,
    val onFilterApplied: (ReportListUiFilter) -> Unit,
    val onPlayerSelected: (String?) -> Unit,
    val onReportSelected: (List<ScoutingReport>) -> Unit,
    val onSortChanged: (ReportListSortMode?, Long?) -> Unit,
    val onFilterChanged: (Boolean?, Long?) -> Unit,
    val onExport: (ScoutingReport) -> Unit
) : ViewModel() {

    /**
     * Both functions pass their arguments unchanged to SelectionModeLogic and return its result.
     */
    companion object {
        fun resolveSelectionMode(
            jumpOut: MutableState<Boolean>, restrictedTo: ReportListSelectionMode, allChecked: Boolean,
            checkedCount: Int, filteredTotal: Int
        ): ReportListSelectionMode =
            SelectionModeLogic.resolveSelectionMode(jumpOut, restrictedTo, allChecked, checkedCount, filteredTotal)

        fun tryConsumeCount(checked: Boolean, restrictedTo: ReportListSelectionMode, counter: RemainingFilterCounter): Boolean =
            SelectionModeLogic.tryConsumeCount(checked, restrictedTo, counter)
    }

    var isDirty: Boolean = false
    var optionsMenu: Menu? = null
    var birthYearRange: BirthYearViewModel? = null
    /**
     * Set by initFilterStates during init and replaced by emitFilter with a resolved copy of the
     * working selection.
     */
    lateinit var currentReportListUiFilterStates: ChipSelectionState
    /**
     * Derived from the committed selection by copyWithResolvedState; applyFilters reads only this
     * object, never the committed one.
     */
    lateinit var changedReportListUiFilterStates: ChipSelectionState
    var lastQuery: String? = null
    var sortMode: ReportListSortMode = ReportListSortMode.SORT_MODE_CHANGED_DATE
    private var reports: List<ScoutingReport> = emptyList()
    /**
     * Keyed by personId. The scouting status, year and gender filters keep only reports whose
     * playerId is a key here with a matching player, so while those filters are on, reports of
     * players missing from this map drop out.
     */
    val playersById: HashMap<String, DetailedPlayer> = HashMap()
    /**
     * Starts as the same empty list as reports; applyFilters replaces it, and emitFilter resets it
     * to a new empty list after copying it into selectedReports.
     */
    var visibleReports: List<ScoutingReport> = reports
    val ageGroupLabels: HashMap<String, String> = HashMap()
    val positionLabels: HashMap<String, String> = HashMap()
    private val positionShortLabels: HashMap<String, String?> = HashMap()
    private val exactPositionLabels: HashMap<String, String?> = HashMap()
    /**
     * Rank to grade, filled by initFilterStates; the noRating grade is stored under its own rank
     * and replaces a grade that has the same rank.
     */
    val overallGrades: HashMap<Int, Grade> = HashMap()
    val potentialGrades: HashMap<Int, Grade> = HashMap()
    val scoutLabels: HashMap<String, String> = HashMap()
    val statusItemLabels: HashMap<String, String> = HashMap()
    var rawStates: HashMap<String, TagAssignment> = HashMap()
    /**
     * A snapshot-backed list: emitFilter replaces its contents with the filtered reports and
     * sortReports reorders it by clearing and re-adding.
     */
    val selectedReports = mutableStateListOf<ScoutingReport>()
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    val isSortSheetVisible: MutableState<Boolean> = mutableStateOf(false)
    val isFilterSheetVisible: MutableState<Boolean> = mutableStateOf(false)
    val hasActiveFilter: MutableState<Boolean> = mutableStateOf(false)
    val resultCount: MutableState<Int> = mutableStateOf(0)
    val sortApplied: MutableState<Boolean> = mutableStateOf(false)
    /** The filter screen is open while this is true. */
    val yearFilterEnabled: MutableState<Boolean> = mutableStateOf(false)
    val showFilters: MutableState<Boolean> = mutableStateOf(false)
    val showSortByMenu: MutableState<Boolean> = mutableStateOf(false)
    /** Each new value scrolls the report list back to its first item. */
    val scrollToTopRequest: MutableState<Int> = mutableStateOf(0)
    val scoutingStatusItemConfigs: List<ScoutingStatusItemConfig> get() = scoutingStatusItemConfigurations

    /** The committed filter, shown by the report list. */
    fun getCurrentFilterStates(): ChipSelectionState = currentReportListUiFilterStates
    fun getAppliedFilterStates(): ChipSelectionState = currentReportListUiFilterStates
    /** The working copy edited by the filter screen. */
    fun getChangedFilterStates(): ChipSelectionState = changedReportListUiFilterStates
    /**
     * Returns the working copy, the same object as getChangedFilterStates, not the committed
     * selection.
     */
    fun currentFilterState(): ChipSelectionState = changedReportListUiFilterStates

    /**
     * Goes through toggleFilterState, so the flip is filtered and committed at once rather than
     * held in the working copy.
     */
    fun changeSelectedState(state: MutableState<Boolean>) = toggleFilterState(state)

    /** Closing drops the unapplied edits of the filter screen. */
    fun closeFilterScreen() {
        yearFilterEnabled.value = false
        // Rebuilds the working copy from the committed selection, so the next opening starts from
        // what was last applied.
        changedReportListUiFilterStates = currentReportListUiFilterStates.copyWithResolvedState()
    }

    /**
     * One edit of the filter screen on the working copy: a switch takes the given value, a chip
     * state is flipped, a years range moves the birth year bounds. The result count follows.
     */
    fun setFilterState(
        extraordinary: Boolean? = null, scoutingStatus: MutableState<Boolean>? = null,
        overall: MutableState<Boolean>? = null, potential: MutableState<Boolean>? = null,
        position: MutableState<Boolean>? = null, ageGroup: MutableState<Boolean>? = null,
        enableYearFilter: Boolean? = null, yearsRange: Pair<Int, Int>? = null,
        statusItem: MutableState<Boolean>? = null, scout: MutableState<Boolean>? = null,
        tag: MutableState<Boolean>? = null
    ) {
        // A null argument leaves that switch untouched; only given values are written.
        extraordinary?.let { changedReportListUiFilterStates.extraordinaryChip.value = it }
        enableYearFilter?.let { changedReportListUiFilterStates.yearFilterChip.value = it }
        // The bounds move only when birthYearRange exists; otherwise the range is dropped.
        yearsRange?.let { range ->
            birthYearRange?.let {
                it.minAge.value = range.first
                it.maxAge.value = range.second
            }
        }
        // Each given chip state is flipped rather than set, so two calls with the same state
        // restore its earlier value.
        listOfNotNull(scoutingStatus, overall, potential, position, ageGroup, statusItem, scout, tag)
            .forEach { it.value = !it.value }
        // Recomputes resultCount and visibleReports from the working copy; nothing is committed
        // until emitFilter.
        applyFilters()
    }
    /**
     * The mode is stored before sorting because sortReports chooses its comparators from sortMode.
     */
    val onSortModeChanged: (ReportListSortMode) -> Unit = { mode ->
        sortMode = mode
        sortReports()
    }

    init {
        // Exact positions come only from sportsType; a null sportsType or position list leaves the
        // map empty.
        exactPositionLabels.putAll(
            sportsType?.exactPositions?.associate { it.valueId to it.valueShortText } ?: emptyMap()
        )
        // Runs after the property initializers above, so the label and grade maps it fills already
        // exist, and it sets both lateinit selections before any other method can read them.
        this.initFilterStates()
    }

    /**
     * Narrows the loaded reports one chip group at a time. A group with no chip on is skipped, a
     * report passes a group by matching any of its chips, and a report must pass every active
     * group. Example: overall grades 1 and 2 plus scout s1 on keeps a report rated 2 by s1 but
     * drops one rated 3 or written by another scout.
     */
    fun applyFilters() {
        // An empty working copy shows every loaded report without filtering.
        if (changedReportListUiFilterStates.isEmpty()) {
            resultCount.value = reports.size
            visibleReports = reports
            return
        }

        var filtered: List<ScoutingReport> = reports.toMutableList()
        if (changedReportListUiFilterStates.extraordinaryChip.value) {
            filtered = filtered.filter { it.extraordinary }
        }
        // Keeps reports whose player's birthYear lies between minAge and maxAge inclusive, e.g.
        // bounds 2000 and 2005 keep a player with 2003 and drop one with 2006; with no
        // birthYearRange the switch has no effect.
        if (changedReportListUiFilterStates.yearFilterChip.value) {
            birthYearRange?.let {
                val validIds = playersById.values
                    .filter { p -> it.minAge.value <= p.birthYear && p.birthYear <= it.maxAge.value }
                    .map { p -> p.personId }
                filtered = filtered.filter { r -> r.playerId in validIds }
            }
        }
        val scoutingStatusIds = changedReportListUiFilterStates.scoutingStatusChips.filter { it.value.value }.keys
        if (scoutingStatusIds.isNotEmpty()) {
            // A player passes when any of its status items has a selected id; null items count as
            // none.
            val validIds = playersById.values
                .filter { p -> p.scoutingStatusItems.orEmpty().any { it.scoutingStatusId in scoutingStatusIds } }
                .map { it.personId }
            filtered = filtered.filter { it.playerId in validIds }
        }
        // This local set of selected ranks shadows the overallGrades field; once any grade chip is
        // on, reports with a null rating are dropped.
        val overallGrades = changedReportListUiFilterStates.overallGradeChips.filter { it.value.value }.keys
        if (overallGrades.isNotEmpty()) {
            filtered = filtered.filter { it.rating != null && it.rating in overallGrades }
        }
        val potentialGrades = changedReportListUiFilterStates.potentialGradeChips.filter { it.value.value }.keys
        if (potentialGrades.isNotEmpty()) {
            filtered = filtered.filter { it.potential != null && it.potential in potentialGrades }
        }
        // Gender chip keys are compared with each player's gender value.
        val genders = changedReportListUiFilterStates.genderChips.filter { it.value.value }.keys
        if (genders.isNotEmpty()) {
            val g = playersById.values.filter { p -> p.gender in genders }.map { it.personId }
            // Narrows the list to reports whose player has a selected gender
            filtered = filtered.filter { it.playerId in g }
        }
        val lineupPositions = changedReportListUiFilterStates.lineupPositionChips.filter { it.value.value }.keys
        if (lineupPositions.isNotEmpty()) {
            filtered = filtered.filter { it.playerLineupPosition != null && it.playerLineupPosition in lineupPositions }
        }
        val ages = changedReportListUiFilterStates.ageChips.filter { it.value.value }.keys
        if (ages.isNotEmpty()) {
            filtered = filtered.filter { it.scoutingReportAge != null && it.scoutingReportAge in ages }
        }
        val scouts = changedReportListUiFilterStates.scoutChips.filter { it.value.value }.keys
        if (scouts.isNotEmpty()) {
            filtered = filtered.filter { it.scoutId != null && it.scoutId in scouts }
        }
        // Unlike the other groups, tags need every selected tag: with tags a and b on, a report
        // tagged only a is dropped, and reports with null assignments never pass.
        val tags = changedReportListUiFilterStates.tagChips.filter { it.value.value }.keys.toMutableList()
        if (tags.isNotEmpty()) {
            filtered = filtered.filter { it.tagAssignments?.map { t -> t.tag }?.containsAll(tags) == true }
        }
        resultCount.value = filtered.size
        visibleReports = filtered
    }

    /**
     * Commits the working copy: the committed selection becomes a resolved copy of it,
     * selectedReports takes the current visible reports, and visibleReports is emptied.
     */
    fun emitFilter() {
        currentReportListUiFilterStates = changedReportListUiFilterStates.copyWithResolvedState()
        selectedReports.clear()
        selectedReports.addAll(visibleReports)
        visibleReports = ArrayList()
        val overall = overallRatingSystem
        // onFilterApplied is called only when both rating systems are set; hasActiveFilter is
        // updated below either way.
        if (overall != null && potentialRatingSystem != null) {
            // Each chip map is flattened to key and selected Boolean before being handed over.
            onFilterApplied(
                ReportListUiFilter(
                    overall.ratingSystemId,
                    potentialRatingSystem!!.ratingSystemId,
                    currentReportListUiFilterStates.extraordinaryChip.value,
                    currentReportListUiFilterStates.yearFilterChip.value,
                    currentReportListUiFilterStates.scoutingStatusChips.mapValues { it.value.value },
                    currentReportListUiFilterStates.overallGradeChips.mapValues { it.value.value },
                    currentReportListUiFilterStates.potentialGradeChips.mapValues { it.value.value },
                    currentReportListUiFilterStates.lineupPositionChips.mapValues { it.value.value },
                    currentReportListUiFilterStates.ageChips.mapValues { it.value.value },
                    currentReportListUiFilterStates.scoutChips.mapValues { it.value.value },
                    currentReportListUiFilterStates.genderChips.mapValues { it.value.value },
                    currentReportListUiFilterStates.tagChips.mapValues { it.value.value }
                )
            )
        }
        hasActiveFilter.value = !currentReportListUiFilterStates.isEmpty()
    }

    private fun toggleAndApply(mutableState: MutableState<Boolean>) {
        mutableState.value = !mutableState.value
        applyFilters()
    }

    /**
     * Flips the state, drops pending working-copy edits by recopying the committed selection, then
     * filters and commits in one step.
     */
    fun toggleFilterState(state: MutableState<Boolean>) {
        state.value = !state.value
        changedReportListUiFilterStates = currentReportListUiFilterStates.copyWithResolvedState()
        applyFilters()
        emitFilter()
    }

    /**
     * Builds every chip group with all chips off, fills the label and grade maps, then switches on
     * chips named by initialFilter. Saved keys with no matching chip are skipped by the safe call,
     * and grade selections are restored only when the saved rating system id equals the current
     * one; a filter saved under another overall system restores no overall chips.
     */
    fun initFilterStates() {
        val overallGradeChips = HashMap<Int, MutableState<Boolean>>()
        overallRatingSystem?.let {
            for ((rank, grade) in it.grades) {
                overallGradeChips[rank] = mutableStateOf(false)
                overallGrades[rank] = grade
            }
            if (it.noRating != null) {
                overallGradeChips[it.noRating.rank] = mutableStateOf(false)
                overallGrades[it.noRating.rank] = it.noRating
            }
        }
        val potentialGradeChips = HashMap<Int, MutableState<Boolean>>()
        potentialRatingSystem?.let {
            for ((rank, grade) in it.grades) {
                potentialGradeChips[rank] = mutableStateOf(false)
                potentialGrades[rank] = grade
            }
            if (it.noRating != null) {
                potentialGradeChips[it.noRating.rank] = mutableStateOf(false)
                potentialGrades[it.noRating.rank] = it.noRating
            }
        }
        val scoutingStatusChips = HashMap<String, MutableState<Boolean>>()
        for (config in scoutingStatusItemConfigurations) {
            scoutingStatusChips[config.scoutingStatusId] = mutableStateOf(false)
        }
        val lineupPositionChips = HashMap<String, MutableState<Boolean>>()
        sportsType?.positions?.forEach { position ->
            if (position.roleValueIds.contains("Player")) {
                positionLabels[position.valueId] = position.valueText
                positionShortLabels[position.valueId] = position.valueShortText
                lineupPositionChips[position.valueId] = mutableStateOf(false)
            }
        }
        // Age groups and custom permission codes share one chip group
        val ageChips = HashMap<String, MutableState<Boolean>>()
        sportsType?.ageGroups?.forEach { (id, code) ->
            ageGroupLabels[id] = code.valueText
            ageChips[id] = mutableStateOf(false)
        }
        customPermissionCodes?.forEach { code ->
            ageGroupLabels[code.valueId] = code.valueText
            ageChips[code.valueId] = mutableStateOf(false)
        }

        initialFilter?.let { filter ->
            if (filter.scoutingStatusSelection.isNotEmpty()) {
                filter.scoutingStatusSelection.filter { it.value }
                    .forEach { scoutingStatusChips[it.key]?.value = true }
            }
            val overall = overallRatingSystem
            if (overall != null && overall.ratingSystemId == filter.overallRatingSystemId &&
                filter.overallGradeSelection.isNotEmpty()
            ) {
                filter.overallGradeSelection.filter { it.value }
                    .forEach { overallGradeChips[it.key]?.value = true }
            }
            val potential = potentialRatingSystem
            if (potential != null && potential.ratingSystemId == filter.potentialRatingSystemId &&
                filter.potentialGradeSelection.isNotEmpty()
            ) {
                filter.potentialGradeSelection.filter { it.value }
                    .forEach { potentialGradeChips[it.key]?.value = true }
            }
            if (filter.playerPositionSelection.isNotEmpty()) {
                filter.playerPositionSelection.filter { it.value }
                    .forEach { lineupPositionChips[it.key]?.value = true }
            }
            if (filter.permissionSelection.isNotEmpty()) {
                filter.permissionSelection.filter { it.value }
                    .forEach { ageChips[it.key]?.value = true }
            }
        }

        // The extraordinary and year switches follow initialFilter; with no initial filter, both
        // start off.
        val extraordinaryChip =
            if (initialFilter != null && initialFilter.filterExtraordinary) mutableStateOf(true) else mutableStateOf(false)
        val yearFilterChip =
            if (initialFilter != null && initialFilter.yearFilterEnabled) mutableStateOf(true) else mutableStateOf(false)

        // The scout, gender and tag chip groups start empty here; this function adds no chips to
        // them.
        currentReportListUiFilterStates =
            ChipSelectionState(
                overallRatingSystem?.ratingSystemId,
                potentialRatingSystem?.ratingSystemId,
                extraordinaryChip,
                yearFilterChip,
                scoutingStatusChips,
                overallGradeChips,
                potentialGradeChips,
                lineupPositionChips,
                ageChips,
                HashMap(),
                HashMap(),
                HashMap()
            )
        // The working copy starts equal to the committed selection.
        changedReportListUiFilterStates = currentReportListUiFilterStates.copyWithResolvedState()
    }

    // The names under which the load callback (CallbackDispatcher kind 8) reaches this state.
    /** The filter saved for the list; its chip selections are restored after a load. */
    val uiFilter: ReportListUiFilter? get() = initialFilter
    val menu: Menu? get() = optionsMenu
    val hasActiveFilters: MutableState<Boolean> get() = hasActiveFilter
    val isFilterActive: MutableState<Boolean> get() = hasActiveFilter
    val scoutNames: HashMap<String, String> get() = scoutLabels

    /** The loaded reports in sort order. */
    var sortedReports: List<ScoutingReport>
        get() = reports
        set(value) {
            // Assigning replaces the loaded reports without sorting or filtering again;
            // visibleReports and resultCount keep their old values until applyFilters runs.
            reports = value
        }

    /** The reports that passed the last applyFilters. */
    var filteredReports: List<ScoutingReport>
        get() = visibleReports
        set(value) {
            visibleReports = value
        }

    /** The tag assignments of the loaded reports, by tag (the filter screen's tags). */
    var tagsByName: HashMap<String, TagAssignment>
        get() = rawStates
        set(value) {
            rawStates = value
        }

    /** Display labels of the players' gender codes, by code (the filter screen's gender chips). */
    val genderLabels: HashMap<String, String> get() = statusItemLabels

    /** The report to point out once the list is loaded, and whether the loaded list holds it. */
    var highlightedReportId: String? = null
    val highlightedReportFound: MutableState<Boolean> = mutableStateOf(false)

    fun appliedSelection(): ChipSelectionState = currentReportListUiFilterStates

    fun editedSelection(): ChipSelectionState = changedReportListUiFilterStates

    /**
     * Uses the context held by DiagnosticsReporter; a null gender is passed on unchanged.
     */
    fun genderLabel(gender: String?): String? = MatchStatusMaps.getGenderLabel(DiagnosticsReporter.context, gender)

    /** Marks the list busy while reports load or export. */
    fun onExport(busy: Boolean) {
        isLoading.value = busy
    }

    private fun sortReports() {
        // Ordinal 1 of ReportListSortMode uses one comparator pair, which also receives this view
        // model; every other mode uses the other pair. The loaded and selected reports are sorted
        // with separate comparators.
        when (sortMode.ordinal) {
            1 -> {
                reports = reports.sortedWith(SortComparator(16, this))
                val sorted = selectedReports.sortedWith(SortComparator(17, this))
                // Cleared and refilled in place so that observers of the snapshot list see the new
                // order.
                selectedReports.clear()
                selectedReports.addAll(sorted)
            }

            else -> {
                reports = reports.sortedWith(SortComparator(14))
                val sorted = selectedReports.sortedWith(SortComparator(15))
                selectedReports.clear()
                selectedReports.addAll(sorted)
            }
        }
        // Set after every sort, whatever the mode.
        sortApplied.value = true
    }
}
