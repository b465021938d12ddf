/*
 * Shows one scouting report for a player: the categories and subcategories that carry a rating or
 * a comment, with the player's name and picture in a custom action bar. validateState accepts
 * either a full report or a report id, and either a player or a player id, and finishes when
 * either id stays unknown. onStart calls loadPlayer. If the detailed player is cached, loadPlayer
 * moves on to loadReportData; if not, it queues player and report loads and shows a spinner.
 * Broadcasts for the same player clear the loading flags and repeat these steps. loadReportData
 * collects the rating system, permission codes, sports type and lineup positions, finds the report
 * in the player's report cache and refills the adapter's items in place.
 */
package com.sap.sports.scoutone.application;

import com.sap.sports.scoutone.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.BackendClient;
import app.eventlist.PictureLoader;
import app.eventlist.ReportSectionAdapter;
import app.lineup.RequestCache;
import app.minolor.ServerRequest;
import app.report.list.ReportCache;
import app.scouting.report.ScoutReportLoader;
import app.sportstype.SportsTypePersistable;
import app.persistence.BaseListFilter;
import app.ui.interop.ViewUtils;
import com.sap.sports.scoutone.api.VersionInfo;
import com.sap.sports.scoutone.application.ex.FinishException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.PlayerReportsFragment;
import com.sap.sports.scoutone.application.fragment.base.ReportViewCallbacks;
import com.sap.sports.scoutone.attachment.AttachmentInfo;
import com.sap.sports.scoutone.configuration.Category;
import com.sap.sports.scoutone.configuration.Configuration;
import com.sap.sports.scoutone.configuration.CustomPermissionCode;
import com.sap.sports.scoutone.configuration.RatingSystem;
import com.sap.sports.scoutone.person.DetailedPlayerCacheKey;
import com.sap.sports.scoutone.person.Person;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.report.ScoutingReport;
import com.sap.sports.scoutone.sportstype.ExactPosition;
import com.sap.sports.scoutone.sportstype.Position;
import com.sap.sports.scoutone.sportstype.SportsType;
import com.sap.sports.scoutone.util.IconManager;
import app.util.comparator.ConfigurationAccessor;
import app.util.comparator.RemoteDataLoader;
import app.persistence.sync.PersistenceViewHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DisplayReportActivity extends BaseAccountActivity implements ReportViewCallbacks {

	public static final int[] layoutIdsShort = new int[]{
			2131492946,
			2131492906,
			2131493069,
			2131492906};
	public static final int[] layoutIdsLong = new int[]{
			2131492946,
			2131492906,
			2131493069,
			2131492906,
			2131493084,
			2131492906};

	/**
	 * Comes from the intent or from the player's report cache. A forced reload replaces it only
	 * when the cache holds a report with the same id.
	 */
	public ScoutingReport		scoutingReport;
	public String				reportId;
	public String				playerId;
	public Player				player;

	// used fields
	public Position			lineupPosition;
	public ExactPosition		lineupExactPosition;

	public TextView			titleText;
	public ImageView			headerImage;
	/**
	 * Together with playerLoading, drives the spinner through updateLoadingVisibility.
	 */
	public boolean				reportLoading;
	public boolean				playerLoading;
	/**
	 * Built by loadReportData as a flat list of every code in the configuration's map. It stays
	 * unchanged when no configuration is available.
	 */
	public ArrayList<CustomPermissionCode> permissionCodes;
	public SportsType			sportsType;
	public ProgressBar			loadingBar;
	public ReportSectionAdapter	adapter;
	public RatingSystem		ratingSystem;

	/**
	 * Starts with no lineup positions and no pending loads, so the spinner stays hidden until
	 * loadPlayer finds the player missing.
	 */
	public DisplayReportActivity() {
		this.lineupPosition = null;
		this.lineupExactPosition = null;

		this.reportLoading = false;
		this.playerLoading = false;
	}

	@Override
	public final void setTitle(final String title) {
		this.titleText.setText(title);
		this.titleText.setVisibility(title == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public final void showTitle(final String title) {
		setTitle(title);
	}

	@Override
	public final void showProgress(int messageRes) {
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
		if (!PersistenceViewHelper.isReasonInMask(231, intent)) {
			return;
		}

		// A report update for this player clears the report flag and forces the report to be
		// looked up again from the cache.
		if ("Report".equals(intent.getAction())) {
			String incomingPlayerId = intent.getStringExtra("personId");
			if (incomingPlayerId != null && incomingPlayerId.equals(this.playerId)) {
				// refresh report
				this.reportLoading = false;
				this.updateLoadingVisibility();
				// now we set the correct (updated) report
				loadReportData(Boolean.TRUE);
			}
			return;
		}

		if ("Configuration".equals(intent.getAction())) {
			// The configuration supplies the rating system and permission codes, so a change
			// forces a full reload.
			loadReportData(Boolean.TRUE);
			return;
		}

		// When the detailed player arrives, loadPlayer runs again. Because player is then taken
		// from the cache, the title, picture and report data follow.
		if ("DetailedPlayer".equals(intent.getAction())) {
			String incomingPlayerId = intent.getStringExtra("personId");
			if (incomingPlayerId != null && incomingPlayerId.equals(this.playerId)) {
				this.playerLoading = false;
				this.updateLoadingVisibility();
				// since reportData heavily depends on player data, prepare this ...
				loadPlayer();
			}
		}
	}

	@Override
	public final HashSet<String> createReceiverActions() {
		// Adds the three actions that onBroadcast handles to the base class's set.
		HashSet<String> actions = super.createReceiverActions();

		actions.add("Report");
		actions.add("Configuration");
		actions.add("DetailedPlayer");
		return actions;
	}

	@Override
	public final void setupViews() {
		setContentView(2131493073);
	}

	@Override
	public final void setupActionBar() {
		// custom action bar title layout
		View view = this.getLayoutInflater().inflate(2131492893, null);
		androidx.appcompat.app.ActionBar.LayoutParams lp =
			new androidx.appcompat.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.actionBar.setCustomView(view, lp);

		View v = this.actionBar.getCustomView();
		this.headerImage = (ImageView) v.findViewById(R.id.customActionBarImageView);
		this.titleText = (TextView) v.findViewById(R.id.customActionBarTitleTextView);

		this.actionBar.setDisplayHomeAsUpEnabled(false);
		this.actionBar.show();
		this.actionBar.setDisplayShowTitleEnabled(false);
		this.actionBar.setDisplayShowCustomEnabled(true);
	}

	@Override
	public final void validateState() throws FinishException, RestartAppException {
		super.validateState();

		Intent intent = this.getIntent();
		// either the report or a reportId must be in the call
		this.scoutingReport = (ScoutingReport) intent.getSerializableExtra("scoutingReport");
		// A full report supplies both the report id and a first player id.
		if (this.scoutingReport != null) {
			this.reportId = this.scoutingReport.reportId;
			this.playerId = this.scoutingReport.playerId;
		} else {
			this.reportId = intent.getStringExtra("reportId");
		}

		if (this.reportId == null) {
			throw new FinishException(
				"Emergency exit: called without report or reportId", this.getClass(), this);
		}

		// A player object in the intent overrides the report's player id. The playerId extra is
		// read only when neither source gave one.
		this.player = (Player) intent.getSerializableExtra("player");
		if (this.player != null) {
			this.playerId = this.player.personId;
		} else if (this.playerId == null) {
			this.playerId = intent.getStringExtra("playerId");
		}

		if (this.playerId == null) {
			throw new FinishException(
				"Emergency exit: called without player or playerId", this.getClass(), this);
		}
	}

	@Override
	public final void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// Must be found before updateLoadingVisibility can run, which first happens when
		// loadPlayer runs on start.
		this.loadingBar = (ProgressBar) this.findViewById(R.id.progressbar);

		RecyclerView list = this.findViewById(R.id.reportsList);
		this.adapter = new ReportSectionAdapter(this);
		list.setAdapter(this.adapter);

		// Queues a RemoteDataLoader for this account with no callback object.
		new RemoteDataLoader(this.account, null).enqueue((byte) 3);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(2131623941, menu);
		MenuItem item = menu.findItem(R.id.showWebLoginPage);
		// The attachment item shows only when the report known at menu creation has attachment
		// info.
		item.setVisible(this.scoutingReport != null && this.scoutingReport.attachmentInfo != null);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.showWebLoginPage) {
			// Without a navigation path the item does nothing but is still reported as handled.
			AttachmentInfo attachmentInfo = this.scoutingReport.attachmentInfo;
			if (attachmentInfo != null && attachmentInfo.getWebShellNavigationPath() != null) {
				BackendClient.startLogin(this.account, this,
					this.scoutingReport.attachmentInfo.getWebShellNavigationPath());
			}

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Runs on every start, so a player or report cached while the screen was stopped is picked
		// up.
		loadPlayer();
	}

	/**
	 * Changes visibility only between GONE and VISIBLE. If the bar is INVISIBLE, it is left as it
	 * is whatever the flags say.
	 */
	public final void updateLoadingVisibility() {
		int loadingVisibility = this.loadingBar.getVisibility();
		if (this.playerLoading || this.reportLoading) {
			// show loading spinner if needed
			if (loadingVisibility == View.GONE) {
				this.loadingBar.setVisibility(View.VISIBLE);
			}
		}
		// hide loading spinner when nothing is loading any more
		else if (loadingVisibility == View.VISIBLE && !(this.playerLoading || this.reportLoading)) {
			this.loadingBar.setVisibility(View.GONE);
		}
	}

	/**
	 * The cache is read only while no player is held, so a player passed in the intent is never
	 * replaced here.
	 */
	public final void loadPlayer() {
		if (this.player == null) {
			this.player = (Player) DetailedPlayerCacheKey.getCached(this.account, this.playerId).get();
		}

		Person person = this.player;
		if (person == null) {
			// Both flags are set because report data depends on the player. Each flag is cleared
			// later by its own broadcast.
			this.reportLoading = true;
			this.playerLoading = true;
			this.updateLoadingVisibility();
			new ServerRequest(this.account, this.playerId).enqueue((byte) 4);
			new ScoutReportLoader(this.account, this.playerId, (PlayerReportsFragment) null).enqueue((byte) 4);
		} else {
			this.setTitle(person.getFullName());
			PictureLoader.load(this.account, this.player.pictureId, ViewUtils.getIconBitmap(IconManager.ICON.MASK),
				this, true);
			// Not forced, so a report passed in the intent is kept rather than looked up again.
			this.loadReportData(Boolean.FALSE);
		}
	}

	/**
	 * forceReload TRUE looks the report up in the cache even when one is held. FALSE does so only
	 * when none is held, and may queue a report sync if nothing is found.
	 */
	public final void loadReportData(Boolean forceReload) {
		Configuration configuration = (Configuration) ConfigurationAccessor.obtain(this.account).get();
		// Without a configuration the rating system becomes null, but permissionCodes keeps its
		// previous list.
		this.ratingSystem = configuration != null ? configuration.potentialRatingSystem : null;

		if (configuration != null) {
			this.permissionCodes = new ArrayList<>();

			Map<String, List<CustomPermissionCode>> permissions = configuration.customPermissionCodes;
			if (permissions != null) {
				for (String customXPathL : permissions.keySet()) {
					List<CustomPermissionCode> currentPermissions = configuration.customPermissionCodes.get(customXPathL);
					if (currentPermissions != null) {
						this.permissionCodes.addAll(currentPermissions);
					}
				}
			}
		}

		this.sportsType = (SportsType) SportsTypePersistable.obtain(this.account).get();

		// update the report object depending on reportId found
		if ((this.scoutingReport == null) || forceReload) {
			// Linear search of the player's cached reports by report id. If no report matches, the
			// current one stays.
			if ((this.playerId != null) && (this.reportId != null)) {
				// now we have a reportId of a report that belongs to the activity player
				final List<ScoutingReport> reports =
					(List<ScoutingReport>) ReportCache.fromCache(this.account, this.playerId).load();
				ScoutingReport currentReport = null;
				if (reports != null) {
					for (ScoutingReport report : reports) {
						if (this.reportId.equals(report.reportId)) {
							currentReport = report;
							break;
						}
					}
				}
				if (currentReport != null) {
					// if a report is found, set the report object
					this.scoutingReport = currentReport;
				}
			}
		}

		// Only an unforced load queues a sync here. The sync's Report broadcast comes back with
		// forceReload TRUE, so a report still missing does not queue another.
		if (this.scoutingReport == null) {
			if (!forceReload && this.playerId != null) {
				// an old or wrong reportId for this player is here
				// start sync to ensure current report data for player.
				new ScoutReportLoader(this.account, this.playerId, (PlayerReportsFragment) null).enqueue((byte) 4);
			}
			return;
		}

		// get the request from the scouting report
		this.scoutingReport.request =
			(this.scoutingReport.entityId == null ? null : RequestCache.fromDatabase(this.account).findRequestById(
				this.scoutingReport.entityId));

		VersionInfo version =
			(VersionInfo) ((BaseListFilter) PersistenceViewHelper.getOrCreatePersistable(this.account, "Version")).get();
		// Positions are matched by valueId against the report's stored lineup values; without the
		// version feature both are cleared.
		if (version != null && version.reportPositionFeature) {
			if (this.sportsType != null && this.sportsType.positions != null) {
				for (Position position : this.sportsType.positions) {
					if (position.valueId.equals(this.scoutingReport.playerLineupPosition)) {
						this.lineupPosition = position;
						break;
					}
				}
			}

			if (this.sportsType != null && this.sportsType.exactPositions != null) {
				for (ExactPosition exactPosition : this.sportsType.exactPositions) {
					if (exactPosition.valueId.equals(this.scoutingReport.playerLineupExactPosition)) {
						this.lineupExactPosition = exactPosition;
						break;
					}
				}
			}
		} else {
			this.lineupPosition = null;
			this.lineupExactPosition = null;
		}

		/**
		 * Setup the sections, only categories with a rating or a comment are shown
		 */
		ReportSectionAdapter reportAdapter = this.adapter;
		// The adapter's own item list is cleared and refilled in place. Its host is this activity,
		// so the categories come from the report just resolved.
		ArrayList<Category> sectionItems = (ArrayList<Category>) reportAdapter.items;
		sectionItems.clear();
		List<Category> categories = ((DisplayReportActivity) reportAdapter.host).scoutingReport.categories;
		if (categories != null) {
			// Each category is added before its subcategories, and a subcategory is added even if
			// its parent has no rating or comment. Example: a parent without either, with two
			// rated children, gives two rows.
			for (Category category : categories) {
				if (category.rating != null || category.comment != null) {
					sectionItems.add(category);
				}
				if (category.subcategories != null) {
					for (Category subCategory : category.subcategories) {
						if (subCategory.rating != null || subCategory.comment != null) {
							sectionItems.add(subCategory);
						}
					}
				}
			}
		}
		// refresh
		this.adapter.notifyDataSetChanged();
	}
}
