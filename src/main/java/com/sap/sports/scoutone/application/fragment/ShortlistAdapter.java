/*
 * List adapter that runs in one of two modes, fixed by its constructor. In mode 0 it shows match
 * report scenarios for a MatchReportFragment2 through ItemViewHolder, which binds itself. In mode
 * 1 it shows the shortlists the owner's player can still be added to, each row carrying an
 * ActionClickListener. The view type returned for a position doubles as the layout resource that
 * onCreateViewHolder inflates. In mode 1 the constructor copies the persisted shortlists and
 * removes every list that has no groups, is not editable, or already holds the player in all of
 * its groups, then sorts the rest.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.LayoutInflater;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;
import app.eventlist.ActionClickListener;
import app.list.BaseViewHolder;
import app.report.list.ItemViewHolder;
import app.shortlist.ShortlistPersistable;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.base.AccountFragment;
import com.sap.sports.scoutone.configuration.MatchReportScenario;
import com.sap.sports.scoutone.person.PlayerSection;
import com.sap.sports.scoutone.person.ShortlistPlayer;
import com.sap.sports.scoutone.shortlist.Group;
import com.sap.sports.scoutone.shortlist.Shortlist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShortlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** 0: match report scenarios, 1: shortlists */
    public final int mode;
    /**
     * Holds the caller's scenario list as passed in mode 0, or a filtered and sorted copy of the
     * persisted shortlists in mode 1.
     */
    public final List shortlists;

    @Override
    public final int getItemCount() {
        // Mode 0 expects a non-null scenario list; mode 1 reports zero rows for a null list.
        switch (mode) {
            case 0:
                return shortlists.size();
            default:
                return shortlists == null ? 0 : shortlists.size();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        switch (mode) {
            case 0:
                // Mode 0 returns a fixed layout resource id, which onCreateViewHolder inflates
                // directly.
                return 2131493004;
            default:
                return R.layout.list_item_shortlist;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0:
                ((BaseViewHolder) holder).bind(position);
                return;
            default: {
                ShortlistItemHolder vh = (ShortlistItemHolder) holder;
                Shortlist shortlist = (Shortlist) shortlists.get(position);
                String name = shortlist.shortlistName;
                vh.titleView.setText(name);
                // Each row click passes action code 8 and the shortlist of that row to
                // ActionClickListener.
                ActionClickListener listener = new ActionClickListener(this, 8, shortlist);
                vh.itemView.setOnClickListener(listener);
                return;
            }
        }
    }

    public final Dialog dialog;
    public final AccountFragment owner;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewType, so the layout is inflated without a
        // lookup.
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        switch (mode) {
            case 0:
                return new ItemViewHolder(this, v);
            default:
                return new ShortlistItemHolder(v);
        }
    }

    public ShortlistAdapter(PlayerShortlistsFragment owner, Dialog dialog) {
        this.mode = 1;
        this.owner = owner;
        this.dialog = dialog;
        List c = (List) ShortlistPersistable.obtain(owner.account).getValue();
        // The ArrayList copy lets shortlists be removed below while the loop iterates the original
        // persisted list.
        shortlists = new ArrayList(c);
        ArrayList selectedGroupIds = new ArrayList();
        PlayerSection section;
        boolean isAllSelected;
        for (Shortlist shortlist : (List<Shortlist>) c) {
            // Shortlists with no groups, an empty group list or no edit rights are dropped
            // outright.
            if (shortlist.groups != null && !shortlist.groups.isEmpty() && shortlist.editable) {
                // The collected group ids and the flag are reset for each shortlist, so results
                // never carry over between lists.
                selectedGroupIds.clear();
                isAllSelected = false;
                for (Group group : shortlist.groups) {
                    section = (PlayerSection) group;
                    List players = section.getPlayers();
                    if (players != null) {
                        for (Object player : players) {
                            // The break records a group at most once, however many times the
                            // player appears in it.
                            if (((ShortlistPlayer) player).personId.equals(owner.playerId)) {
                                selectedGroupIds.add(((Group) section).groupId);
                                break;
                            }
                        }
                    }
                    // The count matches only once every group holds the player; for example, 3 of
                    // 3 groups drops the list, while 2 of 3 keeps it.
                    if (selectedGroupIds.size() == shortlist.groups.size()) {
                        isAllSelected = true;
                    }
                }
                if (isAllSelected) {
                    shortlists.remove(shortlist);
                }
            } else {
                shortlists.remove(shortlist);
            }
        }
        // Remaining shortlists are ordered by Shortlist's natural ordering.
        Collections.sort((ArrayList) shortlists);
    }


    public ShortlistAdapter(MatchReportFragment2 owner, Dialog dialog, List scenarios) {
        this.mode = 0;
        this.owner = owner;
        shortlists = scenarios;
        this.dialog = dialog;
        // Stable ids make RecyclerView call getItemId, which returns a scenario-based id in mode
        // 0.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            case 0: {
                // An out-of-range position gets -1 instead of throwing.
                if (position < 0 || position >= shortlists.size()) {
                    return -1L;
                }
                MatchReportScenario t = (MatchReportScenario) shortlists.get(position);
                // The id is the hash code of the scenario id, so it follows the scenario rather
                // than its position.
                return t.scenarioId.hashCode();
            }
            default:
                // Mode 1 keeps RecyclerView's default id, which is NO_ID because stable ids are
                // not enabled there.
                return super.getItemId(position);
        }
    }
}
