/*
 * Groups a team's players into sections for a RecyclerView, one section per sports-type position
 * whose roles include "Player". The constructor builds the empty sections from the positions; when
 * no positions are known it enqueues a loader and creates a single dummy section instead.
 * setPlayers copies the squad into players and spreads it over the sections. When no players are
 * held and the first section is empty, the overrides for item id, type, count, holder and binding
 * switch to a single placeholder row.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;

import app.account2.CachedAccount;
import androidx.recyclerview.widget.RecyclerView;
import app.list.PlaceholderViewHolder;
import app.util.comparator.RemoteDataLoader;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.person.PlayerSection;
import com.sap.sports.scoutone.person.PlayerSectionAdapter;
import com.sap.sports.scoutone.person.TeamPlayer;
import com.sap.sports.scoutone.person.TeamPlayerViewHolder;
import com.sap.sports.scoutone.sportstype.Position;
import com.sap.sports.scoutone.sportstype.SportsType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class SquadSectionAdapter extends PlayerSectionAdapter {
    public final TeamSquadFragment squadFragment;
    public final String emptyStateKey;
    public final ArrayList players;
    /**
     * Set only when no positions are known, and kept in this field rather than added to sections.
     */
    public PlayerSection dummySection;
    public List positions;

    public SquadSectionAdapter(final TeamSquadFragment squadFragment, final CachedAccount account, final SportsType sportsType) {
        super(account, TeamPlayer.getPlayerFactory(), squadFragment.listener);
        this.squadFragment = squadFragment;
        this.emptyStateKey = "NORMAL_EMPTY";
        this.players = new ArrayList();

        // After this call positions is never null, because a missing sports type or position list
        // becomes an empty list.
        updatePositions(sportsType);

        sections.clear();
        dummySection = null;

        // If the list is empty here, the second call below also yields an empty list and enqueues
        // the loader, so the dummy branch is then taken.
        if (positions.isEmpty()) {
            updatePositions(null);
        }

        if (positions.isEmpty()) {
            dummySection = new PlayerSection<>("DUMMY", null, new LinkedList());
        } else {
            Iterator iterator = positions.iterator();
            while (iterator.hasNext()) {
                Position currentPosition = (Position) iterator.next();
                // Positions without the "Player" role get no section, so players at such a
                // position appear in no section.
                if (!currentPosition.roleValueIds.contains("Player")) {
                    continue;
                }
                sections.add(new PlayerSection(currentPosition.valueId, currentPosition.valueText, new LinkedList()));
            }
        }
    }

    /**
     * Takes positions from the sports type and substitutes an empty list when either the type or
     * its position list is null. Within this method, only a null type enqueues the
     * RemoteDataLoader.
     */
    public final void updatePositions(SportsType sportsType) {
        // No sports type available, so launch a loader as fallback:
        if (sportsType == null) {
            new RemoteDataLoader(account, 3).enqueue((byte) 4);
        }

        if (sportsType == null) {
            this.positions = new ArrayList();
        } else if ((this.positions = sportsType.positions) == null) {
            this.positions = new ArrayList();
        }
    }

    @Override
    public final long getItemId(int position) {
        // In the empty state the first row carries the first section's id and the second row the
        // placeholder's, so both get stable ids hashed from strings.
        if (isShowingEmptyState()) {
            if (position == 0) {
                return ((PlayerSection) sections.get(0)).groupId.hashCode();
            }
            if (position == 1) {
                return emptyStateKey.hashCode();
            }
        }
        return super.getItemId(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows have nothing for the base class to bind.
        if (!(holder instanceof PlaceholderViewHolder)) {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public final PlayerSection getSection(int position) {
        if (isShowingEmptyState()) {
            return (PlayerSection) sections.get(0);
        }
        return super.getSection(position);
    }

    @Override
    public final int getVisibleItemCount() {
        if (isShowingEmptyState()) {
            return 1;
        }
        return super.getVisibleItemCount();
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(View view, int type) {
        // The same empty-state check as getContentItemType, so the placeholder layout always gets
        // a PlaceholderViewHolder.
        if (isShowingEmptyState()) {
            return new PlaceholderViewHolder(view);
        }

        return new TeamPlayerViewHolder(account, view, squadFragment);
    }

    @Override
    public final int getContentItemType(int position) {
        if (isShowingEmptyState()) {
            return R.layout.info_no_playerdata;
        }

        return R.layout.item_player;
    }

    public final boolean isShowingEmptyState() {
        // Empty only when no players are held and a first section exists and is empty as well.
        return players.isEmpty() && !sections.isEmpty() && ((PlayerSection) sections.get(0)).isEmpty();
    }

    /**
     * A null or empty squad leaves the previous players in place, so this method never empties the
     * list.
     */
    public final void setPlayers(List squad) {
        ArrayList list = (ArrayList) players;
        if (squad != null && !squad.isEmpty()) {
            list.clear();
            list.addAll(squad);
        }

        PlayerSection dummy = dummySection;
        if (dummy == null) {
            // Each section is cleared and refilled by matching its groupId against each player's
            // position, then sorted. For example, sections GK and DF with players at GK, DF and GK
            // give GK two players and DF one, and a player at a position with no section is not
            // shown.
            for (int section = 0; section < sections.size(); ++section) {
                PlayerSection current = (PlayerSection) sections.get(section);
                current.clear();
                for (int player = 0; player < list.size(); ++player) {
                    TeamPlayer currentPlayer = (TeamPlayer) list.get(player);
                    if (current.groupId.equals(currentPlayer.position)) {
                        current.add(currentPlayer);
                    }
                }
                current.sort();
            }
        } else {
            // With a dummy section every player goes into it unsorted.
            dummy.clear();
            dummy.addAll(list);
        }
        updatePositions();
        notifyDataSetChanged();
    }
}
