/*
 * Shows a delete confirmation dialog, titled with the recent-player deletion strings, when a row
 * in the recent section is long-pressed; the owner, player and last-item flag are kept so that the
 * positive-button handler can act on them.
 */
package com.sap.sports.scoutone.person;

import android.view.ContextThemeWrapper;
import android.view.View;

import app.ui.dialog.DialogClickListener;

import com.sap.sports.scoutone.R;

public final class RecentPlayerLongClickListener implements View.OnLongClickListener {

	public final boolean isLastItem;
	public final SearchPlayer player;
	public final SearchPlayerHolder owner;

	public RecentPlayerLongClickListener(SearchPlayerHolder owner, SearchPlayer player, boolean isLastItem) {
		this.owner = owner;
		this.player = player;
		this.isLastItem = isLastItem;
	}

	@Override
	public final boolean onLongClick(View view) {
		// The dialog is themed with TS_Dialog on the adapter's context.
		com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(new ContextThemeWrapper(owner.adapter.context, R.style.TS_Dialog));
		builder.setTitle(R.string.deleteRecentPlayerQuestionTitle);
		builder.setMessage(R.string.deleteRecentPlayerQuestionMessage);
		// Cancel has no listener and only closes the dialog; delete hands off to a
		// DialogClickListener bound to this object.
		builder.setNegativeButton(R.string.cancel, null);
		builder.setPositiveButton(R.string.delete, new DialogClickListener(3, this));
		builder.setCancelable(true);
		builder.show();
		// Returning true consumes the long press, so the row's click listener does not also fire.
		return true;
	}

}
