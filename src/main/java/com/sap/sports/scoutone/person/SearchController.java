/*
 * Wires a search field, progress bar, clear button and result list into a player search. Each
 * change of the text calls search, which first shows the recent players from the "SearchPlayer"
 * cache and, for a non-empty query, enqueues a SearchRequest whose SearchCallback in mode 0 later
 * merges the results into the adapter. showAdapter builds that SearchPlayerAdapter with the
 * account's sports-type positions and must run before the first search, because adapter starts out
 * null.
 */
package com.sap.sports.scoutone.person;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.CachedAccount;
import app.eventlist.ItemClickListener;
import app.list.MiscUtils;
import app.sportstype.SportsTypePersistable;
import app.persistence.sync.PersistenceViewHelper;
import app.scout.SearchRequest;
import app.util.BitmapUtil;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.base.PlayerListenerHost;
import com.sap.sports.scoutone.application.fragment.base.ReportFragmentListener;
import com.sap.sports.scoutone.sportstype.SportsType;

import java.text.Collator;
import java.util.List;

/** Controller class for search-and-select-player UI. */
public final class SearchController {

	public final SearchView searchView;
	public final Context context;
	public final CachedAccount app;
	public final ProgressBar progressBar;
	public final ImageButton clearButton;
	public final RecyclerView resultsList;
	public final PlayerListenerHost navigator;
	public final androidx.activity.result.ActivityResultLauncher callbacks;
	/**
	 * Set by showAdapter and read by SearchCallback.
	 */
	public SearchPlayerAdapter adapter;

	public SearchController(CachedAccount app, View container, ReportFragmentListener navigator) {
		// The launcher comes from the navigator, or is null when there is no navigator.
		this(app, container, navigator, navigator == null ? null : navigator.getNavigator());
	}

	public SearchController(CachedAccount app, View container, PlayerListenerHost navigator, androidx.activity.result.ActivityResultLauncher callbacks) {
		this.app = app;
		this.context = container.getContext();
		this.navigator = navigator;
		this.callbacks = callbacks;

		searchView = container.findViewById(R.id.searchView);
		progressBar = container.findViewById(R.id.progressBar);
		clearButton = container.findViewById(R.id.clearButton);
		clearButton.setOnClickListener(new ItemClickListener(this, callbacks, app, 2));

		Collator collator = MiscUtils.collator;
		View queryArea = searchView.findViewById(2131296989);
		if (queryArea != null) {
			queryArea.setBackgroundColor(BitmapUtil.getColor(context, 2131100531));
		}
		searchView.setQueryHint(context.getString(R.string.searchQueryHint));

		// Every change of the query text starts a new search.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves submit to the SearchView's default handling; searching
				// already happens on each text change.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				search(newText);
				return true;
			}
		});

		resultsList = container.findViewById(R.id.list);
	}

	/** Search online for players matching the given query. */
	public final void search(String s) {
		// show recent:
		SearchPlayerCache recentCache = (SearchPlayerCache) PersistenceViewHelper.getOrCreatePersistable(app, "SearchPlayer");
		// Passing null results clears the result section, so stale results vanish as soon as the
		// query changes.
		adapter.setResults((List) recentCache.get(), null);
		// A null or empty query stops here and leaves only the recent players.
		if (s != null && s.length() > 0) {
			progressBar.setVisibility(View.VISIBLE);
			SearchRequest searchRequest = new SearchRequest(app, s, new SearchCallback(this, s, progressBar, searchView, 0));
			searchRequest.enqueue((byte) 4);
		}
	}

	public final void showAdapter(SearchPlayerListener listener) {
		SportsTypePersistable persistable = SportsTypePersistable.forAccount(app);
		SportsType st = (SportsType)persistable.get();
		// Without a stored sports type the adapter gets null positions, and rows then show raw
		// position ids.
		List positions = st == null ? null : st.positions;
		// Each call replaces the adapter and its listener.
		adapter = new SearchPlayerAdapter(app, context, positions, listener, navigator, callbacks);
		resultsList.setAdapter(adapter);
	}

}
