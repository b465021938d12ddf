package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.account2.CachedAccount;
import app.eventlist.ActionClickListener;
import app.list.BaseViewHolder;

import com.sap.sports.scoutone.application.fragment.PlayerNotesFragment;
import com.sap.sports.scoutone.application.fragment.PlayerShortlistsFragment;
import com.sap.sports.scoutone.application.fragment.ShortlistHeaderHolder;
import com.sap.sports.scoutone.application.fragment.base.ListenerForwardingFragment;
import com.sap.sports.scoutone.note.PlayerNote;
import com.sap.sports.scoutone.person.ShortlistPlayer;
import com.sap.sports.scoutone.shortlist.Group;
import com.sap.sports.scoutone.shortlist.Shortlist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * RecyclerView adapter for player notes, or for the groups of a shortlist.
 */
public final class PlayerNoteAdapter
extends RecyclerView.Adapter
{
	/**
	 * 0 is set for player notes and 1 for shortlist groups. In mode 1, dataSource holds the Dialog
	 * and activity holds the Shortlist model.
	 */
	public final int mode;
	
	public final ArrayList items;
	
	public final Object dataSource;
	
	public final Object activity;
	/**
	 * The fragment that owns this adapter.
	 */
	public final ListenerForwardingFragment fragment;
	/**
	 * Create a new player note adapter for given arguments.
	 * @param account The current account.
	 * @param activity The current UI context.
	 * @param fragment The player notes fragment.
	 */
	public PlayerNoteAdapter(CachedAccount account, Activity activity, PlayerNotesFragment fragment) {
		super();
		this.mode = 0;
		this.items = new ArrayList();
		this.dataSource = account;
		this.activity = activity;
		this.fragment = fragment;
		this.setHasStableIds(true);
	}

	/**
	 * Create an adapter for the groups of a shortlist, leaving out the groups that already hold the fragment's player.
	 */
	public PlayerNoteAdapter(PlayerShortlistsFragment fragment, Dialog shortlists, Shortlist model) {
		super();
		this.mode = 1;
		
		this.fragment = fragment;
		// Groups are removed from this copy while the loop walks model.groups. So the model is
		// left unchanged and no ConcurrentModificationException is thrown.
		this.items = new ArrayList(model.groups);
		this.dataSource = shortlists;
		this.activity = model;
		Iterator it = model.groups.iterator();
		while (it.hasNext() != false) {
			Group group = (Group)it.next();
			List playerList = group.getPlayers();
			if (playerList != null) {
				Iterator it2 = playerList.iterator();
				while (it2.hasNext() != false) {
					ShortlistPlayer spi = (ShortlistPlayer)it2.next();
					// personId must not be null. The break stops once the group has been dropped,
					// since one match is enough.
					if (spi.personId.equals(fragment.playerId) != false) {
						this.items.remove(group);
						break;
					}
				}
			}
		}
	}

	/** Number of items. */
	@Override
	public final int getItemCount() {
		switch (this.mode) {
		case 0: {
			ArrayList notes = this.items;
			// An empty note list still counts one item, for the placeholder row.
			if (notes.isEmpty() != false) {
				return 1;
			} else {
				return this.items.size();
			}
		}
		default: {
			ArrayList notes = this.items;
			if (notes == null) {
				return 0;
			} else {
				return this.items.size();
			}
		}
		}
	}

	/** View type of an item, which is the layout resource to inflate. */
	@Override
	public final int getItemViewType(int position) {
		switch (this.mode) {
		case 0: {
			// The placeholder layout is used only for position 0 of an empty list. Every other
			// position uses the note layout.
			if (this.items.isEmpty() != false && position == 0) {
				return 2131492951;
			} else {
				return 2131493053;
			}
		}
		default: {
			return 2131493119;
		}
		}
	}

	/** Stable id of an item. */
	@Override
	public long getItemId(int position) {
		switch (this.mode) {
		case 0: {
			// The placeholder gets -1. A note's id comes from its playerNoteId hashCode, so the
			// same note keeps the same id across updates.
			return this.items.isEmpty() ? -1 : (long) ((PlayerNote) this.items.get(position)).playerNoteId.hashCode();
		}
		default: {
			return super.getItemId(position);
		}
		}
	}

	/** Binds the item at the given position to a view holder. */
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		switch (this.mode) {
		case 0: {
			((BaseViewHolder) viewHolder).bind(position);
			return;
		}
		default: {
			Group group = (Group) this.items.get(position);
			((ShortlistHeaderHolder) viewHolder).titleView.setText(group.groupName);
			// Each bind makes a new listener with action 7 for this group.
			ActionClickListener listener = new ActionClickListener(this, 7, group);
			((ShortlistHeaderHolder) viewHolder).itemView.setOnClickListener(listener);
			return;
		}
		}
	}

	/** Creates a view holder for the given view type. */
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (this.mode) {
		case 0: {
			View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
			// The holder type follows the list's emptiness, not viewType. This matches c(),
			// because an empty list only has position 0.
			if (this.items.isEmpty() != false) {
				return new HeaderViewHolder(this, v);
			} else {
				return new ItemViewHolder(this, v);
			}
		}
		default: {
			View view = android.view.LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
			return new ShortlistHeaderHolder(view);
		}
		}
	}

}
