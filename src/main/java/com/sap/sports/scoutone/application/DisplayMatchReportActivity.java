/*
 * Shows one stored match report, picked by report id from the reports loaded for a match id, in a
 * RecyclerView whose rows are indexed into home-team, away-team and match chapters. validateState
 * reads the required intent extras and loads the report, throwing FinishException if either id or
 * the report is missing. onCreate then builds the adapter and sets the title. onStart and matching
 * broadcasts call refreshReport, which reloads the report and rebuilds the adapter's row maps.
 * setTitle and setImage write into the action bar views that setupActionBar looks up, so those
 * views must exist before either is called.
 */
package com.sap.sports.scoutone.application;

import com.sap.sports.scoutone.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.competition.parse.CompetitionHeader;
import app.lineup.RequestCache;
import app.scouting.report.MatchReportRef;
import com.sap.sports.scoutone.application.ex.FinishException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.ReportViewCallbacks;
import com.sap.sports.scoutone.match.MatchItem;
import com.sap.sports.scoutone.matchreport.MatchReport;
import com.sap.sports.scoutone.request.ScoutingRequest;
import app.util.comparator.ConfigurationAccessor;
import app.util.comparator.RemoteDataLoader;
import app.persistence.sync.PersistenceViewHelper;
import logging.AppLog;

import java.util.HashSet;
import java.util.List;

public class DisplayMatchReportActivity extends BaseAccountActivity implements ReportViewCallbacks {

	public static final int[] layoutIds = new int[]{
			2131492902, 2131493124};

	// arguments params
	public MatchReport					matchReport;
	/**
	 * Required. Both validateState and refreshReport use it to pick the report out of the list
	 * loaded for matchId.
	 */
	public String						matchReportId;
	/**
	 * Optional intent extra. When it is null, refreshReport needs a cached scouting request for
	 * the match, or it finishes the screen.
	 */
	public MatchItem					matchItem;

	// used fields
	public ImageView					headerImage;
	/**
	 * Looked up by setupActionBar; every title change goes through it.
	 */
	public TextView					titleText;

	public String						competitionName;
	/**
	 * Key for loading the match's reports, and the filter applied to MatchReport broadcasts.
	 */
	public String						matchId;
	/**
	 * Fetched again on every refresh and may be null, which is allowed only while matchItem is
	 * set.
	 */
	public ScoutingRequest				scoutingRequest;
	/**
	 * Created in onCreate. refreshReport writes the adapter's row maps and count directly and then
	 * notifies it.
	 */
	public MatchReportAdapter			adapter;

	@Override
	public final void setTitle(final String title) {
		// The text is set first; a null title then hides the view instead of showing an empty
		// line.
		this.titleText.setText(title);
		this.titleText.setVisibility(title == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public final void showTitle(final String title) {
		setTitle(title);
	}

	@Override
	public final void showProgress(int messageRes) {
		// Progress has no separate view here, so the resolved message string replaces the title.
		setTitle(getString(messageRes));
	}

	@Override
	public final void setImage(Bitmap bitmap) {
		this.headerImage.setImageBitmap(bitmap);
		this.headerImage.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public final void onBroadcast(Intent intent) {
		super.onBroadcast(intent);
		// Broadcasts for a different account are ignored.
		if (!matchesAccount(intent)) {
			return;
		}

		// After the account check, only intents that PersistenceViewHelper.matchesReason accepts for 231 get
		// through.
		if (!PersistenceViewHelper.isReasonInMask(231, intent)) {
			return;
		}

		// A MatchReport broadcast without a matchId is treated as relevant to every match; one
		// with a matchId refreshes only when it equals this screen's match.
		if ("MatchReport".equals(intent.getAction())) {
			String matchIdFromIntent = intent.getStringExtra("matchId");
			// accept intents without matchId or for the current match
			if ((matchIdFromIntent == null) || matchIdFromIntent.equals(this.matchId))
				refreshReport();
			return;
		}

		// A Configuration change also refreshes, because refreshReport reads the category rating
		// system from the configuration.
		if ("Configuration".equals(intent.getAction())) {
			refreshReport();
		}

	}

	@Override
	public final HashSet<String> createReceiverActions() {
		// Adds the two actions that onBroadcast handles to the base class's set.
		HashSet<String> actions = super.createReceiverActions();
		actions.add("MatchReport");
		actions.add("Configuration");
		return actions;

	}

	@Override
	public final void setupViews() {
		setContentView(2131493071);
	}

	@Override
	public final void setupActionBar() {
		// custom action bar title layout
		View view = this.getLayoutInflater().inflate(2131492893, null);
		// The view was inflated without a parent, so these match-parent params are what make it
		// fill the action bar.
		androidx.appcompat.app.ActionBar.LayoutParams lp =
			new androidx.appcompat.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.actionBar.setCustomView(view, lp);

		// The image and title views are looked up in the view the action bar now holds.
		View vv = this.actionBar.getCustomView();
		this.headerImage = (ImageView) vv.findViewById(R.id.customActionBarImageView);
		this.titleText = (TextView) vv.findViewById(R.id.customActionBarTitleTextView);

		this.actionBar.setDisplayHomeAsUpEnabled(false);
		this.actionBar.show();
		this.actionBar.setDisplayShowTitleEnabled(false);
		this.actionBar.setDisplayShowCustomEnabled(true);
	}

	@Override
	public final void validateState() throws FinishException, RestartAppException {
		super.validateState();

		Intent intent = this.getIntent();

		// A missing report id ends the screen at once; matchId is then checked the same way.
		String extraReportId = intent.getStringExtra("matchReportId");
		if (extraReportId != null) {
			this.matchReportId = extraReportId;
		} else {
			throw new FinishException("Emergency exit: called without reportId", this.getClass(), this);
		}

		this.matchId = intent.getStringExtra("matchId");
		if (this.matchId == null) {
			throw new FinishException("Emergency exit: called without match Id", this.getClass(), this);

		}

		// The match item is optional and only drives the competition name. Its competitionId is
		// passed to findCompetition, whose result is used directly.
		this.matchItem = (MatchItem) intent.getSerializableExtra("eventOrMatchItem");
		if (this.matchItem != null) {
			this.competitionName = CompetitionHeader.forAccount(this.account).findCompetition(
				this.matchItem.competitionId).getName();
		}

		// Linear search of the match's reports; the first entry whose id equals matchReportId
		// wins, and a null list counts as not found.
		List<MatchReport> list = (List<MatchReport>) MatchReportRef.obtain(this.account, this.matchId).load();

		MatchReport report = null;
		if (list != null) {
			for (MatchReport item : list) {
				if (this.matchReportId.equals(item.matchReportId)) {
					report = item;
					break;
				}
			}
		}

		this.matchReport = report;

		// The screen cannot run without the report, so validation fails here rather than in
		// onCreate.
		if (this.matchReport == null) {
			throw new FinishException("Emergency exit: report for display not found", this.getClass(), this);
		}
	}

	@Override
	public final void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		RecyclerView list = (RecyclerView) findViewById(R.id.reportsList);
		// The adapter is stored in the field and attached to the list in a single step.
		list.setAdapter((this.adapter = new MatchReportAdapter(this)));

		// The scenario name is shown until a refresh. setImage(null) hides the header image.
		setTitle(this.matchReport.scenarioName);
		setImage(null);

		// Queues a RemoteDataLoader for this account with no callback object.
		new RemoteDataLoader(this.account, null).enqueue((byte) 4);

	}

	@Override
	public final void onStart() {
		super.onStart();
		// Runs on every start, so changes saved while the screen was stopped appear when it
		// returns.
		refreshReport();
	}

	/**
	 * Reloads the report and rebuilds the adapter rows. Each chapter takes one header row in
	 * ratedRows, followed by the rows indexChapterCategories assigns for it.
	 */
	public final void refreshReport() {
		final List<MatchReport> list = (List<MatchReport>) MatchReportRef.obtain(this.account, this.matchId).load();

		MatchReport report = null;
		if (list != null) {
			for (MatchReport item : list) {
				if (this.matchReportId.equals(item.matchReportId)) {
					report = item;
					break;
				}
			}
		}

		// A report missing from the reload keeps the previous one. The screen finishes only if it
		// never had one.
		if (report != null) {
			this.matchReport = report;
		}

		if (this.matchReport == null) {
			AppLog.logErrorMessage("Emergency exit: report is null", this.getClass());

			finish();

			return;
		}

		// get the scouting request (if it still exists) for this match
		this.scoutingRequest = RequestCache.fromDatabase(this.account).findRequestById(this.matchId);

		// Finishes when neither the intent's match item nor a cached scouting request describes
		// the match.
		if (this.matchItem == null && this.scoutingRequest == null) {
			AppLog.logErrorMessage("Emergency exit: required match not existing", this.getClass());

			finish();

			return;
		}

		// rebuild the adapter sections: home team, away team and match chapter
		MatchReportAdapter reportAdapter = this.adapter;
		DisplayMatchReportActivity activity = reportAdapter.activity;
		// A missing rating system is only logged; the chapter rows below are still built.
		if ((reportAdapter.ratingSystem = ConfigurationAccessor.obtain(activity.account).getMatchReportCategoryRatingSystem()) == null) {
			AppLog.logErrorMessage(
				"no match category rating system for display of match report categories exists -> IGNORE DISPLAY",
				MatchReportAdapter.class);
		}
		// Fresh maps, so positions from a previous refresh cannot survive a rebuild with fewer
		// rows.
		reportAdapter.categoryByPosition = new SparseArray<>();
		reportAdapter.ratedRows = new SparseArray<>();
		// Rows 0 and 1 come before the first chapter. Example: if indexChapterCategories returns 3
		// for the home chapter, the home row sits at 2, itemCount goes 3 then 6, and the away row
		// is put at 6.
		reportAdapter.itemCount = 2;
		reportAdapter.ratedRows.put(2, activity.matchReport.homeTeamChapter);
		reportAdapter.itemCount++;
		reportAdapter.itemCount += reportAdapter.indexChapterCategories(reportAdapter.itemCount,
			activity.matchReport.homeTeamChapter);
		reportAdapter.ratedRows.put(reportAdapter.itemCount, activity.matchReport.awayTeamChapter);
		reportAdapter.itemCount++;
		reportAdapter.itemCount += reportAdapter.indexChapterCategories(reportAdapter.itemCount,
			activity.matchReport.awayTeamChapter);
		reportAdapter.ratedRows.put(reportAdapter.itemCount, activity.matchReport.matchChapter);
		reportAdapter.itemCount++;
		reportAdapter.itemCount += reportAdapter.indexChapterCategories(reportAdapter.itemCount,
			activity.matchReport.matchChapter);

		// The row maps were replaced wholesale, so the whole data set is reported as changed.
		this.adapter.notifyDataSetChanged();
	}

}
