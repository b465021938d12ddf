/*
 * Handles clicks for three kinds of list row, picked by mode: 0 opens an edit dialog for a
 * PlayerNote, 1 applies a Template to the scouting report being edited, and any other value
 * records a SearchPlayer as recent and reports it to the adapter's listener. The owner and payload
 * fields are untyped, so each branch casts them to what its mode expects.
 */
package app.adapter;

import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import app.account2.CachedAccount;
import app.eventlist.ReportSectionAdapter;
import app.list.MiscUtils;
import app.persistence.sync.PersistenceViewHelper;

import com.sap.sports.scoutone.application.fragment.DialogDismissListener2;
import com.sap.sports.scoutone.application.fragment.NoteEditDialogFragment;
import com.sap.sports.scoutone.application.fragment.PlayerNotesFragment;
import com.sap.sports.scoutone.application.fragment.ReportPositionFragment;
import com.sap.sports.scoutone.configuration.Category;
import com.sap.sports.scoutone.configuration.Template;
import com.sap.sports.scoutone.note.PlayerNote;
import com.sap.sports.scoutone.person.SearchPlayer;
import com.sap.sports.scoutone.person.SearchPlayerCache;
import com.sap.sports.scoutone.person.SearchPlayerHolder;
import com.sap.sports.scoutone.person.SearchPlayerListener;
import com.sap.sports.scoutone.report.ScoutingReport;


import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.Serializable;
import java.util.List;

/**
* Click listener shared by several list items; the mode selects the action.
*/
public final class ClickHandler
implements View.OnClickListener {
	public final int mode;
	public final Object owner;
	public final Serializable payload;
	/**
	 * onClick casts owner to ItemViewHolder in mode 0, ReportSectionAdapter in mode 1 and
	 * SearchPlayerHolder otherwise, and casts payload to PlayerNote, Template or SearchPlayer to
	 * match.
	 */
	public ClickHandler(Object adapter, Serializable note, int mode) {
		super();
		this.mode = mode;
		this.owner = adapter;
		this.payload = note;
	}
	/**
	 * Copies the template's id, name and categories onto the report of the ReportPositionFragment
	 * behind the section adapter's host. It then selects a category, refreshes the list, saves,
	 * and dismisses the Dialog kept in the section adapter's items field.
	 */
	public void applyTemplate() {
		Template template = (Template)MiscUtils.deepCopy((Template) this.payload);
		ReportSectionAdapter sectionAdapter = (ReportSectionAdapter) this.owner;
		ScoutingReport report = ((ReportPositionFragment)((com.sap.sports.scoutone.application.fragment.ReportSectionAdapter) sectionAdapter.host).owner).scoutingReport;
		report. templateId = template.templateId;
		report. templateName = template.name;
		List<Category> categories = template.categories;
		// The categories must be on the report before the next call reads them back from the same
		// report. It selects the first category, or null when the template has a null or empty
		// list.
		report. categories = categories;
		((com.sap.sports.scoutone.application.fragment.ReportSectionAdapter) sectionAdapter.host).owner.onCategorySelected(
		categories != null && !categories.isEmpty() ? ((com.sap.sports.scoutone.application.fragment.ReportSectionAdapter) sectionAdapter.host).owner.scoutingReport.categories.get(0) : null);
		((com.sap.sports.scoutone.application.fragment.ReportSectionAdapter) sectionAdapter.host).owner.adapter.notifyDataSetChanged();
		((com.sap.sports.scoutone.application.fragment.ReportSectionAdapter) sectionAdapter.host).owner.onSaveReport();
		((Dialog)sectionAdapter.items).dismiss();
	}
	@Override
	public final void onClick(View view) {
		switch (
		this.mode) {
		case 0: {
			PlayerNotesFragment fragment = (PlayerNotesFragment)((PlayerNoteAdapter)((ItemViewHolder)this.owner).adapter).fragment;
			PlayerNote note = (PlayerNote) this.payload;
			new NoteEditDialogFragment(fragment, note).show(fragment.getParentFragmentManager(), "EDIT_NOTE_FRAGMENT");
			return;
		}
		case 1: {
			ReportSectionAdapter reportSectionAdapter = (ReportSectionAdapter) this.owner;
			// When the current categories hold no work, the template replaces them at once.
			// Otherwise a cancelable dialog asks first, and its two buttons pass this handler to
			// DialogDismissListener2 with codes 0 and 1.
			if (! Category.containsWork(((com.sap.sports.scoutone.application.fragment.ReportSectionAdapter) reportSectionAdapter.host).owner.scoutingReport.categories)) {
				applyTemplate();
			} else {
				MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(new ContextThemeWrapper(view.getContext(), 2131951910));
				builder.setTitle(2131886572);
				builder.setMessage(2131886570);
				builder.setNegativeButton(2131886159, new DialogDismissListener2(this, 0));
				builder.setPositiveButton(2131886167, new DialogDismissListener2(this, 1));
				builder.setCancelable(true);
				builder.show();
			}
			return;
		}
		default: {
			SearchPlayer player = (SearchPlayer) this.payload;
			// The time is stamped before storing, so the recent-player cache receives the
			// selection time.
			player.updatedAt = System.currentTimeMillis();
			SearchPlayerHolder holder = (SearchPlayerHolder) this.owner;
			CachedAccount account = holder.adapter.account;
			((SearchPlayerCache) PersistenceViewHelper.create(account, "SearchPlayer")).addRecentPlayer(player);
			SearchPlayerListener listener = holder.adapter.listener2;
			// The player is recorded as recent even when no selection listener is set.
			if (listener != null) {
				listener.onPlayerSelected(player);
			}
		}
		}
	}
}
