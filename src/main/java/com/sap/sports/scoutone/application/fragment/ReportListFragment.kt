/*
 * Hosts a Compose report list screen driven by a ReportListViewModel. initActivity builds the
 * model from the stored configuration, saved list filter and sports type, passing callbacks that
 * store filter changes, open player info or a report and record the sort mode, then enqueues a
 * report loader whose dispatcher is given the model. Broadcasts for "Report" and "Configuration"
 * re-run the model's filters or copy new configuration into it. The sort mode is kept in a field
 * across pause and copied into the model when it is built.
 */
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
import com.sap.sports.scoutone.configuration.Configuration
import com.sap.sports.scoutone.report.ReportListUiFilter
import com.sap.sports.scoutone.sportstype.SportsType
import com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.ReportListScreen
import app.util.comparator.RemoteDataLoader
import app.util.LogUtil
import app.persistence.sync.PersistenceViewHelper
import app.report.list.ReportListFilter as ReportListFilterPersistable
import app.reportlist.ReportListViewModel
import app.util.comparator.ConfigurationAccessor
import app.sportstype.SportsTypePersistable
import java.util.HashSet

class ReportListFragment : ListenerForwardingFragment() {

    /**
     * Created in initActivity; the Compose screen and every handler below read it.
     */
    lateinit var model: ReportListViewModel
    val viewModel: ReportListViewModel get() = model
    /**
     * Starts at changed-date order; updated by the model's sort callback and in onPause, then
     * copied into the model in initActivity.
     */
    private var sortMode = ReportListSortMode.SORT_MODE_CHANGED_DATE

    @Throws(GoBackException::class, RestartAppException::class)
    override fun initActivity() {
        super.initActivity()
        setTitle(getString(R.string.reportlist_title))
        setProgress(null)
        setHasOptionsMenu(true)
        // The configuration may be absent; then the model gets an empty status list and null
        // rating systems until a Configuration broadcast fills them in.
        val configuration = ConfigurationAccessor.obtain(account).value as Configuration?
        val filter = (PersistenceViewHelper.getPersistable(
            account,
            "ReportListFilter"
        ) as ReportListFilterPersistable).value as ReportListUiFilter?

        val scoutingStatusItemConfigs =
            configuration?.scoutingStatusItemConfigurations ?: emptyList()
        model = ReportListViewModel(
            scoutingStatusItemConfigs,
            configuration?.globalRatingSystem,
            configuration?.potentialRatingSystem,
            SportsTypePersistable.forAccount(account).value as SportsType?,
            ConfigurationAccessor.getCustomPermissionCodes(configuration),
            filter,
            // The applied filter is stored, so the list opens with it next time.
            { PersistenceViewHelper.getPersistable(account, "ReportListFilter").write(it) },
            { personId -> model.playersById[personId]?.let { listener?.showPlayerInfo(it, null, null) } },
            {
                // Opens the first of the given reports with its player.
                val report = it.firstOrNull()
                model.playersById[report?.playerId]?.let { player -> listener?.showPlayerDialog(player, report!!.reportId) }
            },
            { mode, _ -> if (mode != null) sortMode = mode },
            // The list screens report no filter-change or export events to the fragment.
            { _, _ -> },
            { }
        )

        // With no configuration a remote load is enqueued; its result reaches the model through
        // the Configuration broadcast.
        if (configuration == null) {
            LogUtil.logInfo(
                "Report List opened but configuration data noy yet available",
                ReportListFragment::class.java
            )
            RemoteDataLoader(account, null as app.dispatch2.CallbackDispatcher?).enqueue(4)
        }
        // Applies the stored sort mode before the reports load.
        model.sortMode = sortMode
        app.scout.ScoutingReportLoader(account, app.dispatch2.CallbackDispatcher(8, model)).enqueue(4)
    }

    override fun onBroadcast(intent: Intent) {
        super.onBroadcast(intent)
        if (isForAccount(intent) && PersistenceViewHelper.isReasonInMask(231, intent)) {
            // Report broadcasts that also pass mask 64 re-filter only when the personId extra
            // belongs to a player the model holds.
            if ("Report" == intent.action && PersistenceViewHelper.isReasonInMask(64, intent)) {
                if (model.playersById.containsKey(intent.getStringExtra("personId"))) {
                    model.applyFilters()
                }
            } else if ("Configuration" == intent.action) {
                // Every configuration-derived field is replaced and the filter states rebuilt
                // before the filters run; with no configuration the filters run on the old values.
                with(model) {
                    val configuration =
                        ConfigurationAccessor.obtain(account).value as Configuration?
                    if (configuration != null) {
                        potentialRatingSystem = configuration.potentialRatingSystem
                        overallRatingSystem = configuration.globalRatingSystem
                        scoutingStatusItemConfigurations =
                            configuration.scoutingStatusItemConfigurations
                        customPermissionCodes =
                            ConfigurationAccessor.getCustomPermissionCodes(configuration)
                        initFilterStates()
                    }
                    applyFilters()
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
        model.optionsMenu = menu
        inflater.inflate(R.menu.reportlist, menu)
        // Both reused items start hidden after inflation.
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
                // The menu_today id opens the sort menu here, and menu_notes turns on the year
                // filter.
                model.showSortByMenu.value = true
                return true
            }

            R.id.menu_notes -> {
                model.yearFilterEnabled.value = true
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Keeps the sort mode across pause so it survives the model being rebuilt.
        sortMode = model.sortMode
    }

    override fun onResume() {
        super.onResume()
        // Visible reports are reset, and the filters run again only once overallRatingSystem is
        // set.
        model.visibleReports = ArrayList()
        if (model.overallRatingSystem != null) {
            model.applyFilters()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The whole view is one ComposeView that draws the screen from the model.
        return ComposeView(requireContext()).apply {
            setContent {
                ReportListScreen(model)
            }
        }
    }

}
