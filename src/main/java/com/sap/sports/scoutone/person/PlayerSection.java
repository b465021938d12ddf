package com.sap.sports.scoutone.person;

import androidx.recyclerview.widget.RecyclerView;
import app.util.LogUtil;

import android.view.View;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * A container class for Players which should be shown together in a group. It holds Players,
 * the ID of their group and a display name of the group.
 */
public class PlayerSection<P extends Player> implements Serializable {

    /**
     * Changing this value makes previously serialized sections fail to deserialize. The transient
     * position fields come back as 0 and must be recomputed.
     */
    private static final long serialVersionUID = 4640L;

    /**
     * An identifier of the group.
     */
    public String groupId;
    /**
     * A display name for the group.
     */
    public String groupName;
    /**
     * The overall position of this section's header among all items in the adapter.
     */
    public transient int overallPosition;
    /**
     * The position of this section's header when only non-empty groups are counted.
     */
    public transient int nonEmptyPosition;

    /**
     * Null whenever the section has no players; the constructor, setPlayers, clear and remove
     * restore this. addAll with an empty collection can leave an empty list, so check with
     * isEmpty() rather than against null.
     */
    protected List<P> players;

    /**
     * Constructs an empty section consisting only of a header.
     */
    public PlayerSection() {
        // empty section
    }

    /**
     * Constructs a section with the given player group information.
     */
    public PlayerSection(String groupId, String groupName, List<P> players) {
        this.groupId = groupId;
        this.groupName = groupName;
        // An empty list is normalized to null. A non-empty list is stored by reference, so later
        // changes here also show in the caller's list.
        this.players = (players == null || players.isEmpty()) ? null : players;
    }

    /**
     * Appends the given player at the end of this section.
     */
    public void add(P player) {
        if (players == null) {
            // Created lazily, because an empty section keeps players as null.
            players = new LinkedList<>();
        }
        players.add(player);
    }

    /**
     * Inserts the given player at the specified position into this section.
     */
    public void add(int index, P player) {
        if (players == null) {
            players = new LinkedList<>();
        }
        // Throws IndexOutOfBoundsException if index is negative or greater than the current size.
        players.add(index, player);
    }

    /**
     * Adds a player at an index derived from the given overall position. A position at or after
     * the end of the group appends the player. If the player comes from a later position, it is
     * inserted one slot earlier than the local index. A negative local index is logged as an error.
     *
     * @param player   the player to be added.
     * @param index    the (overall) position at which the player should be added.
     * @param previous the previous (overall) position of the player
     */
    public void add(P player, int index, int previous) {
        if (players == null) {
            players = new LinkedList<>();
        }
        // Example: overallPosition 10, index 13 gives 3. With 3 players the player is appended.
        // With previous 20 it goes to list index 2, otherwise to 3.
        final int insertIndex = globalToLocalPosition(index, true);
        if (insertIndex >= players.size()) {
            // position at or after the end of the group
            players.add(player);
        } else if (insertIndex > -1) {
            // coming from a later position: insert one slot earlier
            if (previous > index) {
                players.add(insertIndex == 0 ? 0 : insertIndex - 1, player);
            } else {
                players.add(insertIndex, player);
            }
        } else {
            // An index before this section's header is only logged; the player is not added.
            LogUtil.logErrorMessage("negative section index at section cannot be handled!", getClass());
        }
    }

    /**
     * Appends the given collection of players at the end of this section.
     */
    public void addAll(Collection<P> dropped) {
        if (players == null) {
            players = new LinkedList<>();
        }
        // An empty collection still leaves a non-null empty list here.
        players.addAll(dropped);
    }

    /**
     * Binds the row at the given position to this section. The first row of the section is bound
     * as the section header, every further row as a player row.
     */
    public void bind(RecyclerView.ViewHolder holder, int index, boolean globalCoords) {
        // globalCoords picks overallPosition or nonEmptyPosition as the origin of the local index.
        final int localIndex = globalToLocalPosition(index, globalCoords);

        // True for the last player row: with 3 players, rows 1 to 3 hold players and row 3 is the
        // footer.
        boolean isFooter = players == null || localIndex == players.size();
        if (localIndex == 0) { // section header - first view item in this group
            // Header rows must be bound with a PlayerSectionHolder, or this cast throws
            // ClassCastException.
            final PlayerSectionHolder sectionHolder = (PlayerSectionHolder) holder;
            // initialize the header
            sectionHolder.titleView.setText(groupName);
            sectionHolder.titleView.setVisibility(groupName != null ? View.VISIBLE : View.GONE);

            PlayerSectionAdapter sectionAdapter = sectionHolder.adapter;
            // Hidden only when the section has no players and the adapter does not show empty
            // sections.
            final int sectionVisibility = sectionAdapter.showEmptySections || !isEmpty() ? View.VISIBLE : View.GONE;
            // hide empty sections unless empty sections are shown
            sectionHolder.itemView.setVisibility(sectionVisibility);

            // shown for a section without a name
            final int emptyVisibility = groupName == null ? View.VISIBLE : View.GONE;
            sectionHolder.emptyView.setVisibility(emptyVisibility);

            final boolean canAddPlayers = sectionAdapter.showEmptySections;
            final View addButton = sectionHolder.addButton;
            final View divider = sectionHolder.headerDivider;

            // The add button only reacts to clicks while empty sections are shown; otherwise the
            // divider stays invisible for named sections to keep the header's height
            if (canAddPlayers) {
                divider.setVisibility(View.VISIBLE);
                // A new listener bound to this section is created on every bind.
                addButton.setOnClickListener(sectionHolder.createSectionClickListener(this));
            } else {
                // INVISIBLE keeps the divider's space in the layout, GONE removes it.
                divider.setVisibility(groupName != null ? View.INVISIBLE : View.GONE);
                addButton.setOnClickListener(null);
            }
        } else if (localIndex > 0) { // player view
            // Passes the player at list index localIndex - 1, the same index handed to bind below.
            // It is null when the section has no players.
            final Player previousPlayer = players != null && !players.isEmpty() ? players.get(localIndex - 1) : null;
            // the first item of the section is the header, so players start at local index 1
            ((PlayerBinder) holder).bind(index, groupId, localIndex - 1, isFooter, previousPlayer);
        }
    }

    /**
     * Erases all elements of this section.
     */
    public void clear() {
        if (players != null) {
            players.clear();
            // Clearing also empties any list the caller still holds from getPlayers or the
            // constructor. Setting null returns the section to the header-only state.
            players = null;
        }
    }

    /**
     * Gets the ID of the row at the given position in the given coordinate system.
     * Returns the groupID (hashed) if it is the header, the ID of the player (hashed) for a player
     * row, -2 if there is no player at that row and -1 otherwise.
     */
    public long getId(int index, boolean globalCoords) {
        // Index shifted to local coordinates of this section
        final int localIndex = globalToLocalPosition(index, globalCoords);
        if (localIndex == 0) {
            // groupId must be non-null for header rows.
            return groupId.hashCode();
        } else if (localIndex > 0 && players != null) {
            // A null player entry yields -2. A local index past the last player throws
            // IndexOutOfBoundsException.
            return players.get(localIndex - 1) == null ? -2L : players.get(localIndex - 1).personId.hashCode();
        } else {
            // Positions before the header, and all non-header rows of a section without players,
            // yield -1.
            return -1L;
        }
    }

    /**
     * Returns the players of this section, or null if there are none.
     */
    public List<P> getPlayers() {
        return players;
    }

    /**
     * Gets the overall size of this section, including the header.
     */
    public int getSize() {
        // The header always counts: 3 players give a size of 4, an empty section gives 1.
        return players == null ? 1 : players.size() + 1;
    }

    /**
     * Converts a position to the local coordinates of this section, in which the header is 0.
     *
     * @param index   the position.
     * @param global  whether the position counts all groups or only non-empty groups.
     * @return the index relative to the start of the section.
     */
    public int globalToLocalPosition(int index, boolean global) {
        // Example: overallPosition 12, index 15 gives 3, which is the third player row (list index
        // 2).
        return index - (global ? overallPosition : nonEmptyPosition);
    }

    /**
     * Whether the contained player list is null or empty.
     */
    public boolean isEmpty() {
        return players == null || players.isEmpty();
    }

    /**
     * Returns the index of the given player if it is in this section.
     */
    public int indexOf(P dragged) {
        // -1 matches the not-found value of List.indexOf.
        return players != null ? players.indexOf(dragged) : -1;
    }

    /**
     * Removes the given player from this section.
     */
    public void remove(P dragged, int from, int to) {
        if (players != null) {
            // The target position is always taken in overall coordinates.
            int removeIndex = globalToLocalPosition(to, true);
            // moving to an earlier position within the section: remove the second occurrence of the player
            if (from > to && removeIndex > 0 && removeIndex < players.size()) {
                int duplicates = 0;
                for (int i = 0; i < players.size(); i++) {
                    // skip the first match
                    if (duplicates == 0 && players.get(i) == dragged) {
                        duplicates++;
                        continue;
                    }
                    // second match is removed
                    if (duplicates > 0 && players.get(i) == dragged) {
                        players.remove(i);
                        break;
                    }
                }
            } else {
                // Default case: simply remove the dragged player from the list
                //noinspection SuspiciousMethodCalls
                players.remove(dragged);
            }
            if (players.isEmpty()) {
                // Restores the rule that a section without players holds null.
                players = null;
            }
        }
    }

    /**
     * Returns if the given player ID is in this section.
     */
    public boolean hasPlayer(String id) {
        if (players != null) {
            for (P player : players) {
                // id must be non-null. Players whose personId is null never match.
                if (id.equals(player.personId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Replaces all previously contained players with the given list. If the list is empty, this
     * group is considered empty.
     * @param newPlayers the collection of players to set for this group
     */
    public void setPlayers(List<P> newPlayers) {
        // The list is stored by reference; an empty list is normalized to null.
        players = (newPlayers == null || newPlayers.isEmpty()) ? null : newPlayers;
    }

    public void sort() {
        if(players != null) {
            // Sorts in place by each player's compareTo, so a list passed in by the caller is
            // reordered too.
            Collections.sort(players);
        }
    }
}
