/*
 * Holds the views of one team-player row in a RecyclerView list and fills them from a TeamPlayer
 * in bind. bind stores the player in a field so the row's click dispatcher can reach it through
 * this holder.
 */
package com.sap.sports.scoutone.person;

import app.account2.AccountManager2;
import app.account2.CachedAccount;
import app.eventlist.ClickDispatcher;
import app.eventlist.PictureLoader;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.interop.ViewUtils;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.base.ReportFragmentListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class TeamPlayerViewHolder extends RecyclerView.ViewHolder implements PlayerBinder {

	public final CachedAccount account;
	public final TextView nameView;
	public final View dividerView;
	public final AccountManager2 pictureHolder;
	public final ImageView badgeView;
	public final ReportFragmentListener listener;
	public final TextView shirtNumberView;

	public TeamPlayer player;

	public TeamPlayerViewHolder(CachedAccount account, View v, ReportFragmentListener listener) {
		super(v);
		this.account = account;
		this.listener = listener;
		this.nameView = (TextView)v.findViewById(R.id.player_name);
		this.dividerView = v.findViewById(R.id.divider);
		this.pictureHolder = new AccountManager2(v.findViewById(R.id.player_icon));
		this.badgeView = (ImageView)v.findViewById(R.id.star);
		this.shirtNumberView = (TextView)v.findViewById(R.id.shirt_number);
	}

	@Override
	public final void bind(int section, String reportId, int position, boolean last, Player p) {
		TeamPlayer p0 = (TeamPlayer)p;
		// A null player leaves the row showing whatever it was bound to before.
		if (p0 == null) {
			return;
		}
		player = p0;

		nameView.setText(player.getFullName());

		{
			// When the picture is not in the profile cache, the icon is reset to the default
			// background first, so a recycled row does not show the previous player's picture
			// while loading.
			boolean mustClearImage = !account.profileCache.contains(player.pictureId);
			ViewUtils.setIconOrClear(pictureHolder, mustClearImage, R.drawable.person_list_default_picture_background);
			PictureLoader.loadPicture(account, player.pictureId, pictureHolder);
		}

		// The divider is hidden on the last row only.
		dividerView.setVisibility(last ? View.GONE : View.VISIBLE);

		itemView.setOnClickListener(new ClickDispatcher(27, this));

		// Some layouts have no shirt-number view. INVISIBLE keeps its space reserved, so names
		// stay aligned when a player has no number.
		if (shirtNumberView != null) {
			shirtNumberView.setVisibility((player.shirtNumber == null) ? View.INVISIBLE : View.VISIBLE);
			shirtNumberView.setText(player.shirtNumber);
		}
		badgeView.setVisibility(View.GONE);
	}

}
