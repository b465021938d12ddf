/*
 * Turns one View.OnClickListener into a switch over many screen actions: the integer kind chosen
 * at construction picks a branch, and target is cast to the holder, fragment, activity or picker
 * that branch expects. Most branches walk from the target through its owner, adapter or host to an
 * activity or fragment. From there they save state through ObjectStore, start an activity, open a
 * themed list dialog, or hand off to a navigator or listener. Between clicks the listener keeps
 * only its two constructor values, so one instance can stay attached to a view. A target of the
 * wrong type for its kind fails at the cast with a ClassCastException, and any kind not matched
 * falls through to clearing a search field.
 */
package app.eventlist

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.SportsOneUrlResolver
import app.diagnostics.DiagnosticsReporter as AppContext
import app.adapter.HeaderViewHolder
import app.report.list.ItemViewHolder
import app.request.ScoutingRequestSender
import app.search.SearchFieldHolder
import app.eventlist.ReportSectionAdapter as OptionListAdapter
import app.persistence.sync.PersistenceViewHelper as ObjectStore
import app.util.BitmapUtil
import app.util.LogUtil
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.ConsentViewer
import com.sap.sports.scoutone.application.EditLineUpActivity
import com.sap.sports.scoutone.application.EditMatchReportActivity
import com.sap.sports.scoutone.application.EditReportActivity
import com.sap.sports.scoutone.application.ReportDetailViewHolder
import com.sap.sports.scoutone.application.SectionHeaderHolder
import com.sap.sports.scoutone.application.fragment.CategoryFragment
import com.sap.sports.scoutone.application.fragment.CategoryViewHolder
import com.sap.sports.scoutone.application.fragment.CreateRequestFragment
import com.sap.sports.scoutone.application.fragment.DetailsAdapter
import com.sap.sports.scoutone.application.fragment.EventListFragment
import com.sap.sports.scoutone.application.fragment.GradeListAdapter
import com.sap.sports.scoutone.application.fragment.LineupPlayerViewHolder
import com.sap.sports.scoutone.application.fragment.MatchLocationInfo
import com.sap.sports.scoutone.application.fragment.MatchReportFragment2
import com.sap.sports.scoutone.application.fragment.PlayerDetailAdapter
import com.sap.sports.scoutone.application.fragment.PlayerFavoriteFragment
import com.sap.sports.scoutone.application.fragment.PlayerInfoViewHolder
import com.sap.sports.scoutone.application.fragment.PlayerShortlistsFragment
import com.sap.sports.scoutone.application.fragment.PositionViewHolder
import com.sap.sports.scoutone.application.fragment.PotentialViewHolder
import com.sap.sports.scoutone.application.fragment.PresentationDetailFragment
import com.sap.sports.scoutone.application.fragment.ReportSectionAdapter
import com.sap.sports.scoutone.application.fragment.ScoutingFragment as RequestListFragment
import com.sap.sports.scoutone.application.fragment.ScoutingStatusDialogFragment
import com.sap.sports.scoutone.application.fragment.ShortlistAdapter
import com.sap.sports.scoutone.application.fragment.ShortlistGroupsFragment
import com.sap.sports.scoutone.configuration.MatchReportScenario
import com.sap.sports.scoutone.person.LineupPlayerHolder
import com.sap.sports.scoutone.person.ScoutingRequestPlayerHolder
import com.sap.sports.scoutone.person.ScoutingStatusItem
import com.sap.sports.scoutone.person.TeamAssignment
import com.sap.sports.scoutone.person.TeamPlayerViewHolder
import com.sap.sports.scoutone.request.ScoutingRequest
import com.sap.sports.scoutone.team.DetailedTeam
import java.util.Objects

/** Click listener that runs one of several actions on [target], chosen by [kind]. */
class ClickDispatcher(val kind: Int, val target: Any?) :
    View.OnClickListener {
    /**
     * Each branch reads its data from target when the click happens, not at construction, so it
     * acts on whatever the holder is bound to at that moment; the clicked view itself is used only
     * by kinds 1, 9, 20 and 21.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val eventListAdapter =
                    (target as ReportItemHolder).owner as EventListAdapter
                val eventListFragment = eventListAdapter.listFragment as EventListFragment
                // The filter is opened only once the fragment's competitions are loaded; while
                // competitions is null this click does nothing.
                if (eventListFragment.competitions != null) {
                    eventListFragment.filterVisible.value = true
                }
            }

            // Forwards the click, with the clicked view, to the date picker's positive-button
            // handling.
            1 -> (target as com.google.android.material.datepicker.MaterialDatePicker<*>).onPositiveButtonClick(view)
            2 -> {
                val consentViewer = target as ConsentViewer
                val viewMode = consentViewer.viewMode
                // viewMode 1 stores 1 under the key prefEula in the default shared preferences;
                // apply() updates the in-memory value at once and writes to disk in the
                // background. viewMode 2 clears consentRequired on the consent message and saves
                // it under the viewer's account. Any other mode skips both steps, and the viewer
                // is finished in every case.
                if (viewMode == 1) {
                    val defaultSharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(AppContext.context)
                    defaultSharedPreferences.edit().putInt("prefEula", 1).apply()
                } else if (viewMode == 2) {
                    val consentMessage = consentViewer.consentMessage
                    consentMessage.consentRequired = false
                    ObjectStore.saveObject(consentViewer.account, consentMessage)
                }
                consentViewer.finish()
            }

            3 -> {
                val editLineUpActivity = target as EditLineUpActivity
                val account = editLineUpActivity.account
                // The match is persisted under the account before the callback change and the back
                // press run.
                ObjectStore.saveObject(account, editLineUpActivity.match)
                // The callback is disabled before onBackPressed so the press falls through to the
                // default back handling; while it stays enabled the dispatcher would hand the
                // press straight back to it.
                editLineUpActivity.backPressedCallback.isEnabled = false
                editLineUpActivity.onBackPressedDispatcher.onBackPressed()
            }

            4 -> (target as SectionHeaderHolder).adapter2.activity.showPlayerPicker(false)
            5 -> {
                val editMatchReportActivity = target as EditMatchReportActivity
                // Stamps changedAt with the current epoch milliseconds and unregisters the
                // broadcast receiver before saving the report, so no broadcast reaches the screen
                // while it closes. Both the exit and back-press callbacks must be disabled, or
                // either one would intercept the following onBackPressed.
                editMatchReportActivity.currentReport.changedAt = System.currentTimeMillis()
                LocalBroadcastManager.getInstance(editMatchReportActivity)
                    .unregisterReceiver(editMatchReportActivity.broadcastReceiver)
                ObjectStore.saveObject(
                    editMatchReportActivity.account, editMatchReportActivity.currentReport
                )
                editMatchReportActivity.exitCallback.isEnabled = false
                editMatchReportActivity.backPressCallback.isEnabled = false
                editMatchReportActivity.onBackPressedDispatcher.onBackPressed()
            }

            6 -> {
                (target as EditReportActivity).saveReport()
            }

            7 -> {
                val matchLocationInfoHolder = target as MultiTypeViewHolder
                // 0 is HapticFeedbackConstants.LONG_PRESS; the feedback plays on every click, even
                // when the coordinates are invalid and nothing opens.
                matchLocationInfoHolder.rootView.performHapticFeedback(0)
                if (matchLocationInfoHolder.hasValidCoordinates()) {
                    val matchLocationInfo = matchLocationInfoHolder.owner as MatchLocationInfo
                    // Builds a standard geo URI with a labelled query; for example, latitude 48.1,
                    // longitude 11.5 and name Arena give geo:0,0?q=48.1,11.5(Arena).
                    val intent = Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "geo:0,0?q=" + matchLocationInfo.latitude + "," + matchLocationInfo.longitude + "(" + matchLocationInfo.name + ")"
                        )
                    )
                    // resolveActivity returns null when no installed app handles the URI;
                    // startActivity would then throw ActivityNotFoundException, so in that case
                    // the click does nothing.
                    if (intent.resolveActivity(matchLocationInfo.fragment.hostActivity.packageManager) != null) {
                        matchLocationInfo.fragment.startActivity(intent)
                    }
                }
            }

            8 -> {
                val itemHolder = target as ItemViewHolder
                val shortlistAdapter = itemHolder.owner as ShortlistAdapter
                // The list dialog is dismissed before the scenario opens. Objects.requireNonNull
                // throws a NullPointerException when the selection has no matchId, so this branch
                // needs a selected match.
                shortlistAdapter.dialog.dismiss()
                val reportScenario = itemHolder.extra as MatchReportScenario
                val matchReportFragment2 = shortlistAdapter.owner as MatchReportFragment2
                matchReportFragment2.openScenario(
                    reportScenario,
                    Objects.requireNonNull<String?>(matchReportFragment2.selection.matchId),
                    matchReportFragment2.selection.payload
                )
            }

            9 -> {
                val createRequestViewHolder = target as MultiTypeViewHolder
                // Passes on the request currently held in the model's requestData, which must be a
                // ScoutingRequest for the cast to pass, together with the clicked view.
                createRequestViewHolder.rootView.performHapticFeedback(0)
                val createRequestFragment =
                    (createRequestViewHolder.owner as DetailsAdapter).host as CreateRequestFragment
                ScoutingRequestSender.handleRequestClick(
                    createRequestFragment.account,
                    createRequestFragment.hostActivity,
                    createRequestFragment.requestModel.requestData.value as ScoutingRequest,
                    view
                )
            }

            10 -> {
                val editLineUpWithSaveViewHolder = target as LineupPlayerViewHolder
                val editLineUpWithSaveAdapter2 = editLineUpWithSaveViewHolder.owner
                // Launches the lineup editor for the host's match with the extras accountId,
                // matchId and forHomeTeam; forHomeTeam is read from secondToggle.isChecked at the
                // moment of the click.
                val intent2 = Intent(
                    editLineUpWithSaveAdapter2.host.hostActivity, EditLineUpActivity::class.java
                )
                intent2.putExtra(
                    "accountId",
                    editLineUpWithSaveAdapter2.account.accountId
                )
                intent2.putExtra(
                    "matchId",
                    editLineUpWithSaveAdapter2.host.matchInfo.matchId
                )
                intent2.putExtra(
                    "forHomeTeam",
                    editLineUpWithSaveAdapter2.host.secondToggle.isChecked
                )
                editLineUpWithSaveAdapter2.host.startActivity(intent2)
            }

            11 -> {
                val positionViewHolder = target as PositionViewHolder
                val positionAdapter2 = positionViewHolder.owner
                // Same launch as kind 10, reached through a PositionViewHolder's adapter; the
                // extra keys must stay in step with kind 10 so the editor gets the same values
                // from either path.
                val intent3 = Intent(
                    positionAdapter2.host.hostActivity, EditLineUpActivity::class.java
                )
                intent3.putExtra(
                    "accountId",
                    positionAdapter2.account.accountId
                )
                intent3.putExtra(
                    "matchId",
                    positionAdapter2.host.matchInfo.matchId
                )
                intent3.putExtra(
                    "forHomeTeam",
                    positionAdapter2.host.secondToggle.isChecked
                )
                positionAdapter2.host.startActivity(intent3)
            }

            12 -> {
                val eventListFragment2 = target as EventListFragment
                (eventListFragment2.binding.filterContainer as LinearLayout).visibility = View.GONE
                eventListFragment2.refreshEvents()
            }

            13 -> {
                val requestListFragment = target as RequestListFragment
                // A pendingPosition of -1 means no row is waiting to be shown. Otherwise the list
                // jumps to that row and places it 100 dp below the top edge, converted to pixels
                // by dpToPx (for example 200 px at a density of 2.0).
                val pendingPosition = requestListFragment.adapter.pendingPosition
                if (pendingPosition != -1) {
                    // scrollState 0 is RecyclerView.SCROLL_STATE_IDLE. While a scroll is still
                    // running, stopScroll() is called before the jump.
                    if (requestListFragment.recyclerView.scrollState != 0) {
                        requestListFragment.recyclerView.stopScroll()
                    }
                    (requestListFragment.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        pendingPosition, BitmapUtil.dpToPx(100)
                    )
                }
            }

            14 -> {
                val playerShortlistsFragment = target as PlayerShortlistsFragment
                // Inflated with a null parent and attachToRoot false because the dialog becomes
                // its parent through setContentView.
                val inflate = playerShortlistsFragment.layoutInflater.inflate(
                    R.layout.dialog_item_list, null as ViewGroup?, false
                )
                val recyclerView = inflate.findViewById<RecyclerView>(R.id.recycler_view)!!
                // The ContextThemeWrapper applies AlertDialogCustom to a plain Dialog. The adapter
                // is given the dialog so a row click can close it, as kind 8 does through
                // ShortlistAdapter.dialog.
                val dialog = Dialog(
                    ContextThemeWrapper(
                        playerShortlistsFragment.hostActivity, R.style.AlertDialogCustom
                    )
                )
                recyclerView.setAdapter(
                    ShortlistAdapter(
                        playerShortlistsFragment, dialog
                    )
                )
                // requestFeature(1) asks for Window.FEATURE_NO_TITLE. Window features must be
                // requested before setContentView, which makes requestFeature throw if called
                // afterwards, so these two calls cannot be swapped. A touch outside the dialog
                // cancels it.
                dialog.window!!.requestFeature(1)
                dialog.setContentView(inflate)
                dialog.setCanceledOnTouchOutside(true)
                dialog.show()
            }

            15 -> {
                val playerDetailAdapterItemViewHolder = target as ItemViewHolder
                // Starts SportsOneUrlResolver.startLogin with the fragment's account and host
                // activity and the attachment's webShellNavigationPath; the holder's owner must be
                // a PlayerDetailAdapter.
                SportsOneUrlResolver.startLogin(
                    (playerDetailAdapterItemViewHolder.owner as PlayerDetailAdapter).fragment.account,
                    (playerDetailAdapterItemViewHolder.owner as PlayerDetailAdapter).fragment.hostActivity,
                    (playerDetailAdapterItemViewHolder.owner as PlayerDetailAdapter).attachment.webShellNavigationPath
                )
            }

            16 -> {
                val playerDetailAdapterItemViewHolder2 = target as ReportItemHolder
                val playerDetailAdapter = playerDetailAdapterItemViewHolder2.owner as PlayerDetailAdapter
                // With no status configs the click does nothing. If scoutingStatusItems is null,
                // the safe call yields null and the dialog still opens; only an item with an empty
                // id blocks it, and then a log line is written instead.
                if (!playerDetailAdapter.fragment.statusItemConfigs.isEmpty()) {
                    val scoutingStatusItems = playerDetailAdapter.scoutingStatusItems
                    // Items not yet synced to the backend have an empty id
                    val firstOrNull = scoutingStatusItems?.firstOrNull { scoutingStatusItem ->
                        (scoutingStatusItem as ScoutingStatusItem).scoutingStatusId
                            .equals("")
                    }
                    if (firstOrNull != null) {
                        LogUtil.logInfo(
                            "Current player (" + playerDetailAdapter.fragment.playerId + ") has scouting items without id. Scouting status change will be available after backend sync",
                            PlayerDetailAdapter::class.java
                        )
                    } else {
                        ScoutingStatusDialogFragment(playerDetailAdapter.fragment).show(
                            playerDetailAdapter.fragment.parentFragmentManager,
                            "fragment_scouting_status"
                        )
                    }
                }
            }

            17 -> {
                val playerInfoViewHolder2 = target as PlayerInfoViewHolder
                (playerInfoViewHolder2.owner as PlayerDetailAdapter).fragment.showTeam(
                    DetailedTeam(playerInfoViewHolder2.item as TeamAssignment),
                    null
                )
            }

            18 -> {
                val categoryViewHolder2 = target as CategoryViewHolder
                // Same login start as kind 15, but the path comes from the CategoryFragment's
                // category attachment, and the adapter's fragment must be a CategoryFragment.
                SportsOneUrlResolver.startLogin(
                    (categoryViewHolder2.adapter.fragment as CategoryFragment).account,
                    (categoryViewHolder2.adapter.fragment as CategoryFragment).hostActivity,
                    (categoryViewHolder2.adapter.fragment as CategoryFragment).category.attachmentInfo.webShellNavigationPath
                )
            }

            // Clicking anywhere on the row flips the switch; toggleView must be a SwitchCompat for
            // the cast.
            19 -> ((target as ReportDetailViewHolder).toggleView as SwitchCompat).toggle()
            20 -> {
                val potentialViewHolder = target as PotentialViewHolder
                val reportSectionAdapter = potentialViewHolder.owner
                // Same dialog pattern as kind 14, but themed from the clicked view's context;
                // GradeListAdapter also receives the holder's current potential.
                val inflate2 = reportSectionAdapter.owner.layoutInflater.inflate(
                    R.layout.dialog_item_list, null as ViewGroup?, false
                )
                val recyclerView2 = inflate2.findViewById<RecyclerView>(R.id.recycler_view)!!
                val dialog2 = Dialog(
                    ContextThemeWrapper(
                        view.context, R.style.AlertDialogCustom
                    )
                )
                recyclerView2.setAdapter(
                    GradeListAdapter(
                        reportSectionAdapter,
                        dialog2,
                        potentialViewHolder.potential
                    )
                )
                dialog2.window!!.requestFeature(1)
                dialog2.setContentView(inflate2)
                dialog2.setCanceledOnTouchOutside(true)
                dialog2.show()
            }

            21 -> {
                // OptionListAdapter is app.eventlist.ReportSectionAdapter under an import alias,
                // while the owner here is the fragment package's ReportSectionAdapter. The two
                // types share a simple name, so each reference must keep its own import.
                val reportSectionAdapterItemViewHolder =
                    (target as ItemViewHolder).owner as ReportSectionAdapter
                val inflate3 = reportSectionAdapterItemViewHolder.owner.layoutInflater.inflate(
                    R.layout.dialog_item_list, null as ViewGroup?, false
                )
                val recyclerView3 = inflate3.findViewById<RecyclerView>(R.id.recycler_view)!!
                val dialog3 = Dialog(
                    ContextThemeWrapper(
                        view.context, R.style.AlertDialogCustom
                    )
                )
                recyclerView3.setAdapter(
                    OptionListAdapter(
                        reportSectionAdapterItemViewHolder,
                        dialog3
                    )
                )
                dialog3.window!!.requestFeature(1)
                dialog3.setContentView(inflate3)
                dialog3.setCanceledOnTouchOutside(true)
                dialog3.show()
            }

            22 -> {
                // The holder's adapter must be a DetailsAdapter whose host is a
                // PresentationDetailFragment; that fragment's presentationLink is passed to
                // startLogin as the path.
                val presentationDetailFragment =
                    ((target as HeaderViewHolder).adapter as DetailsAdapter).host as PresentationDetailFragment
                SportsOneUrlResolver.startLogin(
                    presentationDetailFragment.account,
                    presentationDetailFragment.hostActivity,
                    presentationDetailFragment.presentationLink
                )
            }

            23 -> (target as ShortlistGroupsFragment).saveShortlist()
            24 -> {
                val playerFavoriteFragment = target as PlayerFavoriteFragment
                // The position is read before the flag changes so the same row is refreshed. The
                // flag is flipped in place on selectedPlayer, which must not be null. In edit mode
                // only the edit states are updated and nothing is saved here; outside edit mode
                // the shortlist is saved at once, as kind 23 does.
                val position = playerFavoriteFragment.bindingAdapterPosition
                playerFavoriteFragment.selectedPlayer!!.isFavorite =
                    !playerFavoriteFragment.selectedPlayer!!.isFavorite
                val favoriteAdapter = playerFavoriteFragment.adapter
                favoriteAdapter.notifyItemChanged(position)
                val shortlistGroupsFragment = favoriteAdapter.fragment
                if (shortlistGroupsFragment.editing) {
                    shortlistGroupsFragment.updateEditStates()
                } else {
                    shortlistGroupsFragment.saveShortlist()
                }
            }

            25 -> {
                val lineupPlayerViewHolder4 = target as LineupPlayerHolder
                val controller = lineupPlayerViewHolder4.navigator
                // A holder without a navigator ignores the click. longClickTag and rowTag are the
                // same values that kind 5 of ItemLongClickListener uses for its report lookup.
                if (controller != null) {
                    controller.showPlayerInfo(
                        lineupPlayerViewHolder4.lineupPlayer,
                        lineupPlayerViewHolder4.longClickTag,
                        lineupPlayerViewHolder4.rowTag
                    )
                }
            }

            26 -> {
                val scoutingRequestPlayerHolder =
                    target as ScoutingRequestPlayerHolder
                val controller2 = scoutingRequestPlayerHolder.navigator
                // Same null-navigator rule as kind 25, passing reportKey and fallbackKey as the
                // two extra arguments.
                if (controller2 != null) {
                    controller2.showPlayerInfo(
                        scoutingRequestPlayerHolder.player,
                        scoutingRequestPlayerHolder.reportKey,
                        scoutingRequestPlayerHolder.fallbackKey
                    )
                }
            }

            27 -> {
                val playerViewHolder = target as TeamPlayerViewHolder
                val listener = playerViewHolder.listener
                if (listener != null) {
                    // Passes null for both extra arguments, unlike kinds 25 and 26.
                    listener.showPlayerInfo(
                        playerViewHolder.player, null, null
                    )
                }
            }

            else -> {
                // Every kind not matched above lands here, so target is cast to SearchFieldHolder.
                // The text is cleared in place before onSearchCleared runs; with no search field
                // bound, nothing happens and the callback is not called.
                val searchFieldHolder = target as SearchFieldHolder
                val searchField = searchFieldHolder.searchField
                if (searchField != null) {
                    val text = searchField.text
                    if (text != null) {
                        text.clear()
                    }
                    searchFieldHolder.onSearchCleared()
                }
            }
        }
    }
}
