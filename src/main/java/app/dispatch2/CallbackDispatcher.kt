/*
 * Routes the three phases of one background task (start, success, failure) to one of several
 * screens or view models, picked by the integer kind given at construction. The same kind must be
 * used for all three calls, because each branch casts the shared target to the type that kind
 * expects; a mismatch throws ClassCastException. Several kinds set a loading flag, spinner or
 * export state in onStarted, and both onSuccess and onFailure clear it again. Kind 0 also merges
 * cached logon sessions into an account that is already registered, through copySession, before
 * the logon goes on. Any kind outside 0 to 9 is treated by onSuccess as a bitmap to store into a
 * Compose state.
 */
package app.dispatch2

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.MutableState as b0_2
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.mutableStateOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.Account
import app.account2.AccountManager2
import app.account2.CachedAccount
import app.eventlist.EventGroup
import app.reportlist.BirthYearViewModel
import app.reportlist.ReportListViewModel
import app.scout.EventListSnapshot
import app.sorting.KindComparator
import app.task.Callback
import app.team.TeamRepository
import app.util.LogUtil
import com.sap.sports.mobile.android.network.ex.NetworkNotAvailableException
import com.sap.sports.scoutone.application.AppController
import com.sap.sports.scoutone.application.CreatePlayerActivity
import com.sap.sports.scoutone.application.EditRequestActivity
import com.sap.sports.scoutone.application.fragment.EventListFragment
import com.sap.sports.scoutone.application.fragment.PlayerShortlistsFragment
import com.sap.sports.scoutone.application.fragment.ReportListFragment
import com.sap.sports.scoutone.application.fragment.TeamDetailFragment
import com.sap.sports.scoutone.application.fragment.base.ReportViewCallbacks
import com.sap.sports.scoutone.event.FreeEventItem
import com.sap.sports.scoutone.eventList.EventList
import com.sap.sports.scoutone.logon.LogonActivity
import com.sap.sports.scoutone.person.DetailedPlayer
import com.sap.sports.scoutone.person.DetailedPlayerCacheKey
import com.sap.sports.scoutone.report.ReportList
import com.sap.sports.scoutone.report.ScoutingReport
import com.sap.sports.scoutone.team.DetailedTeam

/**
 * Callback that dispatches [run], [onSuccess] and [onFailure] on [kind] to the object in [target].
 *
 * @param kind selects the behaviour of the callback methods.
 */
class CallbackDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) : Callback {
    /**
     * Called when the task starts, before onSuccess or onFailure. Kinds 3, 4, 5, 6 and 8 set a busy or loading
     * state here, and the outcome methods clear it again. Kinds not listed do nothing.
     */
    override fun onStarted() {
        // Each branch casts target to one fixed type, so the caller must pair kind and target
        // consistently or the cast fails here.
        when (this.kind) {
            0 -> {
                val logonActivity = this.target as LogonActivity
                // Logon stage 1 is the only case that moves the UI to state 2; in any other stage,
                // starting the task leaves the UI as it is.
                if (logonActivity.logonStage == 1) {
                    logonActivity.setUiState(2)
                }
            }
            3 -> {
                val eventListFragment = this.target as EventListFragment
                // Passes true while loading; onSuccess and onFailure pass false to the same call.
                EventListFragment.onSearchTextPruned(eventListFragment, true)
                (eventListFragment.binding.emptyLayout as LinearLayout).visibility = View.GONE
                (eventListFragment.binding.emptyImage as ImageView).visibility = View.GONE
            }

            4 -> {
                (this.target as ReportListFragment).viewModel.onExport(true)
            }

            5 -> {
                val playerShortlistsFragment = this.target as PlayerShortlistsFragment
                playerShortlistsFragment.isLoading = true
                playerShortlistsFragment.updateSpinner()
            }

            6 -> {
                (this.target as PersonEventsView).showLoading()
            }

            8 -> {
                val reportListViewModel = this.target as ReportListViewModel
                reportListViewModel.onExport(true)
                // Filters are hidden and the dirty flag is cleared before the reload, so a stale
                // dirty mark cannot trigger a second load.
                reportListViewModel.showFilters.value = false
                reportListViewModel.isDirty = false
            }

            else -> {
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (this.kind) {
            0 -> {
                var cachedAccount = result as CachedAccount
                // The pending account is cleared before the result is inspected, so neither branch
                // below sees a leftover value.
                LogonActivity.setPendingAccount(null)

                // A cached session without a user name cannot be used: the UI goes back to state 1
                // and the cache file is deleted so the same session is not tried again.
                if (cachedAccount.username == null) {
                    (this.target as LogonActivity).setUiState(1)
                    cachedAccount.deleteCacheFile()

                    LogUtil.logErrorMessage(
                        "User name not found",
                        CallbackDispatcher::class.java
                    )
                    AppController.showErrorDialog(
                        this.target as LogonActivity,
                        2131886328,
                        2131886331
                    )
                } else {
                    LogUtil.logInfo(
                        "Found session user name / email: " + cachedAccount.username + " / " + cachedAccount.email,
                        CallbackDispatcher::class.java
                    )
                    // An account already registered for the same server URL and user name wins;
                    // the fresh session is copied into it, and that account is used for the logon.
                    val findAccountByCredentials =
                        AccountManager2.current.findAccountByCredentials(
                            cachedAccount.serverUrl,
                            cachedAccount.username
                        ) as CachedAccount?
                    if (findAccountByCredentials != null) {
                        copySession(findAccountByCredentials, cachedAccount)
                        cachedAccount = findAccountByCredentials
                    } else {
                        val accountManager2 = AccountManager2.current
                        val serverUrlPrefix = cachedAccount.serverUrlPrefix
                        var account2: Account? = null
                        // Only an account whose server URL prefix matches uniquely is taken
                        synchronized(accountManager2) {
                            // Needs a non-null primary store; the scan runs under the manager's
                            // monitor, so the set of accounts cannot change between finding a
                            // match and checking for a second one.
                            val values2 =
                                accountManager2.primary!!.values2()
                            var match: Account? = null
                            val it = values2.iterator()
                            while (true) {
                                if (!it.hasNext()) {
                                    account2 = match
                                    break
                                }
                                val next = it.next() as Account
                                val serverUrlPrefix2 = next.serverUrlPrefix
                                // Accounts with no prefix are skipped and can never match.
                                if (serverUrlPrefix2 != null) {
                                    if (!serverUrlPrefix2.equals(
                                            serverUrlPrefix,
                                            ignoreCase = true
                                        )
                                    ) {
                                        continue
                                    }
                                    // A second match breaks out before the assignment at the loop
                                    // end, so account2 stays null. For example, two accounts with
                                    // the same prefix give null, and the logon uses the cached
                                    // account unchanged.
                                    if (match != null) {
                                        LogUtil.logInfo(
                                            "Account server URL prefix is not unique: $serverUrlPrefix",
                                            AccountManager2::class.java
                                        )
                                        break
                                    }
                                    match = next
                                }
                            }
                        }
                        // A prefix match is used only when that account asked for migration;
                        // otherwise the cached account itself is passed on.
                        val cachedAccount5 = account2 as CachedAccount?
                        if (cachedAccount5 != null && cachedAccount5.migrationRequested) {
                            copySession(cachedAccount5, cachedAccount)
                            cachedAccount = cachedAccount5
                        }
                    }

                    (this.target as LogonActivity).performCachedLogon(cachedAccount)
                }
            }
            1 -> {
                val detailedPlayer = result as DetailedPlayer?
                val createPlayerActivity = this.target as CreatePlayerActivity

                // A null player counts as a failure and gets the same handling as onFailure for
                // kind 1: toast, progress hidden, back navigation enabled again.
                if (detailedPlayer == null) {
                    AppController.showToast(2131886236)
                    createPlayerActivity.setProgressVisible(false)
                    createPlayerActivity.backCallback.isEnabled = true
                } else {
                    // The new player is stored in the cache under the account and person id before
                    // the activity closes, so the screen that receives the result can read it from
                    // the cache.
                    DetailedPlayerCacheKey.getCached(
                        createPlayerActivity.account,
                        detailedPlayer.personId
                    ).store(detailedPlayer)

                    createPlayerActivity.setProgressVisible(false)
                    val intent = Intent()
                    intent.putExtra("personId", detailedPlayer.personId)
                    // -1 is the platform's RESULT_OK; the caller gets the new person id in the
                    // "personId" extra.
                    createPlayerActivity.setResult(-1, intent)
                    createPlayerActivity.finish()
                }
            }
            // A null list leaves the current items untouched; a non-null one fully replaces them,
            // so an empty list clears the screen.
            2 -> {
                (result as List<*>?)?.let {
                    val editRequestActivity = this.target as EditRequestActivity
                    editRequestActivity.viewModel.items.clear()
                    @Suppress("UNCHECKED_CAST")
                    editRequestActivity.viewModel.items.addAll(it as Collection<Nothing>)
                }
            }

            3 -> {
                // Three paths follow: the first load builds everything, a major change rebuilds
                // and keeps the scroll position, and otherwise only the groups that changed are
                // redrawn.
                val snapshot = result as EventListSnapshot?
                val eventListFragment = this.target as EventListFragment
                EventListFragment.onSearchTextPruned(eventListFragment, false)
                (eventListFragment.binding.emptyLayout as LinearLayout).visibility = View.GONE
                (eventListFragment.binding.emptyImage as ImageView).visibility = View.GONE

                if (snapshot != null) {
                    if (eventListFragment.eventList == null) {
                        eventListFragment.eventList = snapshot.eventList
                        val events = snapshot.eventList.matches

                        if (events != null) {
                            eventListFragment.preloadPictures(events)
                        }
                        val adapter = eventListFragment.adapter
                        adapter.setEventList(eventListFragment.eventList)
                        val currentIndex = adapter.currentIndex
                        // With no current event the list scrolls to the upcoming one; for example,
                        // currentIndex -1 and upcomingIndex 5 give a target of 5.
                        eventListFragment.scrollTarget =
                            if (currentIndex == -1) adapter.upcomingIndex else currentIndex
                        eventListFragment.adapter.notifyDataSetChanged()
                        eventListFragment.onEventListLoaded()
                    } else if (snapshot.hasMajorChange) {
                        val linearLayoutManager =
                            (eventListFragment.binding.recyclerView as RecyclerView).layoutManager as LinearLayoutManager
                        val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                        // The first fully visible row is preferred; if none is fully visible (-1),
                        // the first partly visible row is used. For example, -1 and 3 give 3.
                        val completelyVisiblePosition =
                            linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                        val scrollPosition =
                            if (completelyVisiblePosition != -1) completelyVisiblePosition
                            else firstVisibleItemPosition

                        eventListFragment.eventList = snapshot.eventList
                        val adapter = eventListFragment.adapter
                        adapter.setEventList(eventListFragment.eventList)
                        val currentIndex = adapter.currentIndex
                        eventListFragment.scrollTarget =
                            if (currentIndex == -1) adapter.upcomingIndex else currentIndex
                        eventListFragment.adapter.notifyDataSetChanged()
                        eventListFragment.scrollToPosition(scrollPosition)
                    } else {
                        // The list is replaced even when changedEventIds is null, but the adapter
                        // is only refreshed when that set holds at least one id.
                        eventListFragment.eventList = snapshot.eventList
                        val changedIds = snapshot.changedEventIds
                        if (changedIds != null) {
                            val adapter = eventListFragment.adapter
                            val eventList = eventListFragment.eventList
                            if (!changedIds.isEmpty()) {
                                adapter.setEventList(eventList)
                                // Positions of the groups holding a changed event
                                val changedGroups = HashSet<Int>()
                                var i = 0
                                // The group index i is passed as the adapter position, so this
                                // relies on each group sitting at the same position in the
                                // adapter.
                                while (i < adapter.groups.size) {
                                    val groupEvents = (adapter.groups[i] as EventGroup).events
                                    if (groupEvents != null) {
                                        for (event in groupEvents) {
                                            if (changedIds.contains((event as FreeEventItem).eventId)) {
                                                // The set removes duplicates, so a group holding two
                                                // changed events is notified once.
                                                changedGroups.add(i)
                                            }
                                        }
                                    }
                                    i++
                                }
                                for (position in changedGroups) {
                                    adapter.notifyItemChanged(position)
                                }
                            }
                        }
                    }
                }
            }

            4 -> {
                val reportListFragment = this.target as ReportListFragment
                // Clears the export state that onStarted set; the result itself is not read.
                reportListFragment.viewModel.onExport(false)
            }

            9 -> {
                // A null bitmap or null target leaves the image as it is.
                val bitmap = result as Bitmap?
                if (bitmap != null) {
                    (this.target as ReportViewCallbacks?)?.setImage(bitmap)
                }
            }
            5 -> {
                val playerShortlistsFragment = this.target as PlayerShortlistsFragment
                playerShortlistsFragment.isLoading = false
                playerShortlistsFragment.updateSpinner()
            }
            6 -> {
                val eventList2 = result as EventList?
                val personEventListFragment = this.target as PersonEventsView
                // A null list skips showEventList, but showEmptyState still runs in both cases.
                if (eventList2 != null) {
                    personEventListFragment.showEventList(eventList2)
                }

                personEventListFragment.showEmptyState()
            }

            7 -> {
                // A null team returns at once and leaves the fragment unchanged.
                val detailedTeam = result as DetailedTeam? ?: return
                val teamDetailFragment = this.target as TeamDetailFragment

                // Nothing is stored or redrawn when the loaded team equals the one on screen.
                if (teamDetailFragment.team != detailedTeam) {
                    val findTeam = TeamRepository.forAccount(teamDetailFragment.account)
                        .findTeam(teamDetailFragment.team.teamId)
                    if (findTeam != null) {
                        // The repository's updatedAt is carried over to the loaded team before
                        // storing, so the stored copy keeps the repository's timestamp, not the
                        // one from the loaded object.
                        detailedTeam.updatedAt = findTeam.updatedAt
                    }

                    TeamRepository.forAccount(teamDetailFragment.account).storeTeam(detailedTeam)
                    teamDetailFragment.team = detailedTeam
                    val logoAdapter = teamDetailFragment.teamInfoAdapter
                    logoAdapter.reload()
                    logoAdapter.notifyDataSetChanged()
                }
            }

            8 -> {
                val reportList = result as ReportList?
                val reportListViewModel = this.target as ReportListViewModel
                // The selection and the player map are emptied before the null check, so a null
                // list leaves an empty screen, not stale data.
                reportListViewModel.onExport(false)

                reportListViewModel.showFilters.value = false
                reportListViewModel.isDirty = false
                val selectedReports = reportListViewModel.selectedReports
                selectedReports.clear()
                val playersById = reportListViewModel.playersById
                playersById.clear()

                if (reportList != null) {
                    // All sorted reports start out selected; the saved filter further down may
                    // narrow this.
                    reportListViewModel.sortedReports =
                        reportList.reports.sortedWith(KindComparator(4, reportListViewModel))
                    selectedReports.addAll(reportListViewModel.sortedReports)
                    // Players are keyed by personId; if two details share an id, the later one
                    // wins.
                    playersById.putAll(reportList.playerDetails.map { it.personId to it })

                    val scoutNames = reportListViewModel.scoutNames
                    // distinctBy keeps the first report of each scout, so every scout id is named
                    // once from that report.
                    for (report in reportListViewModel.sortedReports.distinctBy { it.scoutId }) {
                        scoutNames[report.scoutId] =
                            report.scoutFirstName + " " + report.scoutLastName
                    }
                    val policy = structuralEqualityPolicy<Boolean>()
                    if (!scoutNames.isEmpty()) {
                        // Applied and edited selections get separate MutableState objects, so
                        // toggling a chip in the editor does not change the applied filter. When
                        // there are no scouts the old chip maps are kept.
                        reportListViewModel.appliedSelection().scoutChips =
                            scoutNames.entries.map { it.key to mutableStateOf(false, policy) }.toMap(HashMap())
                        reportListViewModel.editedSelection().scoutChips =
                            scoutNames.entries.map { it.key to mutableStateOf(false, policy) }.toMap(HashMap())
                    }

                    // Tag assignments are deduplicated, then keyed by tag; if two different
                    // assignments share a tag, the later one replaces the earlier one.
                    val tagMap = reportListViewModel.sortedReports
                        .flatMap { it.tagAssignments }
                        .distinct()
                        .map { it.tag to it }
                        .toMap(HashMap())
                    reportListViewModel.tagsByName = tagMap
                    if (!tagMap.isEmpty()) {
                        reportListViewModel.appliedSelection().tagChips =
                            reportListViewModel.tagsByName.entries
                                .map { it.key to mutableStateOf(false, policy) }.toMap(HashMap())
                        reportListViewModel.editedSelection().tagChips =
                            reportListViewModel.tagsByName.entries
                                .map { it.key to mutableStateOf(false, policy) }.toMap(HashMap())
                    }

                    for (entry in playersById.entries) {
                        if (entry.value.birthday != null) {
                            // The first four characters of the birthday string are parsed as the
                            // year; players without a birthday keep their current birthYear.
                            entry.value.birthYear = entry.value.birthday!!.substring(0, 4).toInt()
                        }
                    }
                    // A birth year of 0 is treated as unknown and left out of the range.
                    val birthYears = playersById
                        .filter { it.value.birthYear != 0 }
                        .map { it.value.birthYear }
                        .sorted()
                    // A range needs at least two known years with different extremes. For example,
                    // sorted years 1990, 1995, 1995 give 1990 to 1995 as both bounds and initial
                    // selection; one year, or years that are all equal, give null.
                    reportListViewModel.birthYearRange =
                        if (birthYears.size > 1 && birthYears[0] < birthYears[birthYears.size - 1]) {
                            BirthYearViewModel(
                                birthYears[0],
                                birthYears[birthYears.size - 1],
                                birthYears[0],
                                birthYears[birthYears.size - 1]
                            )
                        } else {
                            null
                        }

                    // Nulls are removed after the distinct step, so each non-null gender appears
                    // once.
                    val genders = playersById.entries
                        .distinctBy { it.value.gender }
                        .mapNotNull { it.value.gender }
                    val genderLabels = reportListViewModel.genderLabels
                    for (gender in genders) {
                        // A missing label is stored as an empty string, so the gender still gets a
                        // chip.
                        genderLabels[gender] = reportListViewModel.genderLabel(gender) ?: ""
                    }
                    if (!genderLabels.isEmpty()) {
                        reportListViewModel.appliedSelection().genderChips =
                            genderLabels.entries.map { it.key to mutableStateOf(false, policy) }.toMap(HashMap())
                        reportListViewModel.editedSelection().genderChips =
                            genderLabels.entries.map { it.key to mutableStateOf(false, policy) }.toMap(HashMap())
                    }

                    // Restore the chips selected in the saved filter
                    val uiFilter = reportListViewModel.uiFilter
                    // Only entries marked true are restored; ?. skips saved keys that have no chip
                    // in the new data.
                    if (uiFilter != null) {
                        if (!uiFilter.scoutsSelection.isEmpty()) {
                            for (entry in uiFilter.scoutsSelection.filter { it.value }) {
                                reportListViewModel.appliedSelection().scoutChips[entry.key]?.value = true
                                reportListViewModel.editedSelection().scoutChips[entry.key]?.value = true
                            }
                        }
                        if (!uiFilter.genderSelection.isEmpty()) {
                            for (entry in uiFilter.genderSelection.filter { it.value }) {
                                reportListViewModel.appliedSelection().genderChips[entry.key]?.value = true
                                reportListViewModel.editedSelection().genderChips[entry.key]?.value = true
                            }
                        }
                        if (!uiFilter.tagSelection.isEmpty()) {
                            for (entry in uiFilter.tagSelection.filter { it.value }) {
                                reportListViewModel.appliedSelection().tagChips[entry.key]?.value = true
                                reportListViewModel.editedSelection().tagChips[entry.key]?.value = true
                            }
                        }
                    }

                    // Filters are applied right away only when the filter toggle is already on.
                    if (reportListViewModel.isFilterActive.value) {
                        reportListViewModel.applyFilters()
                    }

                    if (selectedReports.size > 0) {
                        val menu = reportListViewModel.menu
                        if (menu != null) {
                            // Two menu items, matched by their resource ids, are shown once at
                            // least one report is selected; they are not hidden again here.
                            for (i in 0 until menu.size()) {
                                val item = menu.getItem(i)
                                val itemId = item.itemId
                                if (itemId == 2131296588 || itemId == 2131297031) {
                                    item.isVisible = true
                                }
                            }
                        }
                    }

                    if (uiFilter != null) {
                        // A non-empty saved filter replaces the selection with the filtered
                        // reports; filteredReports is then reset to a new empty list so the next
                        // pass starts clean.
                        if (!uiFilter.isEmpty()) {
                            reportListViewModel.applyFilters()
                            selectedReports.clear()
                            selectedReports.addAll(reportListViewModel.filteredReports)
                            reportListViewModel.filteredReports = ArrayList()
                        }
                    }

                    // The flag is read from the applied chips, not from the saved filter.
                    reportListViewModel.hasActiveFilters.value =
                        !reportListViewModel.appliedSelection().isEmpty()

                    // The highlight is checked against the final, possibly filtered selection, so
                    // a report removed by the filter reports as not found.
                    if (reportListViewModel.highlightedReportId != null) {
                        var found = false
                        if (!selectedReports.isEmpty()) {
                            val iterator = selectedReports.listIterator()
                            while (iterator.hasNext()) {
                                if ((iterator.next() as ScoutingReport).reportId == reportListViewModel.highlightedReportId) {
                                    found = true
                                    break
                                }
                            }
                        }
                        // An empty selection gives false.
                        reportListViewModel.highlightedReportFound.value = found
                    }
                }
            }

            else -> {
                // Kinds outside 0 to 9 land here and expect a MutableState of Bitmap (imported as
                // b0_2) as target; a null bitmap leaves the state as it is.
                val bitmap = result as Bitmap?
                if (bitmap != null) {
                    @Suppress("UNCHECKED_CAST")
                    (this.target as b0_2<Bitmap>).value = bitmap
                }
            }
        }
    }

    override fun onFailure(exception: Exception) {
        when (this.kind) {
            0 -> {
                LogonActivity.pendingOAuthAccount
                val logonActivity = this.target as LogonActivity
                // The UI goes back to state 1 and the pending account is dropped before the error
                // dialog opens, so closing the dialog leaves a clean logon screen.
                logonActivity.setUiState(1)

                LogonActivity.clearPendingAccount()

                AppController.showErrorDialog(logonActivity, 2131886328, 2131886333)
            }
            // Same handling as a null player in onSuccess, so both paths leave the activity
            // usable.
            1 -> {
                AppController.showToast(2131886236)
                val createPlayerActivity = this.target as CreatePlayerActivity
                createPlayerActivity.setProgressVisible(false)
                createPlayerActivity.backCallback.isEnabled = true
            }
            3 -> {
                val eventListFragment = this.target as EventListFragment
                EventListFragment.onSearchTextPruned(eventListFragment, false)

                // An empty EventList is created when none exists, so the adapter and the calls
                // below never see null.
                if (eventListFragment.eventList == null) {
                    eventListFragment.eventList = EventList()
                }

                // Any events already shown are cleared, so a failed reload shows the empty state
                // and not old data.
                eventListFragment.eventList!!.matches?.clear()
                eventListFragment.eventList!!.events?.clear()

                val confirmedAdapter = eventListFragment.adapter
                confirmedAdapter.setEventList(eventListFragment.eventList)
                val currentIndex = confirmedAdapter.currentIndex
                eventListFragment.scrollTarget =
                    if (currentIndex == -1) confirmedAdapter.upcomingIndex else currentIndex
                eventListFragment.adapter.notifyDataSetChanged()
                // The saved scroll state is restored here, where the success path uses
                // scrollTarget instead.
                eventListFragment.restoreScroll(eventListFragment.savedScrollState)

                // Image and text depend only on whether the failure is
                // NetworkNotAvailableException; every other exception gets the second pair.
                if (exception is NetworkNotAvailableException) {
                    (eventListFragment.binding.emptyImage as ImageView).setImageResource(2131231055)
                    (eventListFragment.binding.emptyText as TextView).setText(2131886235)
                } else {
                    (eventListFragment.binding.emptyImage as ImageView).setImageResource(2131231084)
                    (eventListFragment.binding.emptyText as TextView).setText(2131886256)
                }

                (eventListFragment.binding.emptyLayout as LinearLayout).visibility = View.VISIBLE
                (eventListFragment.binding.emptyImage as ImageView).visibility = View.VISIBLE
            }

            4 -> {
                val reportListFragment = this.target as ReportListFragment
                reportListFragment.viewModel.onExport(false)
                // Unlike the success path, the filters stay visible after a failure.
                reportListFragment.viewModel.showFilters.value = true
            }
            5 -> {
                val playerShortlistsFragment = this.target as PlayerShortlistsFragment
                playerShortlistsFragment.isLoading = false
                playerShortlistsFragment.updateSpinner()
            }
            6 -> {
                (this.target as PersonEventsView).showEmptyState()
            }

            8 -> {
                val reportListViewModel = this.target as ReportListViewModel
                reportListViewModel.onExport(false)
                reportListViewModel.showFilters.value = true

                // Only a missing network marks the model dirty; any other failure leaves it clean.
                if (exception is NetworkNotAvailableException) {
                    reportListViewModel.isDirty = true
                } else {
                    reportListViewModel.isDirty = false
                }
            }

            else -> {
            }
        }
    }

    /**
     * Holds copySession, which the kind 0 logon path uses.
     */
    companion object {
        @JvmStatic
        fun copySession(toAccount: CachedAccount, fromAccount: CachedAccount) {
            // The write lock keeps readers of toAccount from seeing a half-copied session while
            // the fields below are replaced.
            toAccount.lock.writeLock().lock()

            // Server, tenant and identity fields are copied first, then tokens, cookies, headers
            // and session times, then the dirty flag, so the target ends up with fromAccount's
            // whole session.
            toAccount.authServerUrl = fromAccount.authServerUrl
            toAccount.region = fromAccount.region
            toAccount.subdomain = fromAccount.subdomain
            toAccount.clientId = fromAccount.clientId
            toAccount.tenantId = fromAccount.tenantId
            toAccount.username = fromAccount.username
            toAccount.email = fromAccount.email
            toAccount.state = fromAccount.state

            toAccount.accessToken = fromAccount.accessToken
            toAccount.refreshToken = fromAccount.refreshToken
            toAccount.sessionCsrfToken = fromAccount.sessionCsrfToken
            toAccount.sessionCookies = fromAccount.sessionCookies
            toAccount.sessionAuthHeader = fromAccount.sessionAuthHeader
            toAccount.sessionTimeStamp = fromAccount.sessionTimeStamp
            toAccount.sessionExpiresAt = fromAccount.sessionExpiresAt

            toAccount.isDirty = fromAccount.isDirty
            toAccount.lock.writeLock().unlock()
            // The source's cache file is deleted only after the copy and unlock, so the session
            // lives on only in toAccount.
            fromAccount.deleteCacheFile()
        }
    }
}
