/*
 * Binds a SearchPlayer into a search row: name, a subtitle of team and position, and picture. The
 * position id is turned into a label with the adapter's position codes. Clicks go to a
 * ClickHandler; only rows in the "recent" section get a RecentPlayerLongClickListener.
 */
package com.sap.sports.scoutone.person;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import app.account2.AccountManager2;
import app.account2.CachedAccount;
import app.adapter.ClickHandler;
import app.eventlist.PictureLoader;
import app.ui.interop.ViewUtils;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.sportstype.Code;
import com.sap.sports.scoutone.sportstype.Position;

import java.util.Iterator;
import java.util.List;

public final class SearchPlayerHolder extends RecyclerView.ViewHolder implements PlayerBinder {

	public final SearchPlayerAdapter adapter;
	public final View divider;
	public final TextView nameView;
	public final AccountManager2 pictureHolder;
	public final TextView teamView;

	public SearchPlayerHolder(SearchPlayerAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		nameView = itemView.findViewById(R.id.name_text);
		teamView = itemView.findViewById(R.id.team_text);
		divider = itemView.findViewById(R.id.divider);
		pictureHolder = new AccountManager2(itemView.findViewById(R.id.left_layout));
	}

	@Override
	public final void bind(int position, String section, int count, boolean last, Player player) {
		SearchPlayer p = (SearchPlayer) player;
		divider.setVisibility(last ? View.GONE : View.VISIBLE);
		nameView.setText(p.getFullName());
		String teamName = p.teamName;
		if (teamName == null) {
			teamName = "";
		}

		// Stays the raw position id when no code matches or positions is null.
		String positionName = p.position;
		List positions = adapter.positions;
		if (positions != null) {
			Iterator<Code> iterator = positions.iterator();
			while (iterator.hasNext()) {
				Code code = (Position) iterator.next();
				String valueId = code.valueId;
				// The label prefers valueText, then valueShortText, then valueId; the loop does
				// not stop at a match, so the last matching code wins.
				if (valueId.equals(p.position)) {
					positionName = code.valueText;
					if (positionName == null) {
						positionName = code.valueShortText;
						if (positionName == null) {
							positionName = code.valueId;
						}
					}
				}
			}
		}
		// Example: team "North" and label "Midfielder" give "North, Midfielder"; no team gives
		// "Midfielder"; a null position leaves only the team name or an empty string.
		if (p.position != null) {
			if (teamName.length() > 0) {
				teamName = (new StringBuilder()).append(teamName).append(", ").append(positionName).toString();
			} else {
				teamName = positionName;
			}
		}
		teamView.setText(teamName);
		CachedAccount app = adapter.account;
		ViewUtils.setIconOrClear(pictureHolder, !app.profileCache.isCached(p.pictureId), R.drawable.avatar);
		PictureLoader.load(app, p.pictureId, pictureHolder);
		itemView.setOnClickListener(new ClickHandler(this, p, 2));
		if (section.equals("recent")) {
			itemView.setOnLongClickListener(new RecentPlayerLongClickListener(this, p, last));
		} else {
			// A recycled holder may still carry the recent-section listener, so other sections
			// clear it explicitly.
			itemView.setOnLongClickListener(null);
		}
	}

}
