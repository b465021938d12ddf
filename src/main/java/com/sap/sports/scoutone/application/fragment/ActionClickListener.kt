/*
 * Handles clicks for several screens through one listener, choosing the action from the kind fixed
 * at construction. Each branch casts owner to the type its kind expects and reads the needed state
 * from it at click time, so the listener keeps no state between clicks. Depending on kind, a click
 * shows a warning or confirmation dialog, opens a player or match report, switches the shortlist
 * into edit mode, starts a web-shell login or collapses a toolbar action view. Where a dialog is
 * shown, its buttons hand this listener or the holder on to ReportActionListener or
 * ActionDispatcher, which carry out the follow-up step.
 */
package com.sap.sports.scoutone.application.fragment

import android.app.Dialog
import android.view.ContextThemeWrapper
import android.view.View
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.account.SportsOneUrlResolver
import app.eventlist.ActionDispatcher
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.ReportDetailViewHolder
import com.sap.sports.scoutone.request.ScoutingRequest
import com.sap.sports.scoutone.configuration.MatchReportScenario
import events.PlayerViewHolder
import reports.PlayerReportItem

/**
 * kind picks how owner is cast: 0 PlayerReportsFragment, 1 PlayerViewHolder, 2
 * MatchReportFragment, 3 ShortlistGroupsFragment, 5 and 6 ReportDetailViewHolder, anything else Toolbar. A mismatched pair throws
 * ClassCastException.
 */
class ActionClickListener(@JvmField val kind: Int, @JvmField val owner: Any) : View.OnClickListener {
	/**
	 * The two buttons of a report detail row: action 0 asks before updating the request (kind 5),
	 * any other action opens the web shell (kind 6).
	 */
	constructor(holder: ReportDetailViewHolder, actionId: Int) : this(if (actionId == 0) 5 else 6, holder)

	override fun onClick(v: View) {
		if (kind == 0) {
			val fragment = owner as PlayerReportsFragment
			// The warning appears only for the fragment's own reports that have an event id;
			// otherwise the report opens at once with the view model's event id and type, which
			// may be null.
			if (fragment.isMine && fragment.viewModel!!.eventId != null) {
				// The dialog is themed by wrapping the host activity, so the fragment must be
				// attached to an activity when the click arrives.
				val builder = MaterialAlertDialogBuilder(ContextThemeWrapper(fragment.hostActivity, R.style.base_app_theme))
				builder.setTitle(R.string.str_warning)
				builder.setMessage(R.string.str_report_warning)
				// Both buttons get this same listener, told apart only by the action number 0 or 1
				// passed to ReportActionListener.
				builder.setPositiveButton(R.string.str_btn_create, ReportActionListener(this, 0))
				builder.setNegativeButton(R.string.str_btn_edit, ReportActionListener(this, 1))
				builder.setCancelable(true)
				builder.show()
			} else {
				val eventInfo = fragment.viewModel!!
				fragment.showPlayerReport(fragment.player, eventInfo.eventId, eventInfo.eventType)
			}
		} else if (kind == 1) {
			// The holder's item must be a PlayerReportItem, or this throws ClassCastException; a
			// null fragment or player makes the click do nothing.
			val droidFeedFragment = (owner as PlayerViewHolder).item as PlayerReportItem
			val reportsFragment = droidFeedFragment.fragment
			if (reportsFragment != null) {
				val player = droidFeedFragment.player
				if (player != null) {
					reportsFragment.showPlayerReport(player, droidFeedFragment.eventId, droidFeedFragment.reportKey)
				}
			}
		} else if (kind == 2) {
			val fragment = owner as MatchReportFragment2
			if (fragment.canCreateReport()) {
				// A single scenario creates the report at once; any other count, including zero,
				// opens the chooser dialog instead.
				if (fragment.scenarios.size == 1) {
					val selected = fragment.scenarios[0] as MatchReportScenario
					// eventId must be set here, or the !! throws.
					val match1: String = fragment.eventInfo.eventId!!
					fragment.createReport(selected, match1, fragment.eventInfo.scenarioKey)
				} else {
					val shortlistItemView = fragment.layoutInflater.inflate(R.layout.v_list_dialog, null, false)
					val rv1 = shortlistItemView.findViewById<RecyclerView>(R.id.rv)
					val shortlistDialog = Dialog(ContextThemeWrapper(fragment.hostActivity, R.style.base_app_theme))
					rv1!!.adapter = ShortlistAdapter(fragment, shortlistDialog, fragment.scenarios)
					// requestFeature has to run before setContentView, or Android throws because
					// the content has already been added.
					shortlistDialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
					shortlistDialog.setContentView(shortlistItemView)
					shortlistDialog.setCanceledOnTouchOutside(true)
					shortlistDialog.show()
				}
			}
		} else if (kind == 3) {
			val fragment = owner as ShortlistGroupsFragment
			// editing is set first because refreshSaveState and updateEditStates below read it.
			fragment.editing = true
			fragment.listAdapter!!.editMode = true
			// Attaching the touch helper turns on its gesture handling for the list only while
			// editing.
			fragment.touchHelper!!.attachToRecyclerView(fragment.recyclerView)
			fragment.refreshSaveState()
			fragment.updateEditStates()
			// notifyDataSetChanged rebinds every row so that each one picks up the adapter-wide
			// editMode.
			fragment.listAdapter!!.notifyDataSetChanged()
		} else if (kind == 5) {
			val holder = owner as ReportDetailViewHolder
			// The holder's owner must be a DetailsAdapter hosted by a CreateRequestFragment, or
			// the casts throw.
			val fragment = (holder.owner as DetailsAdapter).host as CreateRequestFragment
			val builder = MaterialAlertDialogBuilder(ContextThemeWrapper(fragment.activity, 2131951910))
			builder.setTitle(2131886593)
			builder.setMessage(2131886592)
			// A null listener means this button only closes the dialog.
			builder.setNegativeButton(2131886159, null)
			// Only the positive button continues, handing the holder to ActionDispatcher with kind
			// 5.
			builder.setPositiveButton(2131886167, ActionDispatcher(5, holder))
			builder.setCancelable(true)
			builder.show()
		} else if (kind == 6) {
			val holder = owner as ReportDetailViewHolder
			val fragment = (holder.owner as DetailsAdapter).host as CreateRequestFragment
			// requestData and its attachmentInfo must be non-null here, or this throws.
			val path = (fragment.viewModel!!.requestData.value as ScoutingRequest).attachmentInfo.webShellNavigationPath
			// Kind 4 and any other unlisted kind fall through to the toolbar branch below.
			SportsOneUrlResolver.startLogin(fragment.account, fragment.activity, path)
		} else {
			(owner as Toolbar).collapseActionView()
		}
	}

}
