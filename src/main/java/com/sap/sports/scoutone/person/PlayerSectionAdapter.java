/*
 * Maps the flat row list of a RecyclerView onto a list of player sections, each opening with a
 * header row, while subclasses supply the content rows. updatePositions records in two sparse
 * arrays where each section's header sits, once counting all sections and once skipping empty
 * ones. showEmptySections picks which numbering every count, view type, id and bind call uses.
 * After changing the sections or their sizes, call updatePositions before notifying the list.
 */
package com.sap.sports.scoutone.person;

import app.account2.CachedAccount;
import androidx.recyclerview.widget.RecyclerView;
import androidx.activity.result.ActivityResultLauncher;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.base.PlayerListenerHost;
import com.sap.sports.scoutone.application.fragment.base.ReportFragmentListener;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class PlayerSectionAdapter extends RecyclerView.Adapter {
    /**
     * Static, so each constructor call replaces the host for all adapters; header holders get the
     * host of the most recently built adapter.
     */
    public static PlayerListenerHost baseFragment;
    public final ArrayList sections = new ArrayList();
    public final CachedAccount account;
    public final PlayerConverter playerMapper;
    public final ActivityResultLauncher listener;

    /** The launcher the player search uses for its results. */
    public final ActivityResultLauncher getResultLauncher() {
        return listener;
    }
    /**
     * Maps the header row position, counting all sections, to that section's index in sections;
     * rebuilt by updatePositions.
     */
    public final SparseIntArray overallPositions = new SparseIntArray();
    /**
     * Same mapping numbered over non-empty sections only; empty sections have no key here.
     */
    public final SparseIntArray nonEmptyPositions = new SparseIntArray();
    public int allItemCount;
    public int nonEmptyItemCount;
    public boolean showEmptySections = false;

    public PlayerSectionAdapter(CachedAccount account, PlayerConverter playerMapper, PlayerListenerHost baseFragment, ActivityResultLauncher listener) {
        this.account = account;
        this.playerMapper = playerMapper;
        this.listener = listener;
        PlayerSectionAdapter.baseFragment = baseFragment;
        this.setHasStableIds(true);
    }

    public PlayerSectionAdapter(CachedAccount account, PlayerConverter playerMapper, ReportFragmentListener baseFragment) {
        // The result launcher is the fragment's navigator, or null when no fragment is given.
        this(account, playerMapper, baseFragment, baseFragment == null ? null : baseFragment.getNavigator());
    }

    @Override
    public final int getItemCount() {
        return this.getVisibleItemCount();
    }

    @Override
    public long getItemId(int position) {
        if (position >= this.getVisibleItemCount())
            return -1;

        return this.getSection(position).getId(position, this.showEmptySections);
    }

    @Override
    public final int getItemViewType(int position) {
        if (this.isSectionHeader(position)) {
            return this.getHeaderType();
        }
        return this.getContentItemType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= this.getVisibleItemCount()) {
            return;
        }

        this.getSection(position).bind(holder, position, this.showEmptySections);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == this.getHeaderType()) {
            return this.createHeaderViewHolder(parent.getContext(), view);
        }
        return this.createItemViewHolder(view, viewType);
    }

    /**
     * Returns without change if a player with the same personId is already in the section.
     * Otherwise the player goes first in the section, rows are renumbered, and the insert is
     * announced just below the section's header in the all-sections numbering.
     */
    public void addPlayer(PlayerSection section, SearchPlayer searchPlayer) {
        Player player = this.playerMapper.convert(searchPlayer);
        List<Player> players = section.getPlayers();
        if (players != null) {
            for (Player ownPlayer : players) {
                if (player.personId.equals(ownPlayer.personId)) {
                    return;
                }
            }
        }

        section.add(0, player);
        this.updatePositions();
        this.notifyItemInserted(1 + section.overallPosition);
    }

    public PlayerSection getSection(int position) {
        // A header position is looked up directly; any other row belongs to the section with the
        // largest header position not above it. Example: headers at 0, 3 and 4 for sections 0, 1
        // and 2 give section 2 for row 5 and section 0 for row 2.
        SparseIntArray intArray = this.showEmptySections ? this.overallPositions : this.nonEmptyPositions;
        if (this.isSectionHeader(position)) {
            return (PlayerSection) this.sections.get(intArray.get(position));
        }
        // Pick the section whose header is the closest one at or before the position
        int sectionIndex = -1;
        int sectionPos = -1;
        for (int i = 0; i < intArray.size(); i++) {
            int charPos = intArray.keyAt(i);
            if (charPos <= position && charPos > sectionPos) {
                sectionIndex = intArray.get(charPos);
                sectionPos = charPos;
            }
        }

        // With no header at or before the position, as when there are no sections, sectionIndex
        // stays -1 and the list lookup throws.
        return (PlayerSection) this.sections.get(sectionIndex);
    }

    public final boolean isSectionHeader(int position) {
        return (this.showEmptySections ? this.overallPositions : this.nonEmptyPositions).indexOfKey(position) > -1;
    }

    public int getVisibleItemCount() {
        if (this.showEmptySections)
            return this.allItemCount;
        return this.nonEmptyItemCount;
    }

    /** Recounts the rows and redraws the list. */
    /** Redraws the list after the row at this position was removed. */
    public final void notifyRemoved(int position) {
        notifyItemRemoved(position);
    }

    /** Redraws the whole list. */
    public final void notifyChanged() {
        notifyDataSetChanged();
    }

    /**
     * Positions are rebuilt first because the redraw reads getItemCount and the header maps.
     */
    public final void updateItems() {
        updatePositions();
        notifyDataSetChanged();
    }

    /**
     * Positions are cumulative sizes. Sections of size 3, 1 (empty) and 2 give headers at 0, 3 and
     * 4 and a total of 6 over all sections. Over the non-empty ones they give headers at 0 and 3
     * and a total of 5. Each section's own position fields are set too, with nonEmptyPosition -1
     * when empty. No notification is sent here.
     */
    public final void updatePositions() {
        this.overallPositions.clear();
        this.nonEmptyPositions.clear();

        this.allItemCount = 0;
        this.nonEmptyItemCount = 0;
        int i = 0;
        for (Object o : this.sections) {
            PlayerSection section = (PlayerSection) o;
            this.overallPositions.put(
                    section.overallPosition = this.allItemCount,
                    i);
            if(!section.isEmpty()) {
                this.nonEmptyPositions.put(
                        section.nonEmptyPosition = this.nonEmptyItemCount,
                        i);
                this.nonEmptyItemCount += section.getSize();
            } else {
                section.nonEmptyPosition = -1;
            }
            this.allItemCount += section.getSize();
            i++;
        }
    }

    public RecyclerView.ViewHolder createHeaderViewHolder(Context context, View itemView) {
        return new PlayerSectionHolder(itemView, this, this.account, context, baseFragment);
    }

    public int getHeaderType() {
        return R.layout.card_grouphead;
    }

    /**
     * Must return a layout resource id, used both as view type and as the layout to inflate.
     */
    public abstract int getContentItemType(int position);

    public abstract RecyclerView.ViewHolder createItemViewHolder(View itemView, int viewType);
}
