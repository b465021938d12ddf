package com.sap.sports.scoutone.application.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.account2.CachedAccount;
import app.lineup.EventBookmarkStore;
import app.list.PlaceholderViewHolder;
import app.persistence.sync.PersistenceViewHelper;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.base.BaseEventFragment;
import com.sap.sports.scoutone.person.PlayerSection;
import com.sap.sports.scoutone.person.PlayerSectionAdapter;
import com.sap.sports.scoutone.person.ScoutingRequestPlayer;
import com.sap.sports.scoutone.request.MinoLorBookmark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

/** Groups the players of an event into a normal and a bookmarked section. */
public final class ScoutingPlayerAdapter extends PlayerSectionAdapter {

    /** The owning report list fragment. */
    public final ReportPlayerListFragment owner;

    /** The empty normal section key. */
    public final String emptyNormalKey = "NORMAL_EMPTY";

    /** The bookmarked section key. */
    public final String bookmarkedKey = "BOOKMARKED";

    /** All normal players, needed to find the duplicates of bookmarks. */
    public final LinkedList<ScoutingRequestPlayer> normalPlayers = new LinkedList<>();

    /**
     * Creates the player section adapter instance.
     *
     * @param owner Owner fragment
     */
    public ScoutingPlayerAdapter(final ReportPlayerListFragment owner, final CachedAccount account) {
        super(account, ScoutingRequestPlayer.getPlayerFactory(), owner.listener, owner.listener == null ? null : owner.listener.getNavigator());

        this.owner = owner;

        // Section order is fixed: index 0 holds normal players and index 1 holds bookmarks.
        // loadBookmarkedPlayers and isEmptyState read them by these indices.
        sections.add(new PlayerSection("NORMAL", null, normalPlayers));
        sections.add(new PlayerSection("BOOKMARKED", owner.activity.getString(R.string.title_player_bookmark), new LinkedList<>()));
    }

    /**
     * Reloads the bookmarked players from the database. This is needed if a new player has been added
     * as bookmark.
     */
    public final void reloadBookmarks() {
        final int previousSize = sections.size();

        loadBookmarkedPlayers();
        // The redraw is skipped only when there is at most one section and the count did not
        // change.
        if (sections.size() <= 1 && previousSize == sections.size()) {
            return;
        }

        updatePositions();
        notifyDataSetChanged();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final long getItemId(final int position) {
        // In the empty state the list shows the first section's header and one placeholder. Their
        // ids come from that group id and from emptyNormalKey, so they stay stable.
        if (isEmptyState()) {
            if (position == 0) {
                return ((PlayerSection) sections.get(0)).groupId.hashCode();
            }
            else if (position == 1) {
                return emptyNormalKey.hashCode();
            }
        }

        return super.getItemId(position);
    }

    /** {@inheritDoc} */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Placeholder rows have no player to bind.
        if (!(holder instanceof PlaceholderViewHolder)) {
            super.onBindViewHolder(holder, position);
        }
    }

    /** {@inheritDoc} */
    @Override
    public final PlayerSection getSection(final int position) {
        if (isEmptyState()) {
            return (PlayerSection) sections.get(0);
        }

        return super.getSection(position);

    }

    /** {@inheritDoc} */
    @Override
    public final int getVisibleItemCount() {
        if (isEmptyState()) {
            // Only the placeholder row is visible.
            return 1;
        }

        return super.getVisibleItemCount();
    }

    /** {@inheritDoc} */
    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(final View view, final int viewType) {
        if (isEmptyState()) {
            return new PlaceholderViewHolder(view);
        }

        final BaseEventFragment owner = this.owner;
        return new BookmarkPlayerHolder(this, view, account, owner.viewModel.entityId, owner.viewModel.eventType, owner);
    }

    /** {@inheritDoc} */
    @Override
    public final int getContentItemType(final int position) {
        if (isEmptyState()) {
            return R.layout.empty_text;
        }

        return R.layout.list_item_directory_player;
    }

    /** Fills the bookmarked section with the bookmarks that are not normal players. */
    public final void loadBookmarkedPlayers() {
        final ArrayList<PlayerSection> sections = this.sections;
        final PlayerSection section = sections.get(1);

        section.setPlayers(null);
        final BaseEventFragment owner = this.owner;
        // Bookmarks are read only for events; otherwise the section stays empty.
        if (owner.viewModel.isEvent()) {
            final MinoLorBookmark bookmark = ((EventBookmarkStore)PersistenceViewHelper.getOrCreatePersistable(account, "MinoLorBookmark")).findBookmark(owner.getEntityId());
            if (bookmark != null && bookmark.players != null) {
                // The stored list is iterated while a copy is trimmed. A bookmark that is also a
                // normal player therefore appears once, in the normal section.
                final LinkedList<ScoutingRequestPlayer> allBookmarks = new LinkedList<>(bookmark.players);
                for (final ScoutingRequestPlayer bookmarkPlayer : bookmark.players) {
                    for (final ScoutingRequestPlayer mainPlayer : normalPlayers) {
                        if (mainPlayer.personId.equals(bookmarkPlayer.personId)) {
                            allBookmarks.remove(bookmarkPlayer);
                            break;
                        }
                    }
                }

                Collections.sort(allBookmarks);
                section.setPlayers(allBookmarks);
            }
        }
    }

    /** The sections of the list: 0 normal players, 1 bookmarks. */
    public final ArrayList getHost() {
        return sections;
    }

    /** Reads the bookmarks again after they were changed. */
    public final void reloadItems() {
        reloadBookmarks();
    }

    /** Redraws the list after its last bookmark was removed. */
    public final void clearItems() {
        updatePositions();
        notifyDataSetChanged();
    }

    /** Redraws the list after a player left this section. */
    public final void updateSection(PlayerSection section) {
        updatePositions();
        notifyDataSetChanged();
    }

    public final boolean isEmptyState() {
        final ArrayList<PlayerSection> sections = this.sections;
        // Empty only when both sections hold no players.
        return normalPlayers.isEmpty() && sections.get(1).isEmpty();
    }
}
