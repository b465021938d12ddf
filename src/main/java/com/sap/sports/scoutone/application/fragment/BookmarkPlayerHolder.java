/*
 * Represents one player row in the event player list, reading its section and choosing its
 * long-click behaviour through the ScoutingPlayerAdapter it is given. The adapter is kept so that
 * currentSection can map the bound position to a section, and createLongClickListener can reach
 * the owning fragment's entity id.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;

import com.sap.sports.scoutone.person.PlayerSection;

import app.account2.CachedAccount;
import app.lineup.ItemLongClickListener;

import com.sap.sports.scoutone.application.fragment.base.ReportFragmentListener;
import com.sap.sports.scoutone.person.ScoutingRequestPlayerHolder;

public final class BookmarkPlayerHolder extends ScoutingRequestPlayerHolder {

    public final ScoutingPlayerAdapter adapter;

    public BookmarkPlayerHolder(final ScoutingPlayerAdapter adapter, final View itemView, final CachedAccount account,
            final String entityId, final String eventType, final ReportFragmentListener listener) {
        super(itemView, account, entityId, eventType, listener);

        this.adapter = adapter;
    }

    /** The account of the list. */
    public final CachedAccount getAccount() {
        return app;
    }

    /** The section of the row's player. */
    public final PlayerSection currentSection() {
        // Uses the position in the binding adapter, so the result only means something while the
        // holder is bound. In empty state the adapter returns the first section for any position.
        return adapter.getSection(getBindingAdapterPosition());
    }

    @Override
    public final View.OnLongClickListener createLongClickListener(final String groupId) {
        // Rows in the bookmarked group get an ItemLongClickListener with 3 only when the player
        // has no report of this account for the fragment's entity id. Bookmarked rows that have
        // such a report, and rows of every other group, get 4.
        return adapter.bookmarkedKey.equals(groupId) ?
                player.hasMyReport(app, adapter.owner.viewModel.entityId) ?
                        new ItemLongClickListener(4, this) :
                        new ItemLongClickListener(3, this) :
                new ItemLongClickListener(4, this);
    }

}
