package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import app.eventlist.ClickDispatcher;
import app.list.BaseViewHolder;

import com.sap.sports.scoutone.application.fragment.ActionButtonClickListener;
import com.sap.sports.scoutone.application.fragment.DetailsAdapter;
import com.sap.sports.scoutone.application.fragment.PlayerNotesFragment;
import com.sap.sports.scoutone.application.fragment.ReportSectionAdapter;

/**
* ViewHolder class for a header or placeholder item of a list; the mode tells which list it belongs to.
*/
public final class HeaderViewHolder
extends BaseViewHolder {
	/**
	 * 0 is set for player notes, 1 for a report section and 2 for details. bind switches on this
	 * value.
	 */
	public final int mode;
	public final RecyclerView.Adapter adapter;
	public HeaderViewHolder(ReportSectionAdapter adapter, View view) {
		super(view);
		this.mode = 1;
		this.adapter = adapter;
		TextView  emptyText = view.findViewById(2131296429);
		emptyText.setText(2131886562);
		RecyclerView list = view.findViewById(2131296428);
		// The nested list uses the adapter's itemListener as its adapter. In mode 1, bind calls
		// notifyDataSetChanged() on the same object.
		list.setAdapter(adapter.itemListener);
	}
	public HeaderViewHolder(PlayerNoteAdapter adapter, View view) {
		super(view);
		this.mode = 0;
		this.adapter = adapter;
	}
	public HeaderViewHolder(DetailsAdapter adapter, View view) {
		super(view);
		this.mode = 2;
		this.adapter = adapter;
		TextView  emptyText = view.findViewById(2131297152);
		TextView  emptyTextSubtitle = view.findViewById(2131296493);
		emptyText.setText(2131886688);
		emptyTextSubtitle.setText(2131886689);
	}
	@Override
	public final void bind(int position) {
		switch (this.mode) {
		case 0: {
			// A click on the empty list's header opens the dialog for a new note.
			itemView.setOnClickListener(new ActionButtonClickListener(3, ((PlayerNoteAdapter)this.adapter).fragment));
			return;
		}
		case 1: {
			((ReportSectionAdapter)this.adapter).itemListener.notifyDataSetChanged();
			return;
		}
		// Covers mode 2. A new ClickDispatcher is built on every bind.
		default: {
			ClickDispatcher add_new_note_click_listener = new ClickDispatcher(22, this);
			itemView.setOnClickListener(add_new_note_click_listener);
		}
		}
	}
}
