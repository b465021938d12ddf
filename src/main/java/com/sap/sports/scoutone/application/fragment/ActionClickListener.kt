package com.sap.sports.scoutone.application.fragment

import android.app.Dialog
import android.view.ContextThemeWrapper
import android.view.View
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.configuration.MatchReportScenario
import events.PlayerViewHolder
import reports.PlayerReportItem

/**
 * kind picks how owner is cast: 0 PlayerReportsFragment, 1 PlayerViewHolder, 2
 * MatchReportFragment, 3 ShortlistGroupsFragment, anything else Toolbar. A mismatched pair throws
 * ClassCastException.
 */
class ActionClickListener(val kind: Int, val owner: Any) : View.OnClickListener {
	override fun onClick(v: View) {
		if (kind == 0) {
			val fragment = owner as PlayerReportsFragment
			// For the user's own report on an event, asks whether to create or edit (options 0 and
			// 1). Otherwise the report opens directly.
			if (fragment.isMine && fragment.eventInfo.eventId != null) {
				val builder = F1.e_2(ContextThemeWrapper(fragment.hostActivity, R.style.base_app_theme))
				builder.i(R.string.str_warning)
				builder.e(R.string.str_report_warning)
				builder.g(R.string.str_btn_create, ReportOptionListener(this, 0))
				builder.f(R.string.str_btn_edit, ReportOptionListener(this, 1))
				(builder.f as h.h_2).l = true
				builder.j()
			} else {
				val eventInfo = fragment.eventInfo
				fragment.showPlayerReport(fragment.player, eventInfo.eventId, eventInfo.reportKey)
			}
		} else if (kind == 1) {
			val droidFeedFragment = (owner as PlayerViewHolder).item as PlayerReportItem
			val reportsFragment = droidFeedFragment.fragment
			// Does nothing if the item has no fragment or no player.
			if (reportsFragment != null) {
				val player = droidFeedFragment.player
				if (player != null) {
					reportsFragment.showPlayerReport(player, droidFeedFragment.eventId, droidFeedFragment.reportKey)
				}
			}
		} else if (kind == 2) {
			val fragment = owner as MatchReportFragment
			if (fragment.canCreateReport()) {
				// A single scenario skips the picker. eventId must be set here or !! throws.
				if (fragment.scenarios.size == 1) {
					val selected = fragment.scenarios[0] as MatchReportScenario
					val match1: String = fragment.eventInfo.eventId!!
					fragment.createReport(selected, match1, fragment.eventInfo.scenarioKey)
				} else {
					val shortlistItemView = fragment.layoutInflater.inflate(R.layout.v_list_dialog, null, false)
					val rv1 = shortlistItemView.findViewById<RecyclerView>(R.id.rv)
					val shortlistDialog = Dialog(ContextThemeWrapper(fragment.hostActivity, R.style.base_app_theme))
					rv1.adapter = ShortlistAdapter(fragment, shortlistDialog, fragment.scenarios)
					// Must come before setContentView, because Android rejects requestFeature once
					// content is added.
					shortlistDialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
					shortlistDialog.setContentView(shortlistItemView)
					shortlistDialog.setCanceledOnTouchOutside(true)
					shortlistDialog.show()
				}
			}
		} else if (kind == 3) {
			val fragment = owner as ShortlistGroupsFragment
			// editing is set first because the delete toggle below reads it.
			fragment.editing = true
			fragment.listAdapter!!.editMode = true
			fragment.touchHelper!!.i(fragment.recyclerView)
			fragment.editToggle.b(false)
			fragment.deleteToggle.b(fragment.editing)
			fragment.listAdapter!!.d()
			fragment.onEditStarted(this)
		} else {
			(owner as Toolbar).collapseActionView()
		}
	}

}
