package com.sap.sports.scoutone.person;

import android.view.ContextThemeWrapper;
import android.view.View;

import app.ui.dialog.DialogClickListener;

import com.sap.sports.scoutone.R;

/**
 * Asks for confirmation before a recent player is deleted. The delete button hands this listener
 * to DialogClickListener.
 */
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
		F1.e_2 builder = new F1.e_2(new ContextThemeWrapper(owner.adapter.context, R.style.TS_Dialog));
		builder.i(R.string.deleteRecentPlayerQuestionTitle);
		builder.e(R.string.deleteRecentPlayerQuestionMessage);
		builder.f(R.string.cancel, null);
		builder.g(R.string.delete, new DialogClickListener(3, this));
		((h.h_2)builder.f).l = true;
		builder.j();
		// Returning true consumes the long press, so no click follows.
		return true;
	}

}
