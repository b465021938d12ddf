/*
 * Shows two player sections in one list: unlabeled search results first, then the titled recent
 * players. setResults replaces the contents of both sections, sorts the recent ones in reverse
 * natural order, and then refreshes positions and the view.
 */
package com.sap.sports.scoutone.person;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.View;

import app.account2.CachedAccount;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.base.PlayerListenerHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/** Adapter for search results and recent players. */
public final class SearchPlayerAdapter extends PlayerSectionAdapter {

	public final Context context;
	public final List positions;
	public final SearchPlayerListener listener2;

	public SearchPlayerAdapter(CachedAccount app, Context context, List positions, SearchPlayerListener listener, PlayerListenerHost navigator, androidx.activity.result.ActivityResultLauncher callbacks) {
		super(app, SearchPlayer.getPlayerFactory(), navigator, callbacks);
		this.context = context;
		this.positions = positions;
		listener2 = listener;
		// setResults reads the sections by index, so this order, result at 0 and recent at 1, must
		// stay.
		sections.add(new PlayerSection("result",  null, new ArrayList()));
		sections.add(new PlayerSection("recent", context.getString(R.string.recentPlayers), new LinkedList()));
	}

	@Override
	public final RecyclerView.ViewHolder createItemViewHolder(View itemView, int itemType) {
		// Every row, whatever its type, uses a SearchPlayerHolder.
		return new SearchPlayerHolder(this, itemView);
	}

	@Override
	public final int getContentItemType(int sectionIndex) {
		return R.layout.list_item5_player;
	}

	public final void setResults(List<SearchPlayer> recentPlayers, List<SearchPlayer> results) {
		List<PlayerSection> sections2 = this.sections;
		PlayerSection section0 = (PlayerSection)sections2.get(0);
		PlayerSection section1 = (PlayerSection)sections2.get(1);
		section0.clear();
		section1.clear();
		if (results != null) {
			section0.addAll(results);
		}
		if (recentPlayers != null) {
			section1.addAll(recentPlayers);
			// Recent players end up in descending compareTo order, the reverse of the cache's own
			// sort.
			Collections.sort(section1.players, Collections.reverseOrder());
		}
		// Positions are recomputed before notifying, since the sizes of both sections may have
		// changed.
		updatePositions();
		notifyDataSetChanged();
	}

}
