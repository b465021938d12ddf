/*
 * Handles long presses on event and match cards, lineup markers, lineup players and team rows,
 * with kind choosing the branch and owner and item cast to what it needs. Kinds 0 and 1 show a
 * message for an event or match id. Kind 2 starts a drag of a player marker. Kind 3 and the final
 * branch ask for confirmation before handing off to ActionDispatcher or ConfirmClickListener.
 * Kinds 4 and 5 open an existing report's note or a new player report, depending on what
 * ReportCache finds. Every branch returns true except kind 5 when there is no navigator.
 */
package app.eventlist

import android.app.AlertDialog
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.View
import app.lineup.PlayerMarker
import app.lineup.ItemViewHolder as TeamItemViewHolder
import app.report.list.ReportCache
import app.teams.TeamListAdapter
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.ConfirmClickListener
import com.sap.sports.scoutone.application.LineupPlayerViewHolder as EditLineupPlayerHolder
import com.sap.sports.scoutone.application.LineupEditorSection
import com.sap.sports.scoutone.application.ScaledDragShadowBuilder
import com.sap.sports.scoutone.application.fragment.ScoutingSectionAdapter
import com.sap.sports.scoutone.event.FreeEventItem
import com.sap.sports.scoutone.match.MatchItem
import com.sap.sports.scoutone.person.LineupPlayer
import com.sap.sports.scoutone.person.LineupPlayerHolder
import com.sap.sports.scoutone.team.DetailedTeam

/** Long-click listener that runs one of several actions on [owner] and [item], chosen by [kind]. */
open class ItemLongClickListener(
    val owner: Any?,
    val kind: Int,
    val item: Any?
) : View.OnLongClickListener {
    /**
     * Returning true consumes the long press, so the view does not also deliver its ordinary click
     * when the finger lifts.
     */
    override fun onLongClick(view: View): Boolean {
        if (kind == 0) {
            (owner as MinoLorAdapter).globalActions.showMessage(
                (item as FreeEventItem).eventId, "SCOUTING_EVENT"
            )
            return true
        }
        if (kind != 1) {
            if (kind == 2) {
                val lineupEditorSection = owner as LineupEditorSection
                val playerMarker = item as PlayerMarker
                // The marker's own view is made fully transparent so only the drag shadow is seen
                // moving. The slot list is shown and brought to the front before the drag starts
                // so it sits above the other views during the drag.
                playerMarker.view.setAlpha(0.0f)
                val slotList = lineupEditorSection.slotList
                slotList.visibility = View.VISIBLE
                slotList.bringToFront()
                // From API 24 the drag starts through startDragAndDrop, and older versions use
                // View.startDrag, which is deprecated from API 24. In both paths the ClipData is
                // null and the marker travels as the drag's local state.
                if (Build.VERSION.SDK_INT >= 24) {
                    view.startDragAndDrop(
                        null, ScaledDragShadowBuilder(view), playerMarker, 0
                    )
                } else {
                    view.startDrag(
                        null, ScaledDragShadowBuilder(view), playerMarker, 0
                    )
                }
                return true
            }
            if (kind == 3) {
                val lineupPlayerHolder = owner as EditLineupPlayerHolder
                val lineUpEditingFragment = lineupPlayerHolder.owner
                // The remove-player message is formatted with the player's full name. Cancel has
                // no listener and only closes the dialog; OK runs ActionDispatcher with kind 1 and
                // this holder.
                AlertDialog.Builder(
                    ContextThemeWrapper(
                        lineUpEditingFragment.activity, R.style.AlertDialogCustom
                    )
                ).setTitle(R.string.alert_dialog_warning_title).setMessage(
                    String.format(
                        lineUpEditingFragment.activity.getString(R.string.alert_remove_player_message),
                        (item as LineupPlayer).getFullName()
                    )
                ).setNegativeButton(R.string.alert_dialog_cancel, null)
                    .setPositiveButton(
                        R.string.alert_dialog_ok, ActionDispatcher(1, lineupPlayerHolder)
                    ).setCancelable(true).show()
                return true
            } else if (kind == 4) {
                val lineupPlayerViewHolder =
                    (owner as ScoutingSectionAdapter).sectionOwner
                val account = lineupPlayerViewHolder.owner.account
                val playerMarker2 = item as PlayerMarker
                // Searches the player's cached reports for the host's current match id. With no
                // report, showPlayerReport opens with the match id and event type; with a report,
                // showPlayerNote opens for its report id.
                val reportCache =
                    ReportCache.fromCache(account, playerMarker2.player.personId)
                val lineupOwner = lineupPlayerViewHolder.owner
                val report =
                    reportCache.findReport(lineupOwner.host.matchInfo.matchId)
                val host = lineupOwner.host
                val player = playerMarker2.player
                if (report == null) {
                    val matchInfo = host.matchInfo
                    host.showPlayerReport(
                        player,
                        matchInfo.matchId,
                        matchInfo.eventType
                    )
                } else {
                    host.showPlayerNote(
                        player, report.reportId
                    )
                }
                return true
            } else if (kind == 5) {
                val lineupPlayerHolder = owner as LineupPlayerHolder
                val navigator = lineupPlayerHolder.navigator
                if (navigator == null) {
                    // Without a navigator the long press is left unconsumed, so the view's
                    // ordinary click can still run on release.
                    return false
                }
                val lineupPlayer = (item as LineupPlayer)
                // Here the report is looked up by longClickTag instead of a match id; when none is
                // found, longClickTag and rowTag are passed on to showPlayerReport.
                val report2 = ReportCache.fromCache(lineupPlayerHolder.app, lineupPlayer.personId)
                    .findReport(lineupPlayerHolder.longClickTag)
                if (report2 == null) {
                    navigator.showPlayerReport(
                        lineupPlayer,
                        lineupPlayerHolder.longClickTag,
                        lineupPlayerHolder.rowTag
                    )
                } else {
                    navigator.showPlayerNote(lineupPlayer, report2.reportId)
                }
                return true
            } else {
                val teamItemViewHolder = owner as TeamItemViewHolder
                // Every remaining kind confirms removing a team. The dialog is themed from the
                // TeamListAdapter's context, and OK hands the holder and the DetailedTeam to
                // ConfirmClickListener with kind 4.
                val builder = AlertDialog.Builder(
                    ContextThemeWrapper(
                        (teamItemViewHolder.owner as TeamListAdapter<*>).context, R.style.AlertDialogCustom
                    )
                )
                builder.setTitle(R.string.alert_remove_team_title)
                builder.setMessage(R.string.alert_remove_team_message)
                builder.setNegativeButton(
                    R.string.alert_dialog_cancel, null
                )
                builder.setPositiveButton(
                    R.string.alert_dialog_ok,
                    ConfirmClickListener(
                        teamItemViewHolder, 4, (item as DetailedTeam)
                    )
                )
                builder.setCancelable(true)
                builder.show()
                return true
            }
        } else {
            (owner as MinoLorAdapter).globalActions.showMessage(
                (item as MatchItem).matchId, "MATCH"
            )
            return true
        }
    }
}
