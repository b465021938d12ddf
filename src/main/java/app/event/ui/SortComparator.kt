package app.event.ui

import app.list.MiscUtils
import app.reportlist.ReportListViewModel
import com.sap.sports.scoutone.application.fragment.ScoutingStatusItemSelection
import com.sap.sports.scoutone.report.ScoutingReport
import com.sap.sports.scoutone.sportstype.Position

/**
 * One comparator for several lists, chosen by kind: 4 orders position groups by their sort value,
 * 6 orders scouting status selections by description, 16/17 order reports by their player's name
 * (as the model's list shows it) and then by last change (newest first), every other kind (14/15)
 * orders reports by last change only.
 */
class SortComparator(val kind: Int, val model: ReportListViewModel? = null) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        4 -> (a as Position).compareTo(b as Position)
        6 -> (a as ScoutingStatusItemSelection).config.description
            .compareTo((b as ScoutingStatusItemSelection).config.description, ignoreCase = true)
        16, 17 -> {
            val byPlayer = MiscUtils.collator.compare(playerName(a as ScoutingReport), playerName(b as ScoutingReport))
            if (byPlayer != 0) byPlayer else b.timestamp.compareTo(a.timestamp)
        }
        else -> (b as ScoutingReport).timestamp.compareTo((a as ScoutingReport).timestamp)
    }

    /** The name of the report's player, empty when the model holds no such player. */
    private fun playerName(report: ScoutingReport): String = model?.playersById?.get(report.playerId)?.fullName ?: ""
}
