package com.sap.sports.scoutone.application.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.ex.GoBackException
import com.sap.sports.scoutone.application.ex.RestartAppException
import com.sap.sports.scoutone.application.fragment.base.ListenerForwardingFragment
import com.sap.sports.scoutone.ui.enums.ReportListSortMode
import config.ConfigurationPersistable
import app.util.comparator.RemoteDataLoader
import app.util.LogUtil
import app.persistence.sync.PersistenceViewHelper
import reportfilter.ReportListFilterPersistable
import app.reportlist.ReportListViewModel
import app.util.comparator.ConfigurationAccessor
import app.sportstype.SportsTypePersistable
import java.util.HashSet

/**
 * The report list is drawn by ReportListScreen. Its state lives in the model, and this fragment
 * wires callbacks and broadcasts to it.
 */
class ReportListFragment : ListenerForwardingFragment() {

    lateinit var model: ReportListViewModel
    /**
     * Kept in the fragment so the model's sort mode survives: it is copied from the model in
     * onPause and handed back in initActivity.
     */
    private var sortMode = ReportListSortMode.SORT_MODE_CHANGED_DATE

    @Throws(GoBackException::class, RestartAppException::class)
    override fun initActivity() {
        super.initActivity()
        setTitle(getString(R.string.reportlist_title))
        setProgress(null)
        setHasOptionsMenu(true)
        val configuration = ConfigurationPersistable.forAccount(account).value
        val filter = (PersistenceViewHelper.getPersistable(
            account,
            "ReportListFilter"
        ) as ReportListFilterPersistable).value

        // Without a configuration the model starts with no status configs and null rating systems.
        // A Configuration broadcast fills them in later.
        val scoutingStatusItemConfigs =
            configuration?.scoutingStatusItemConfigurations ?: emptyList()
        model = ReportListViewModel(
            scoutingStatusItemConfigs,
            configuration?.globalRatingSystem,
            configuration?.potentialRatingSystem,
            SportsTypePersistable.forAccount(account).value,
            ConfigurationAccessor.getCustomPermissionCodes(configuration),
            filter,
            { this.facts = it },
            { this.currentReportIsNew = it },
            {
                // Starts the report with the latest of the loaded reports.
                setState(Reports.obtain(account, it)) { reports ->
                    model.startReport(reports.value!!.latest!!, this)
                }
            },
            {
                // Tasks open only with the task permission. Otherwise the guided-tour error is
                // shown.
                if (account.isUserPermitted(PERMISSION_SCOUTING_FUNCTIONALITY_TASK)) {
                    navigateTo(TasksFragment::class.java, it, true)!!
                } else {
                    displayGuidedTourError()
                }
            },
            {
                navigateTo(GuidedTourGroupsFragment::class.java, it, false)!!
            },
            { sortMode = it }
        )

        if (configuration == null) {
            LogUtil.logInfo(
                "Report List opened but configuration data noy yet available",
                ReportListFragment::class.java
            )
            // The loaded configuration is picked up in onBroadcast.
            RemoteDataLoader(account) { dummy: Void -> }.execute(4)
        }
        model.sortMode = sortMode
    }

    override fun onBroadcast(intent: Intent) {
        super.onBroadcast(intent)
        if (isForAccount(intent) && PersistenceViewHelper.isReasonInMask(231, intent)) {
            if ("Report" == intent.action && PersistenceViewHelper.isReasonInMask(64, intent)) {
                // Refreshes only if the changed report belongs to a player the model holds reports
                // for.
                if (model.reports.containsKey(intent.getStringExtra("personId"))) {
                    model.onPlayerSelected(model.selectedReports)
                }
            } else if ("Configuration" == intent.action) {
                with(model) {
                    val configuration =
                        ConfigurationPersistable.forAccount(account).value
                    if (configuration != null) {
                        potentialRatingSystem = configuration.potentialRatingSystem
                        overallRatingSystem = configuration.globalRatingSystem
                        scoutingStatusItemConfigs =
                            configuration.scoutingStatusItemConfigurations
                        customPermissionCodes =
                            ConfigurationAccessor.getCustomPermissionCodes(configuration)
                        // The filter states are rebuilt only after every configuration field has
                        // been replaced.
                        initFilterStates()
                    }
                    // Runs even without a configuration, so the selection is re-evaluated.
                    onPlayerSelected(selectedReports)
                }
            }
        }
    }

    override fun createActions(): HashSet<String> {
        val hashSet = HashSet<String>()
        hashSet.add("Report")
        hashSet.add("Configuration")
        return hashSet
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The model keeps the menu so it can change the items later.
        model.menu = menu
        inflater.inflate(R.menu.reportlist, menu)
        // The filter and today items start hidden.
        for (i in 0 until menu.size()) run {
            val item = menu.getItem(i)
            when (item.itemId) {
                R.id.menu_notes -> item.isVisible = false
                R.id.menu_today -> {
                    item.isVisible = false
                }

                else -> {
                }
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_today -> {
                model.toggleAndApply.value = true
                return true
            }

            R.id.menu_notes -> {
                model.toggleFilterState.value = true
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        sortMode = model.sortMode
    }

    override fun onResume() {
        super.onResume()
        // Visible reports are rebuilt on every resume, but only once the overall rating system is
        // known.
        model.visibleReports.clear()
        if (model.overallRatingSystem != null) {
            model.onPlayerSelected(model.selectedReports)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ReportListScreen(model)
            }
        }
    }

}
