/*
 * Binds the two team chapter rows of the match overview: even positions show the home team and odd
 * positions the away team. The title and picture id come from the scouting request when the host
 * has one, otherwise from the match item. bind runs the parent binding through the overridden
 * getChapter and getTitle, then sets the team icon and loads the picture.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;

import app.account2.AccountManager2;
import app.eventlist.PictureLoader;
import app.ui.interop.ViewUtils;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.matchreport.ReportChapter;

public final class TeamReportChapterViewHolder extends ReportChapterViewHolder {

	public final AccountManager2 pictureView;
	public final ReportAdapter fragment2;

	public TeamReportChapterViewHolder(ReportAdapter fragment, View itemView) {
		super(fragment, itemView);
		this.fragment2 = fragment;
		pictureView = new AccountManager2(itemView.findViewById(R.id.team_icon));
	}

	/** {@inheritDoc} */
	@Override
	public void bind(int position) {
		super.bind(position);
		// Position 2 reads the home picture id and position 3 the away id; with a null scouting
		// request it falls back to matchItem, which is then used without a null check.
		String id = position % 2 == 0 ? ((MatchReportFragment) this.fragment2.host).scoutingRequest != null
				? ((MatchReportFragment) this.fragment2.host).scoutingRequest.homeTeamPictureId
				: ((MatchReportFragment) this.fragment2.host).matchItem.homeTeamPictureId
				: ((MatchReportFragment) this.fragment2.host).scoutingRequest != null
						? ((MatchReportFragment) this.fragment2.host).scoutingRequest.awayTeamPictureId
						: ((MatchReportFragment) this.fragment2.host).matchItem.awayTeamPictureId;
		// The flag is true when the id is null or the account's profileCache does not contain it,
		// and setIconOrClear receives it together with ic_logo.
		boolean isTeamIconAvailable = id == null || !((MatchReportFragment) this.fragment2.host).account.profileCache
				.contains(id);
		ViewUtils.setIconOrClear(pictureView, isTeamIconAvailable, R.drawable.ic_logo);
		// Loading is requested even when id is null.
		PictureLoader.load(((MatchReportFragment) this.fragment2.host).account, id, pictureView);
	}

	@Override
	public String getTitle(int position) {
		String title = position % 2 == 0 ? ((MatchReportFragment) this.fragment2.host).scoutingRequest != null
				? ((MatchReportFragment) this.fragment2.host).scoutingRequest.homeTeamName
				: ((MatchReportFragment) this.fragment2.host).matchItem.homeTeamName
				: ((MatchReportFragment) this.fragment2.host).scoutingRequest != null
						? ((MatchReportFragment) this.fragment2.host).scoutingRequest.awayTeamName
						: ((MatchReportFragment) this.fragment2.host).matchItem.awayTeamName;
		return title;
	}

	@Override
	public ReportChapter getChapter(int position) {
		// Uses the same parity rule as the title: the home chapter at even positions, the away
		// chapter at odd ones.
		return position % 2 == 0 ? ((MatchReportFragment) this.fragment2.host).matchReport.homeTeamChapter
				: ((MatchReportFragment) this.fragment2.host).matchReport.awayTeamChapter;
	}

}
