/*
 * Fetches the scouting reports for a fixed window around the current time, together with the
 * detailed players they belong to, and merges them into the per-player caches. computeResult runs
 * the request and parses both JSON arrays into a ReportList; it returns null when neither array
 * yields anything. onSucceededRun takes that result and groups the reports by playerId. It then
 * stores players not yet cached and appends reports whose reportId is not yet in that player's
 * ReportCache. When a player gains new reports this way, a ScoutReportLoader is enqueued for that
 * player.
 */
package app.scout

import app.account.BackendClient
import app.account2.CachedAccount
import app.report.list.ReportCache
import com.sap.sports.scoutone.person.DetailedPlayerParser
import app.scouting.report.ScoutReportLoader
import app.task.Callback
import app.task.ListenerNetworkTask
import app.util.DateTimeUtil
import app.util.JsonUtil
import app.util.LogUtil
import com.sap.sports.scoutone.application.AppController
import com.sap.sports.scoutone.person.DetailedPlayer
import com.sap.sports.scoutone.person.DetailedPlayerCacheKey
import com.sap.sports.scoutone.report.ReportList
import com.sap.sports.scoutone.report.ScoutingReport
import java.util.LinkedList

class ScoutingReportLoader (account: CachedAccount, callback: Callback?):
    ListenerNetworkTask(account, 0, callback) {

    /**
     * Both dates are computed once, when the loader is constructed, so a loader that runs long
     * after creation still queries the window from its construction time.
     */
    private val startDate: String = DateTimeUtil.formatCompactDate(AppController.getPastTime())
    private val endDate: String = DateTimeUtil.formatCompactDate(AppController.getAheadTime())
    private val details: Boolean = true

    override fun computeResult(): Any? {
        val path =
            "/sap/sports/sct/api/mobile/v1/service/rest/scoutingReports?startDate=$startDate&endDate=$endDate&details=$details"

        var result: ReportList? = null

        val json = BackendClient.instance.getJsonObject(request, path);
        val playerDetails = JsonUtil.optJSONArray(json, "playerDetails")
        val reportsArray = JsonUtil.optJSONArray(json, "reports")

        val playerDetailsResult: MutableList<DetailedPlayer> = ArrayList()
        // One try covers the whole loop, so an exception on any element stops parsing of the
        // remaining player details while keeping those already added; a null from
        // parseDetailedPlayer only skips that element.
        try {
            for (i in 0 until playerDetails.length()) {
                DetailedPlayerParser.parseDetailedPlayer(playerDetails.getJSONObject(i))?.let { playerDetailsResult.add(it) }
            }
        } catch (e: Exception) {
            LogUtil.logErrorMessage(
                "Error creating report list player details " + e.message, ScoutingReportLoader::class.java
            )
        }

        val reportResult: MutableList<ScoutingReport> = ArrayList()
        // As with the players, an exception ends the loop early but keeps the reports collected so
        // far; a report is kept only if its JSON object is non-null and isValid() returns true.
        try {
            for (i in 0 until reportsArray.length()) {
                val jsonObject = reportsArray.getJSONObject(i)
                var report: ScoutingReport? = null
                if (jsonObject != null) {
                    report = ScoutingReport(jsonObject)
                    if (!report.isValid()) {
                        report = null
                    }
                }
                // an invalid report is skipped and parsing continues with the next one
                if (report != null) {
                    reportResult.add(report)
                }
            }
        } catch (e: Exception) {
            LogUtil.logErrorMessage(
                "Error creating report list reports " + e.message, ScoutingReportLoader::class.java
            )
        }

        // A response with nothing usable in both arrays gives a null result, which onSucceededRun
        // treats as nothing to merge; a list with only players or only reports is still returned.
        if (playerDetailsResult.size != 0 || reportResult.size != 0) {
            result = ReportList(playerDetailsResult, reportResult)
        }
        return result
    }

    override fun onSucceededRun() {
        unregister()

        if (result != null) {
            // build lookup table for reports to players
            val playerReports: MutableMap<String, MutableList<ScoutingReport>> = HashMap()
            // Groups reports by playerId, keeping response order within each list; a report whose
            // playerId matches no entry in playerDetails is never written to any cache below.
            for (report in (result as ReportList).reports) {
                var reportList = playerReports[report.playerId]
                if (reportList == null) {
                    reportList = LinkedList()
                    playerReports[report.playerId] = reportList
                }
                reportList.add(report)
            }

            // iterate over players
            for (detailedPlayer in (result as ReportList).playerDetails) {
                // A player is stored only when its cache key is absent from the account's
                // secondListener, so an already known player is not replaced by the details in
                // this response.
                if (!(request as CachedAccount).secondListener.contains(
                        DetailedPlayerCacheKey.cacheKey(detailedPlayer.personId)
                    )) {
                    LogUtil.logInfo("Detailed Player " + detailedPlayer.personId + " not yet known -> save", this.javaClass)
                    DetailedPlayerCacheKey.getCached(request as CachedAccount, detailedPlayer.personId).store(detailedPlayer)
                }
                // add reports not yet in the player's report cache
                val reports = playerReports[detailedPlayer.personId]
                var unknownReportsCount = 0
                val reportCache =
                    ReportCache.fromCache(request as CachedAccount, detailedPlayer.personId)
                if (reports?.isEmpty() == false) {
                    // The read, merge and write of the cached list happen under a lock on the
                    // ReportCache object, so merges synchronized on the same object cannot
                    // interleave.
                    synchronized(reportCache) {
                        var cache = reportCache.get() as MutableList<ScoutingReport>?
                        val unique: MutableMap<String, ScoutingReport> =
                            HashMap()
                        // Deduplicates by reportId, with a later duplicate in the response
                        // replacing an earlier one, then drops every id already cached. Example:
                        // incoming A, B, A' with B cached leaves {A: A'}, so one report is
                        // appended and unknownReportsCount is 1. Appended order follows HashMap
                        // iteration, not response order.
                        for (report in reports) {
                            unique[report.reportId] = report
                        }
                        if (cache != null) {
                            for (report in cache) {
                                unique.remove(report.reportId)
                            }
                        }
                        if (unique.isNotEmpty()) {
                            if (cache == null) {
                                cache = LinkedList()
                            }
                            cache.addAll(
                                unique.values
                            )
                            reportCache.set(cache)
                        }
                        unknownReportsCount = unique.size
                    }
                    if (unknownReportsCount > 0) {
                        LogUtil.logInfo(
                            "unknown new reports for " + detailedPlayer.personId + " have arrived via report list -> saved", javaClass
                        )
                        // Runs only when at least one new report was appended for this player, and
                        // passes no fragment to notify.
                        ScoutReportLoader(request as CachedAccount, detailedPlayer.personId, null as com.sap.sports.scoutone.application.fragment.PlayerReportsFragment?).enqueue(0.toByte())
                    }
                }
            }
        }
    }
}
