/*
 * Receives the outcome of an asynchronous player or team search and touches the UI only while its
 * query is still current. The mode picks the owner type: 0 means a SearchController with player
 * results, any other value a SearchBarController with team results. On success it fills the
 * owner's adapter, hides the progress bar, shows a toast when nothing was found, and enqueues
 * loads for pictures missing from the profile cache. On failure it hides the progress bar and
 * shows a toast only for NetworkNotAvailableException.
 */
package com.sap.sports.scoutone.person;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;

import app.account2.CachedAccount;
import app.persistence.sync.PersistenceViewHelper;
import app.scout.FaceCropLoader;
import app.scout.PictureLoader;
import app.task.Callback;
import app.team.BaseAdapter;
import app.team.TeamRepository;
import app.ui.interop.ViewUtils;
import app.ui.search.SearchBarController;

import com.sap.sports.mobile.android.network.ex.NetworkNotAvailableException;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.AppController;
import com.sap.sports.scoutone.team.DetailedTeam;
import com.sap.sports.scoutone.util.IconManager;

import java.util.Iterator;
import java.util.List;

public final class SearchCallback implements Callback {

	public final SearchView searchView;
	public final String query;
	public final Object owner;
	public final ProgressBar progressBar;
	public final int mode;

	public SearchCallback(Object owner, String query, ProgressBar progressBar, SearchView searchView, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.query = query;
		this.progressBar = progressBar;
		this.searchView = searchView;
	}

	@Override
	public final void onStarted() {
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Object result) {
		List list = (List)result;
		// An empty search field maps to null, meaning the query was cleared; the results are then
		// dropped and only the spinner is hidden.
		CharSequence currentQuery = searchView.getQuery().length() == 0 ? null : searchView.getQuery().toString();
		if (currentQuery == null) {
			progressBar.setVisibility(View.GONE);
		} else {
			// Results for an older query are ignored, spinner included, because a newer search is
			// still running; example: a reply for "mes" arriving after the field reads "mess"
			// changes nothing.
			if (query.equals(currentQuery)) {
				switch (mode) {
				case 0:
					SearchController owner = (SearchController)this.owner;
					View btnClear = owner.clearButton;
					if (btnClear != null) {
						btnClear.setVisibility(View.VISIBLE);
					}
					// Recent players from the "SearchPlayer" cache are shown alongside the new
					// results.
					SearchPlayerCache recentCache = (SearchPlayerCache) PersistenceViewHelper.getOrCreatePersistable(owner.app, "SearchPlayer");
					owner.adapter.setResults((List) recentCache.get(), list);
					break;
				default:
					SearchBarController sbController = (SearchBarController)this.owner;
					((BaseAdapter)sbController.adapter).setItems(TeamRepository.forAccount((CachedAccount)sbController.account).getItems(), list);
					break;
				}
				progressBar.setVisibility(View.GONE);
				// A null list is treated like an empty one.
				if (list == null || list.isEmpty()) {
					int messageKey;
					switch (mode) {
					case 0:
						messageKey = R.string.noPlayerFound;
						break;
					default:
						messageKey = R.string.noTeamFound;
						break;
					}
					AppController.showToast(messageKey);
				} else {
					switch (mode) {
						case 0:
							Iterator<SearchPlayer> iterator = list.iterator();
							while (iterator.hasNext()) {
								Person p = iterator.next();
								String pictureId = p.pictureId;
								// Only results whose picture id is not yet cached get a face-crop
								// load enqueued; nothing here waits for it.
								if (pictureId != null) {
									SearchController controller = (SearchController)this.owner;
									if (!controller.app.profileCache.isCached(pictureId)) {
										new FaceCropLoader(controller.app, p.pictureId, ViewUtils.getIconBitmap(IconManager.ICON.MASK), null).enqueue((byte) 1);
									}
								}
							}
							break;
						default:
							// Team results are cast to DetailedTeam; their missing pictures go
							// through PictureLoader into the profile cache.
							Iterator teamIterator = list.iterator();
							while (teamIterator.hasNext()) {
								DetailedTeam t = (DetailedTeam) teamIterator.next();
								String pictureId = t.pictureId;
								if (pictureId != null) {
									SearchBarController controller = (SearchBarController)this.owner;
									if (!((CachedAccount)controller.account).profileCache.isCached(pictureId)) {
										new PictureLoader((CachedAccount)controller.account, t.pictureId, null, ((CachedAccount)controller.account).profileCache, null).enqueue((byte) 1);
									}
								}
							}
							break;
					}
				}
			}
		}
	}

	@Override
	public final void onFailure(Exception e) {
		CharSequence currentQuery = searchView.getQuery().length() == 0 ? null : searchView.getQuery().toString();
		if (currentQuery == null) {
			progressBar.setVisibility(View.GONE);
		} else {
			// As in onSuccess, a failure for an outdated query leaves the spinner to the newer
			// search.
			if (query.equals(currentQuery)) {
				progressBar.setVisibility(View.GONE);
			}
		}

		// This toast appears even for an outdated query.
		if (e instanceof NetworkNotAvailableException) {
			AppController.showToast(R.string.searchNetworkError);
		}
	}

}
