/*
 * Asks for confirmation before deleting a long-pressed item, picked by mode: 0 a player note in an
 * ItemViewHolder, 1 a report in an ItemViewHolder of ReportListAdapter, and any other value a
 * report in a MatchReportViewHolder. Mode 0 hands the confirm button a PlayerNoteDeleteListener
 * for the fragment and note, while the other modes pass this handler to ConfirmClickListener with
 * code 1 or 2. Every branch returns true, consuming the long press so no ordinary click follows.
 */
package app.adapter;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import app.dialog.ConfirmClickListener;
import app.list.BaseViewHolder;
import app.report.list.ReportListAdapter;

import com.sap.sports.scoutone.application.fragment.DialogDismissListener;
import com.sap.sports.scoutone.application.fragment.MatchReportFragment2;
import com.sap.sports.scoutone.application.fragment.MatchReportViewHolder;
import com.sap.sports.scoutone.application.fragment.PlayerNoteDeleteListener;
import com.sap.sports.scoutone.application.fragment.PlayerNotesFragment;
import com.sap.sports.scoutone.note.PlayerNote;


import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
* Long click listener of list items; the mode selects the delete confirmation dialog to show.
*/
public final class LongClickHandler
implements View.OnLongClickListener {
	public final int mode;

	public final BaseViewHolder holder;
	/**
	 * ItemViewHolder passes a PlayerNote with mode 0 and a ScoutingReport with mode 1.
	 */
	public final Object payload;
	public LongClickHandler(BaseViewHolder adapter, Object note, int mode) {
		super();
		this.mode = mode;
		this.holder = adapter;
		this.payload = note;
	}
	@Override
	public final boolean onLongClick(View view) {
		switch (this.mode) {
		case 0: {
			PlayerNotesFragment notes_fragment = (PlayerNotesFragment)((PlayerNoteAdapter)((ItemViewHolder)this.holder).adapter).fragment;
			PlayerNote note = (PlayerNote) this.payload;
			new AlertDialog.Builder(new ContextThemeWrapper(notes_fragment.getContext(), 2131951910)).setTitle(2131886474).setMessage(2131886471).setNegativeButton(2131886159, new DialogDismissListener()).setPositiveButton(2131886167, new PlayerNoteDeleteListener(notes_fragment, note)).setCancelable(true).show();
			return true;
		}
		case 1: {
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(new ContextThemeWrapper(((ReportListAdapter)((ItemViewHolder)this.holder).adapter).activity, 2131951910));
			builder.setTitle(2131886548);
			builder.setMessage(2131886545);
			// A null negative listener leaves the cancel button just closing the dialog.
			builder.setNegativeButton(2131886159, null);
			builder.setPositiveButton(2131886167, new ConfirmClickListener(1, this));
			builder.setCancelable(true);
			builder.show();
			return true;
		}
		default: {
			// The dialog context comes from the MatchReportFragment2 that hosts the
			// MatchReportViewHolder's adapter, so holder must be that type for this mode.
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(new ContextThemeWrapper(((MatchReportFragment2)((MatchReportViewHolder)this.holder).adapter.host).getContext(), 2131951910));
			builder.setTitle(2131886548);
			builder.setMessage(2131886545);
			builder.setNegativeButton(2131886159, null);
			builder.setPositiveButton(2131886167, new ConfirmClickListener(2, this));
			builder.setCancelable(true);
			builder.show();
			return true;
		}
		}
	}
}
