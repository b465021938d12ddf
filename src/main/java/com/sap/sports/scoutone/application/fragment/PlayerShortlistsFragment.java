/*
 * Shows shortlists: all of them, or, once a player id is known, only those holding that player,
 * each with the names of the groups that contain the player. initActivity reads the arguments and
 * creates the adapter, so it must run before loadShortlists. onStart then shows the cached
 * database rows, starts a ShortlistSyncTask and reloads on "DetailedPlayer" or "Shortlist"
 * broadcasts. The needsRefresh flag from loadShortlists decides whether hideAction becomes the
 * adapter footer and whether updateProgressState sets it as the cancel or the confirm action.
 */
package com.sap.sports.scoutone.application.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.account2.CachedAccount;
import app.dispatch2.CallbackDispatcher;
import app.eventlist.ClickDispatcher;
import shortlist.ShortlistAdapter;
import app.shortlist.ShortlistPersistable;
import app.shortlists.ShortlistSyncTask;
import app.persistence.sync.PersistenceViewHelper;
import app.task.PriorityWorker;

import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.ListenerForwardingFragment;
import com.sap.sports.scoutone.application.fragment.base.ReportFragmentListener;
import com.sap.sports.scoutone.person.DetailedPlayer;
import com.sap.sports.scoutone.person.DetailedPlayerCacheKey;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.person.ShortlistPlayer;
import com.sap.sports.scoutone.shortlist.Group;
import com.sap.sports.scoutone.shortlist.Shortlist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class PlayerShortlistsFragment extends ListenerForwardingFragment {

    /**
     * Read from the arguments in initActivity; onStart passes it to the listener's showError once
     * and then sets it to null, so a later start does not repeat it.
     */
    public String shortlistId;
    public String playerId;
    public Player player;

    /**
     * Starts true. loadShortlists resets it to false and sets it back to true when an editable
     * shortlist has a group without the player.
     */
    public boolean needsRefresh = true;
    public ShortlistAdapter adapter;
    public final ClickDispatcher hideAction = new ClickDispatcher(14, this);
    /**
     * Changed only through setLoading; updateSpinner refreshes when it is true and shows the empty
     * state when it is false.
     */
    public boolean loaded = false;
    public final CallbackDispatcher shortlistListener = new CallbackDispatcher(5, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(2131492973, container, false);
        return rootView;
    }

    @Override
    public final void initActivity() throws GoBackException, RestartAppException {
        super.initActivity();
        Bundle args = getArguments();
        // With no arguments, shortlistId, player and playerId all end up null.
        shortlistId = args == null ? null : args.getString("shortlistId");
        if (args == null) {
            player = null;
        } else {
            player = (Player) args.getSerializable("player");
        }
        // A Player argument takes precedence: its personId is used and any "playerId" string is
        // ignored.
        if (player != null) {
            playerId = player.personId;
        } else {
            if (args == null) {
                playerId = null;
            } else {
                playerId = args.getString("playerId");
            }
        }

        // setProgress and setImage(null) run here only when no player id is known, that is, when
        // every shortlist is listed.
        if (playerId == null) {
            setProgress(2131886390);
            setImage(null);
        }
        // The inflated root view is itself the RecyclerView, so the cast fails if the layout root
        // is of another type.
        RecyclerView recyclerView = (RecyclerView) rootView;
        adapter = new ShortlistAdapter(account, activity, this, playerId);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final HashSet<String> createActions() {
        // The two action names are the same ones onBroadcast compares the intent action against.
        HashSet<String> protocol = new HashSet<String>();
        protocol.add("DetailedPlayer");

        protocol.add("Shortlist");

        return protocol;
    }

    @Override
    public final void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        // Only broadcasts for this account whose reason passes mask 231 are handled; all others
        // are ignored.
        if (isForAccount(intent) && PersistenceViewHelper.isReasonInMask(231, intent)) {
            if ("DetailedPlayer".equals(intent.getAction())) {
                String personId = intent.getStringExtra("personId");
                // A missing personId is treated as concerning every player, so the current player
                // is refreshed too.
                if (personId == null || personId.equals(playerId)) {
                    // The cache lookup uses playerId, not the broadcast personId. If the cache has
                    // no entry, the previous player is kept.
                    DetailedPlayer detailedPlayer = (DetailedPlayer) DetailedPlayerCacheKey.getCached(account, playerId).getItems();
                    if (detailedPlayer != null) {
                        player = detailedPlayer;
                    }
                    loadShortlists();
                }
            } else if ("Shortlist".equals(intent.getAction())) {
                loadShortlists();
            }
        }
    }

    @Override
    public final void setSelected(boolean selected) {
        super.setSelected(selected);
        // The selection state feeds isActive(), so the action and spinner are set again whenever
        // it changes.
        updateProgressState();
        updateSpinner();
    }

    public final void loadShortlists() {
        List<Shortlist> lists = (List<Shortlist>) ShortlistPersistable.fromDatabase(account).getItems();
        ArrayList<Shortlist> items = new ArrayList<Shortlist>();
        ArrayList groupIds = new ArrayList<>();
        // Reset before the scan so that any single shortlist in the loop can set it back to true.
        needsRefresh = false;
        HashMap<String, String> groupNames = null;

        if (lists != null && !lists.isEmpty()) {
            // items starts as a full copy. Shortlists without the player are removed from the copy
            // while the original list is iterated, so the loop never changes the list it walks.
            items.addAll(lists);

            if (playerId != null) {
                groupNames = new HashMap<String, String>();
                // keep only the shortlists that contain the player, with the names of the groups holding it
                for (Shortlist shortlist : lists) {
                    boolean found = false;
                    // Reused for each shortlist; only its size is read, to compare the number of
                    // matching groups against all groups.
                    groupIds.clear();
                    String names = null;
                    if (shortlist.groups != null) {
                        for (Group group : shortlist.groups) {
                            List players = group.getPlayers();
                            if (players == null) {
                                continue;
                            }
                            Iterator<ShortlistPlayer> i = ((List<ShortlistPlayer>) players).iterator();
                            while (i.hasNext()) {
                                ShortlistPlayer p = i.next();
                                if (p.personId.equals(playerId)) {
                                    if (names == null) {
                                        names = group.groupName;
                                    } else {
                                        names = names + ", " + group.groupName;
                                    }
                                    groupIds.add(group.groupId);
                                    found = true;
                                    // Stops after the first match, so each group adds its name at
                                    // most once. Example: groups A (player), B (none), C (player)
                                    // give "A, C" and a size of 2.
                                    break;
                                }
                            }
                        }
                        // Continuing that example: 2 < 3 on an editable shortlist sets
                        // needsRefresh. A shortlist whose groups are null never reaches this
                        // check.
                        if (groupIds.size() < shortlist.groups.size() && shortlist.editable) {
                            needsRefresh = true;
                        }
                    }
                    if (!found) {
                        items.remove(shortlist);
                    } else {
                        groupNames.put(shortlist.shortlistId, names);
                    }
                }
            }
            // Sorts with Shortlist's natural ordering, which Collections.sort requires through
            // Comparable.
            Collections.sort(items);
        }

        ClickDispatcher dispatcher = null;
        // The footer action is set only in player mode with needsRefresh; otherwise null clears
        // it.
        if (playerId != null && needsRefresh) {
            dispatcher = hideAction;
        }
        ShortlistAdapter adapter = this.adapter;

        // All three fields are replaced before notifyDataSetChanged redraws the list. Without a
        // player, overrideNames becomes null.
        adapter.items = items;
        adapter.overrideNames = groupNames;
        adapter.footerAction = dispatcher;
        adapter.notifyDataSetChanged();
        // Every group that has players, in every loaded shortlist and not only the ones shown,
        // starts its own PriorityWorker with that player list.
        if (lists != null) {
            Iterator<Shortlist> shortlistIter = lists.iterator();
            while (shortlistIter.hasNext()) {
                Shortlist shortlist = shortlistIter.next();
                List<Group> groups = shortlist.groups;
                if (groups == null) {
                    continue;
                }
                Iterator<Group> groupIter = groups.iterator();
                while (groupIter.hasNext()) {
                    Group group = groupIter.next();
                    CachedAccount account = this.account;
                    List players = group.getPlayers();
                    int priority = ShortlistSyncTask.priority;
                    if (players != null) {
                        PriorityWorker worker = new PriorityWorker(players, account, 2);
                        worker.start();
                    }
                }
            }
        }
        // Runs last so that the action reflects the needsRefresh value just computed.
        updateProgressState();
    }

    public final void updateProgressState() {
        boolean isActive = isActive();
        ClickDispatcher action = hideAction;
        // The cancel action is used only when the fragment is active, in player mode and
        // needsRefresh is set; every other case gets the confirm action.
        if (isActive && playerId != null && needsRefresh) {
            setCancelAction(action);
            return;
        }
        setConfirmAction(action);
    }

    /** True while the shortlist sync runs (the flag updateSpinner reads). */
    public final boolean isLoading() {
        return loaded;
    }

    public final void setLoading(boolean loading) {
        loaded = loading;
    }

    public final void updateSpinner() {
        boolean isActive = isActive();
        // refresh() runs only when the fragment is active and loaded is true; both other branches
        // show the empty state.
        if (isActive) {
            boolean isLoaded = loaded;
            if (isLoaded) {
                this.refresh();
                return;
            } else {
                showEmptyState();
                return;
            }
        } else {
            showEmptyState();
            return;
        }
    }

    @Override
    public final void onPause() {
        ClickDispatcher action = hideAction;
        // Puts the view in its inactive state before super.onPause.
        setConfirmAction(action);
        showEmptyState();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateProgressState();
        updateSpinner();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // player is null when only a "playerId" string was passed, so it is filled from the
        // detailed-player cache if possible.
        String index = playerId;
        if (index != null && player == null) {
            DetailedPlayer item = (DetailedPlayer) DetailedPlayerCacheKey.getCached(account, index).getItems();
            if (item != null) {
                player = item;
            }
        }
        // The database contents are shown before the sync starts, so the list is not empty while
        // the sync runs.
        loadShortlists();
        // The listener is passed only when no shortlists are cached yet; otherwise it is null.
        ShortlistSyncTask sync = new ShortlistSyncTask(account, !account.secondListener.contains("Shortlist") ? shortlistListener : null);
        sync.execute((byte) 4);
        String inputShortlistId = shortlistId;
        if (inputShortlistId != null) {
            ReportFragmentListener listener = this.listener;
            if (listener != null) {
                listener.showError(inputShortlistId);
            }
            // Cleared so that showError runs only for the first start.
            shortlistId = null;
        }
    }
}
