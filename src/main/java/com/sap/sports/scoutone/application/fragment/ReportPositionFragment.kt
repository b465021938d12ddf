/*
 * Shows a scouting report's sections in a RecyclerView and collects the positions, exact
 * positions, rating systems, configuration and tag-board items that the section adapter reads from
 * this fragment's fields. onCreateView inflates the root view, and initActivity then casts it to a
 * RecyclerView, attaches the adapter, gets the tag view model and reads the position-feature flag.
 * onStart loads the sports type, keeps only the positions whose roles match the player's team
 * assignments, and derives exact and lineup positions from them. onBroadcast refreshes parts of
 * this state for the three actions listed by createActions.
 */
package com.sap.sports.scoutone.application.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.sap.sports.scoutone.api.VersionInfo
import com.sap.sports.scoutone.application.ex.GoBackException
import com.sap.sports.scoutone.application.ex.RestartAppException
import com.sap.sports.scoutone.application.fragment.base.ReportForwardingFragment
import com.sap.sports.scoutone.configuration.Configuration
import com.sap.sports.scoutone.configuration.RatingSystem
import com.sap.sports.scoutone.person.DetailedPlayer
import com.sap.sports.scoutone.person.DetailedPlayerCacheKey
import com.sap.sports.scoutone.report.ScoutingReport
import com.sap.sports.scoutone.sportstype.ExactPosition
import com.sap.sports.scoutone.sportstype.Position
import com.sap.sports.scoutone.sportstype.SportsType
import app.util.comparator.ConfigurationAccessor
import app.persistence.sync.PersistenceViewHelper
import app.event.ui.SortComparator
import app.sportstype.SportsTypePersistable
import app.tagging.TagBoardType
import app.tagging.TagSelectionViewModel
import app.version.VersionPersistable

open class ReportPositionFragment : ReportForwardingFragment() {
    @JvmField var adapter: ReportSectionAdapter? = null
    @JvmField var customPermissionCodes: Map<*, *>? = null
    /**
     * Holds only exact positions that reference at least one position in positions.
     */
    @JvmField var exactPositions: ArrayList<ExactPosition>? = null
    @JvmField var fallbackRatingSystem: RatingSystem? = null
    /**
     * True only when a stored VersionInfo exists and has reportPositionFeature set.
     */
    @JvmField var hasPositionFeature = false
    @JvmField var lineupExactPosition: ExactPosition? = null
    @JvmField var lineupPosition: Position? = null
    /**
     * Filtered and sorted in onStart; it is an empty list, not null, when the sports type has no
     * positions.
     */
    @JvmField var positions: ArrayList<Position>? = null
    @JvmField var ratingSystem: RatingSystem? = null
    /**
     * Assigned in onStart; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var scoutingReport: ScoutingReport
    @JvmField var sportsType: SportsType? = null
    @JvmField var tagBoardViewModel: TagSelectionViewModel? = null
    @JvmField var templates: List<*>? = null

    companion object {
        @JvmField
        val ROLE_LAYOUT_IDS = intArrayOf(2131492904, 2131492903, 2131492899, 2131492908, 2131492900)
        /**
         * Equals ROLE_LAYOUT_IDS with one extra id inserted as the third entry.
         */
        @JvmField
        val POSITION_LAYOUT_IDS = intArrayOf(2131492904, 2131492903, 2131492905, 2131492899, 2131492908, 2131492900)
        @JvmField
        val EXACT_POSITION_LAYOUT_IDS = intArrayOf(2131492907, 2131493130)
    }

    @Throws(GoBackException::class, RestartAppException::class)
    final override fun initActivity() {
        // Must run after onCreateView, because the cast below needs the inflated RecyclerView in
        // rootView.
        super.initActivity()
        val reportSectionAdapter = ReportSectionAdapter(this)
        adapter = reportSectionAdapter
        (rootView as RecyclerView).adapter = reportSectionAdapter
        val owner = requireActivity()
        // Scoped to the activity, so the view model outlives this fragment.
        val viewModelProvider = ViewModelProvider(owner.viewModelStore, owner.defaultViewModelProviderFactory, owner.defaultViewModelCreationExtras)
        val viewModelClass = TagSelectionViewModel::class
        // qualifiedName is null for local and anonymous classes.
        val canonicalName = viewModelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // Uses the same key that ViewModelProvider.get(Class) builds by default, so a plain get on
        // this activity returns the same instance.
        tagBoardViewModel = viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, viewModelClass.java)
        val versionPersistable = PersistenceViewHelper.getOrCreatePersistable(account, "Version") as VersionPersistable
        val versionInfo = versionPersistable.value as VersionInfo?
        hasPositionFeature = versionInfo != null && versionInfo.reportPositionFeature
    }

    final override fun onBroadcast(intent: Intent) {
        super.onBroadcast(intent)
        // Only acts for this account's broadcasts whose reason passes mask 231.
        if (isForAccount(intent) && PersistenceViewHelper.isReasonInMask(231, intent)) {
            if ("Configuration" == intent.action) {
                // The potential rating system is the primary one and the global one is the
                // fallback; adapter!! needs initActivity to have run.
                val obtain = ConfigurationAccessor.obtain(account)
                ratingSystem = obtain.getPotentialRatingSystem()
                val configuration = obtain.value as Configuration?
                customPermissionCodes = configuration?.customPermissionCodes
                fallbackRatingSystem = obtain.getGlobalRatingSystem()
                val configuration2 = obtain.value as Configuration?
                templates = configuration2?.templates
                adapter!!.reload()
            }
            if ("SportsType" == intent.action) {
                // A loaded sports type that has age groups is kept; only a missing one, or one
                // without age groups, is reloaded.
                val sportsType2 = sportsType
                if (sportsType2 != null) {
                    val ageGroups = sportsType2.ageGroups
                    if (ageGroups == null || ageGroups.isEmpty()) {
                        sportsType = SportsTypePersistable.forAccount(account).value as SportsType?
                    }
                } else {
                    sportsType = SportsTypePersistable.forAccount(account).value as SportsType?
                }
            }
            if ("TagBoard" == intent.action) {
                val tagSelectionViewModel = tagBoardViewModel
                // Skipped when the view model is still null, that is, before initActivity.
                if (tagSelectionViewModel != null) {
                    val tagBoardType = PersistenceViewHelper.getOrCreatePersistable(account, "TagBoard") as TagBoardType
                    tagSelectionViewModel.items = tagBoardType.value as List<*>?
                }
            }
        }
    }

    /**
     * The actions onBroadcast reacts to.
     */
    final override fun createActions(): HashSet<String> {
        val hashSet = HashSet<String>()
        hashSet.add("Configuration")
        hashSet.add("SportsType")
        hashSet.add("TagBoard")
        return hashSet
    }

    final override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            val reportSectionAdapter = adapter
            if (reportSectionAdapter != null) {
                val lastPosition = reportSectionAdapter.lastPosition
                // -1 means the adapter has recorded no position, so there is no progress to
                // restore.
                if (lastPosition != -1) {
                    reportSectionAdapter.itemListener.setProgress(lastPosition)
                }
            }
        }
    }

    final override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        rootView = layoutInflater.inflate(2131493072, viewGroup, false)
        return rootView
    }

    final override fun onStart() {
        super.onStart()
        // The chapter item must be a ScoutingReport, or the cast throws ClassCastException.
        scoutingReport = getChapterItem() as ScoutingReport
        sportsType = SportsTypePersistable.forAccount(account).value as SportsType?
        val detailedPlayer = DetailedPlayerCacheKey.getCached(account, scoutingReport.playerId).value as DetailedPlayer?
        val sportsType2 = sportsType
        val arrayList = ArrayList<Position>()
        val positions2 = sportsType2?.positions
        if (positions2 != null) {
            // Collects role ids from each position that the player is assigned to; for example,
            // one assignment to a position with roles ["Player"] gives {Player}.
            val hashSet = HashSet<String>()
            val teamAssignments = detailedPlayer?.teamAssignments
            // If the player is not cached, teamAssignments is null and both roles apply; an empty
            // assignment list instead leaves the set empty, so no positions are kept.
            if (teamAssignments != null) {
                for (teamAssignment in teamAssignments) {
                    // Assignments naming a position that the sports type lacks add no roles.
                    val position = positions2.firstOrNull { it.valueId == teamAssignment.position }
                    if (position != null) {
                        val roleValueIds = position.roleValueIds
                        if (roleValueIds != null) {
                            hashSet.addAll(roleValueIds)
                        }
                    }
                }
            } else {
                // Without team assignments every player and staff role applies
                hashSet.addAll(listOf("Player", "Staff"))
            }
            for (position2 in positions2) {
                val roleValueIds2: List<String> = position2.roleValueIds
                // A position is kept if any of its roles is in the collected set.
                if (roleValueIds2.any { hashSet.contains(it) }) {
                    arrayList.add(position2)
                }
            }
            arrayList.sortWith(SortComparator(4))
        }
        positions = arrayList
        val arrayList2 = ArrayList<ExactPosition>()
        // An exact position survives when any of its positionValueIds matches a kept position, for
        // example one listing ["CB", "LB"] while only "CB" was kept.
        val arrayList3 = arrayList.map { it.valueId }
        val exactPositions2 = sportsType2?.exactPositions
        if (exactPositions2 != null) {
            for (exactPosition in exactPositions2) {
                val positionValueIds: List<String> = exactPosition.positionValueIds
                if (positionValueIds.any { arrayList3.contains(it) }) {
                    arrayList2.add(exactPosition)
                }
            }
        }
        exactPositions = arrayList2
        // Each of the three lookups calls ConfigurationAccessor.obtain anew.
        ratingSystem = ConfigurationAccessor.obtain(account).getPotentialRatingSystem()
        val configuration = ConfigurationAccessor.obtain(account).value as Configuration?
        customPermissionCodes = configuration?.customPermissionCodes
        fallbackRatingSystem = ConfigurationAccessor.obtain(account).getGlobalRatingSystem()
        // Lineup positions are matched against all positions of the sports type, not the filtered
        // list, and keep their previous value when nothing matches.
        if (sportsType2 != null) {
            val positions3 = sportsType2.positions
            if (positions3 != null) {
                val playerLineupPosition = scoutingReport.playerLineupPosition
                if (playerLineupPosition != null) {
                    val position = positions3.firstOrNull { playerLineupPosition == it.valueId }
                    if (position != null) {
                        lineupPosition = position
                    }
                }
                val playerLineupExactPosition = scoutingReport.playerLineupExactPosition
                if (playerLineupExactPosition != null) {
                    // Only looked up when the sports type has positions, because it is nested
                    // inside that check.
                    val exactPosition = sportsType2.exactPositions.firstOrNull { playerLineupExactPosition == it.valueId }
                    if (exactPosition != null) {
                        lineupExactPosition = exactPosition
                    }
                }
            }
        }
        // tagBoardViewModel!! needs initActivity to have run first.
        tagBoardViewModel!!.items = (PersistenceViewHelper.getOrCreatePersistable(account, "TagBoard") as TagBoardType).value as List<*>?
        onSaveReport()
    }
}
