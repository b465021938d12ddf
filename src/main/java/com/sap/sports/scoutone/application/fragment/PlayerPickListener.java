/*
 * Turns a player picked from a search or a detail view into a bookmark of the current event and
 * refreshes the list. Both overloads run the same steps: convert the pick with the
 * ScoutingRequestPlayer factory, add it to the account's bookmark store under the owner fragment's
 * entity id, reload the adapter's bookmarks, then dismiss the fragment's loading dialog. The
 * owner's target must be a ReportPlayerListFragment.
 */
package com.sap.sports.scoutone.application.fragment;

import app.account2.CachedAccount;
import app.lineup.EventBookmarkStore;
import app.persistence.sync.PersistenceViewHelper;

import com.sap.sports.scoutone.application.fragment.base.PlayerSelectionListener;
import com.sap.sports.scoutone.person.DetailedPlayer;
import com.sap.sports.scoutone.person.ScoutingRequestPlayer;
import com.sap.sports.scoutone.person.SearchPlayer;
import com.sap.sports.scoutone.person.SearchPlayerListener;

public final class PlayerPickListener implements SearchPlayerListener, PlayerSelectionListener {

    public final MultiActionClickListener owner;

    public PlayerPickListener(final MultiActionClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPlayerSelected(final DetailedPlayer player) {
        final ReportPlayerListFragment owner = (ReportPlayerListFragment)this.owner.target;
        final CachedAccount account = owner.account;
        final String entityId = owner.getEntityId();

        // The bookmark store is looked up per account, and the entity id selects the event within
        // it.
        EventBookmarkStore update = (EventBookmarkStore)PersistenceViewHelper.getOrCreatePersistable(account, "MinoLorBookmark");
        final ScoutingRequestPlayer bookmarkPlayer = (ScoutingRequestPlayer)ScoutingRequestPlayer.getPlayerFactory().convert(player);
        update.addPlayerToEvent(entityId, bookmarkPlayer);

        // reloadBookmarks rereads the store and drops any bookmark whose personId matches a normal
        // player before sorting, so a player already listed is not shown twice.
        owner.adapter.reloadBookmarks();
        // Needs the fragment's loading dialog to exist, and closes it only after the list has been
        // reloaded.
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onPlayerSelected(final SearchPlayer player) {
        final ReportPlayerListFragment owner = (ReportPlayerListFragment)this.owner.target;
        final CachedAccount account = owner.account;
        final String entityId = owner.getEntityId();

        EventBookmarkStore update = (EventBookmarkStore)PersistenceViewHelper.getOrCreatePersistable(account, "MinoLorBookmark");
        // Same steps as the DetailedPlayer overload; only the type handed to the factory differs.
        final ScoutingRequestPlayer bookmarkPlayer = (ScoutingRequestPlayer)ScoutingRequestPlayer.getPlayerFactory().convert(player);
        update.addPlayerToEvent(entityId, bookmarkPlayer);

        owner.adapter.reloadBookmarks();
        owner.loadingDialog.dismiss();
    }
}
