/*
 * Binds a ScoutingRequestPlayer into a list row and opens its report on demand. bind stores the
 * player, shows name, picture, shirt number and divider, and sets a status mark from the player's
 * reports for reportKey: highlighted when hasMyReport is true, visible when hasAnyReport is true.
 * openReport needs a prior bind; it either opens the note of a cached report or asks the navigator
 * to show a report for the key, passing fallbackKey along.
 */
package com.sap.sports.scoutone.person;

import androidx.recyclerview.widget.RecyclerView;

import app.account2.AccountManager2;
import app.account2.CachedAccount;
import app.eventlist.ClickDispatcher;
import app.eventlist.PictureLoader;
import app.lineup.ItemLongClickListener;
import app.report.list.ReportCache;
import app.ui.interop.ViewUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.base.ReportFragmentListener;
import com.sap.sports.scoutone.report.ScoutingReport;

public class ScoutingRequestPlayerHolder extends RecyclerView.ViewHolder implements PlayerBinder {
	
	public final CachedAccount app;
	public final String reportKey;
	public final String fallbackKey;
	public final ImageView statusIcon;
	public final ReportFragmentListener navigator;
	public final TextView nameView;
	public final View divider;
	public final AccountManager2 pictureHolder;
	
	public ScoutingRequestPlayer player;
	public final TextView numberView;
	
	public ScoutingRequestPlayerHolder(View itemView, CachedAccount app, String reportKey, String fallbackKey, ReportFragmentListener navigator) {
		super(itemView);
		this.app = app;
		this.reportKey = reportKey;
		this.fallbackKey = fallbackKey;
		this.navigator = navigator;
		nameView = itemView.findViewById(R.id.name_text);
		divider = itemView.findViewById(R.id.divider);
		pictureHolder = new AccountManager2(itemView.findViewById(R.id.left_layout));
		numberView = itemView.findViewById(R.id.shirt_number);
		statusIcon = itemView.findViewById(R.id.mark_icon);
	}
	
	@Override
	public final void bind(int position, String section, int count, boolean last, Player player) {
		// The cast comes before the null check, so a non-null Player of another type throws
		// ClassCastException.
		ScoutingRequestPlayer p = (ScoutingRequestPlayer) player;
		if (p == null) {
			return;
		}
		
		this.player = p;
		nameView.setText(this.player.getFullName());
		
		// set picture:
		ViewUtils.setIconOrClear(pictureHolder, !app.profileCache.isCached(this.player.pictureId), R.drawable.avatar);
		PictureLoader.load(app, this.player.pictureId, pictureHolder);
		
		divider.setVisibility(last ? View.GONE : View.VISIBLE);
		itemView.setOnClickListener(new ClickDispatcher(26, this));
		// Unlike LineupPlayerHolder, statusIcon is used without a null check, so the row layout
		// must contain mark_icon.
		this.statusIcon.setBackgroundResource(this.player.hasMyReport(app, reportKey) ? R.drawable.shape_mark_highlighted : R.drawable.shape_mark);
		this.statusIcon.setVisibility(this.player.hasAnyReport(app, reportKey) ? View.VISIBLE : View.INVISIBLE);
		if (this.numberView != null) {
			numberView.setVisibility(this.player.shirtNumber == null ? View.INVISIBLE : View.VISIBLE);
			numberView.setText(this.player.shirtNumber);
		}
		
		// The long-click listener is replaced on every bind through an overridable factory.
		itemView.setOnLongClickListener(createLongClickListener(section));
	}
	
	/**
	 * The section is not used here; subclasses can override this to vary the listener by section.
	 */
	public View.OnLongClickListener createLongClickListener(String section) {
		return new ItemLongClickListener(4, this);
	}
	
	public final void openReport() {
		ScoutingReport report = null;
		// With a null reportKey no cache lookup happens and the report view is always shown.
		if (reportKey != null) {
			ReportCache cache = ReportCache.fromCache(app, player.personId);
			report = cache.findReport(reportKey);
		}
		// Example: with reportKey set and a matching report in the player's cache, its note opens
		// by reportId; otherwise showPlayerReport gets reportKey and fallbackKey.
		if (report == null) {
			this.navigator.showPlayerReport(player, reportKey, fallbackKey);
		} else {
			this.navigator.showPlayerNote(player, report.reportId);
		}
	}
	
}
