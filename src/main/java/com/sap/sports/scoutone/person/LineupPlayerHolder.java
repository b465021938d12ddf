/*
 * Binds a LineupPlayer into a list row: name, profile picture, divider, optional status mark and
 * optional shirt number, and installs click and long-click handlers. Subclasses decide the mark
 * through isHighlighted and isMarked, which both return false here. bind from PlayerBinder casts
 * the generic Player and forwards to bindLineupPlayer, which keeps it in lineupPlayer for later
 * handlers.
 */
package com.sap.sports.scoutone.person;

import androidx.recyclerview.widget.RecyclerView;

import app.account2.AccountManager2;
import app.account2.CachedAccount;
import app.eventlist.ClickDispatcher;
import app.eventlist.ItemLongClickListener;
import app.eventlist.PictureLoader;
import app.ui.interop.ViewUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.base.ReportFragmentListener;

/** Base class for LineupPlayer view holder. */
public abstract class LineupPlayerHolder extends app.event.ui.RecyclerViewHolderBase implements PlayerBinder {

	public final CachedAccount app;
	public final String longClickTag;
	public final String rowTag;
	public final ImageView statusIcon;
	public final ReportFragmentListener navigator;
	public final TextView nameView;
	public final View divider;
	public final AccountManager2 pictureHolder;

	public LineupPlayer lineupPlayer;
	public final TextView numberView;

	public LineupPlayerHolder(View itemView, CachedAccount app, String longClickTag, String rowTag, ReportFragmentListener navigator) {
		super(itemView);
		this.app = app;
		this.navigator = navigator;
		this.longClickTag = longClickTag;
		this.rowTag = rowTag;
		nameView = itemView.findViewById(R.id.name_text);
		divider = itemView.findViewById(R.id.divider);
		pictureHolder = new AccountManager2(itemView.findViewById(R.id.left_layout));
		statusIcon = itemView.findViewById(R.id.mark_icon);
		numberView = itemView.findViewById(R.id.shirt_number);
	}

	/**
	 * Hook for subclasses, read on every bind; when true the status mark gets the highlighted
	 * shape instead of the plain one.
	 */
	public boolean isHighlighted() {
		return false;
	}

	@Override
	public void bind(int position, String section, int count, boolean last, Player player) {
		// Throws ClassCastException when the player is not a LineupPlayer.
		bindLineupPlayer(position, section, count, last, (LineupPlayer) player);
	}

	public void bindLineupPlayer(int position, String section, int count, boolean last, LineupPlayer player) {
		// A null player leaves the row showing whatever it showed before.
		if (player == null) {
			return;
		}
		lineupPlayer = player;
		nameView.setText(lineupPlayer.getFullName());

		// set picture:
		ViewUtils.setIconOrClear(pictureHolder, !app.profileCache.isCached(lineupPlayer.pictureId), R.drawable.avatar);
		// The load starts on every bind; the call before it is told whether the picture id is
		// missing from the profile cache.
		PictureLoader.load(app, lineupPlayer.pictureId, pictureHolder);

		// The last row of a list has no divider.
		divider.setVisibility(last ? View.GONE : View.VISIBLE);
		// Layouts without mark_icon or shirt_number leave these fields null, so both are guarded.
		if (statusIcon != null) {
			statusIcon.setBackgroundResource(isHighlighted() ? R.drawable.shape_mark_highlighted : R.drawable.shape_mark);
			statusIcon.setVisibility(isMarked() ? View.VISIBLE : View.INVISIBLE);
		}
		itemView.setOnClickListener(new ClickDispatcher(25, this));
		// Long press is enabled only when the holder was created with a non-null longClickTag.
		if (longClickTag != null) {
			itemView.setOnLongClickListener(new ItemLongClickListener(this, 5, player));
		}
		if (this.numberView != null) {
			// A null shirt number hides the view but keeps its space, because INVISIBLE is used
			// rather than GONE.
			numberView.setVisibility(lineupPlayer.shirtNumber == null ? View.INVISIBLE : View.VISIBLE);
			numberView.setText(lineupPlayer.shirtNumber);
		}
	}

	public boolean isMarked() {
		return false;
	}

}
