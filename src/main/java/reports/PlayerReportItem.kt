package reports

import com.sap.sports.scoutone.application.fragment.PlayerReportsFragment
import com.sap.sports.scoutone.person.Player

/**
 * A player's report entry in a list: clicking it opens the report with reportKey for the player,
 * in eventId's context, through fragment.
 */
class PlayerReportItem(
    @JvmField val fragment: PlayerReportsFragment?,
    @JvmField val player: Player<*>?,
    @JvmField val eventId: String?,
    @JvmField val reportKey: String?,
)
