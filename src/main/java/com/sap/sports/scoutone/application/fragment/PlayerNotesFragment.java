/*
 * Shows one player's notes from the account's local cache and keeps the list in step with local
 * broadcasts. initActivity reads the player id from the arguments and installs the adapter.
 * onStart fills the list from the cache, enqueues a ScoutReportLoader with this fragment as its
 * callback, and loads the note categories and permission templates from the configuration. The
 * receiver is registered in onResume and unregistered in onPause for the single "PlayerNote"
 * action. onBroadcast patches, removes or fully reloads entries. The loader callbacks set
 * contentReady through updateVisibility, which either refreshes or shows the empty state.
 */
package com.sap.sports.scoutone.application.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PlayerNoteAdapter;
import app.adapter.PlayerNoteCacheKey;
import app.persistence.sync.PersistenceViewHelper;
import app.scouting.report.ScoutReportLoader;
import app.task.Callback;
import app.util.LogUtil;
import app.util.comparator.ConfigurationAccessor;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.ListenerForwardingFragment;
import com.sap.sports.scoutone.configuration.Configuration;
import com.sap.sports.scoutone.configuration.NoteCategory;
import com.sap.sports.scoutone.configuration.PermissionTemplate;
import app.account2.CachedAccount;
import com.sap.sports.scoutone.note.PlayerNote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PlayerNotesFragment extends
        ListenerForwardingFragment implements Callback {

    /**
     * Created in initActivity; reloadNotes and onBroadcast edit its items list directly and then
     * notify it.
     */
    public PlayerNoteAdapter noteAdapter;
    public String playerId;
    /**
     * Written only by updateVisibility, which decides from it whether to refresh.
     */
    public boolean contentReady = false;
    /**
     * Filled in onStart with the configured categories or an empty map, so it is non-null after
     * onStart.
     */
    public Map noteCategories;
    public LinkedList permissionTemplates;

    /**
     * Listener for Broadcasts
     */
    public final DispatchingReceiver notesListener = new DispatchingReceiver(3, this);

    @Override
    public final void initActivity() throws GoBackException, RestartAppException {
        // The superclass runs first; rootView is then used for the list lookup below.
        super.initActivity();
        // get playerId from the arguments
        Bundle extras = getArguments();
        playerId = extras == null ? null : extras.getString("playerId");
        // Without a player id nothing can be loaded, so the fragment exits via GoBackException.
        if (playerId == null) {
            throw new GoBackException(
                    "Emergency exit: called without player or player id",
                    getClass(), activity);
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.notes_list);
        recyclerView.setAdapter(noteAdapter = new PlayerNoteAdapter(account, activity, this));
    }

    @Override
    public final void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        // Broadcasts for other accounts, or whose reason is outside mask 231, are dropped before
        // the action is even checked.
        if (!isForAccount(intent) || !PersistenceViewHelper.isReasonInMask(231, intent)) {
            return;
        }
        if (!"PlayerNote".equals(intent.getAction())) {
            return;
        }
        String personId = intent.getStringExtra("personId");
        // A broadcast without a person id may concern any player, so the whole list is rebuilt
        // from the cache.
        if (personId == null) {
            reloadNotes();
        } else if (personId.equals(playerId)) {
            // Changes for other players fall through and are ignored.
            String objectId = intent.getStringExtra("objectId");
            // Without a usable object id the changed note cannot be found, so the list is rebuilt
            // instead.
            if (objectId == null || objectId.length() <= 0) {
                reloadNotes();
            } else {
                // first look the note up in the cache:
                List<PlayerNote> cachedList = (List<PlayerNote>) ((PlayerNoteCacheKey) PersistenceViewHelper
                        .getOrCreatePersistable(account,
                                PlayerNoteCacheKey.withNotePrefix(playerId)))
                        .getValue();
                // remember it if found
                PlayerNote foundNote = null;
                // A null cached list leaves foundNote null, which makes a listed note with this id
                // count as deleted.
                if (cachedList != null) {
                    for (PlayerNote n : cachedList) {
                        if (objectId.equals(n.playerNoteId)) {
                            foundNote = n;
                            break;
                        }
                    }
                }

                // now check if we have this note in list:
                ArrayList<PlayerNote> notes = noteAdapter.items;
                // Only the first note with the id is handled, and the method returns right after
                // it, so removing at index i cannot skip a later element.
                for (int i = 0; i < notes.size(); i++) {
                    PlayerNote currNote = notes.get(i);
                    if (objectId.equals(currNote.playerNoteId)) {
                        if (foundNote == null) { // not found in cache, we must delete it from notes
                            notes.remove(currNote);
                            noteAdapter.notifyItemRemoved(i);
                        } else { // also found in cache, so update the entry with its changes
                            notes.set(i, foundNote);
                            noteAdapter.notifyItemChanged(i);
                        }
                        return;
                    }
                }

                // not in the list yet: reload all notes
                reloadNotes();
            }

        }
    }

    @Override
    public final HashSet createActions() {
        HashSet actions = new HashSet();
        actions.add("PlayerNote");
        return actions;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in rootView so initActivity can later find the notes list in it.
        return rootView = inflater.inflate(R.layout.player_notes_layout, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with registerListener in onResume, so the list gets no broadcast updates while
        // paused.
        unregisterListener(notesListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        registerListener(notesListener);
    }

    /** Registers the receiver for the actions of createActions. */
    public final void registerListener(BroadcastReceiver receiver) {
        // The filter accepts only the actions from createActions; LocalBroadcastManager delivers
        // only broadcasts sent within this app.
        IntentFilter filter = new IntentFilter();
        for (Object action : createActions()) {
            filter.addAction((String) action);
        }
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
    }

    public final void unregisterListener(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Cached notes are shown immediately, before the loader runs; this depends on noteAdapter
        // having been created in initActivity.
        reloadNotes();
        // Results come back through onStarted, onSuccess and onFailure of this fragment.
        new ScoutReportLoader(account, playerId, this)
                .enqueue((byte) 4);

        Configuration configuration = (Configuration) ConfigurationAccessor.obtain(account).getLoadedValue();
        // Takes the configured category map when both the configuration and its map exist;
        // otherwise the empty map below is used, so getCategoryConfiguration never returns null
        // after onStart.
        noteCategories = configuration == null || (noteCategories = configuration.playerNoteCategories) == null ? null : noteCategories;
        if(noteCategories == null) {
            noteCategories = new HashMap<String, NoteCategory>();
        }

        // Load permission templates
        Configuration permissionConfiguration = (Configuration) ConfigurationAccessor.obtain(account).getLoadedValue();
        // Same fallback as for categories: a missing configuration or template list yields an
        // empty LinkedList.
        permissionTemplates = permissionConfiguration == null || (permissionTemplates = permissionConfiguration.permissionTemplates) == null ? null : permissionTemplates;
        if(permissionTemplates == null) {
            permissionTemplates = new LinkedList<>();
        }
    }

    /**
     * Rebuilds the adapter's list from this player's cached notes, sorted in reverse of
     * PlayerNote's natural order, and redraws everything.
     */
    public final void reloadNotes() {
        // cache key of this player's notes
        String cacheKey = PlayerNoteCacheKey.withNotePrefix(playerId);

        List<PlayerNote> localNotes = (List<PlayerNote>) ((PlayerNoteCacheKey) PersistenceViewHelper
                .getOrCreatePersistable(account, cacheKey)).getValue();
        // Clearing comes before the null check, so a missing cache entry leaves an empty list
        // rather than stale notes.
        noteAdapter.items.clear();
        ArrayList<PlayerNote> notes = noteAdapter.items;
        if (localNotes != null) {
            notes.addAll(localNotes);
        }
        Collections.sort(notes, Collections.reverseOrder());
        noteAdapter.notifyDataSetChanged();
    }

    /**
     * The loader finished, so contentReady becomes false and updateVisibility shows the empty
     * state.
     */
    @Override
    public final void onSuccess(Object data) {
        // the loaded data itself is not used here
        updateVisibility(false);
    }

    @Override
    public final void onFailure(Exception e) {
        // The error is only logged; the view then takes the same path as on success.
        LogUtil.logErrorMessage(e.toString(), getClass());
        updateVisibility(false);
    }

    /**
     * contentReady starts true only when the account's secondListener does not yet contain this
     * player's note key; if the key is present, updateVisibility gets false and shows the empty
     * state.
     */
    @Override
    public final void onStarted() {
        // refreshContent but only if local cache is empty:
        boolean refresh = !account.secondListener.contains(PlayerNoteCacheKey.withNotePrefix(playerId));
        updateVisibility(refresh);
    }


    /** The account of the note dialog's lookups and saves. */
    public final CachedAccount getCachedAccount() {
        return account;
    }

    /** Note categories by id, as loaded in onStart (never null afterwards). */
    public final Map<String, NoteCategory> getCategoryConfiguration() {
        return noteCategories;
    }

    /** Permission templates offered for new notes, as loaded in onStart (never null afterwards). */
    public final LinkedList<PermissionTemplate> getPermissionTemplates() {
        return permissionTemplates;
    }

    /**
     * refresh runs only when the fragment is active and the new state is true; an inactive
     * fragment shows the empty state even with true.
     */
    public final void updateVisibility(boolean newState) {
        contentReady = newState;
        if (isActive() && contentReady) {
            refresh();
        } else {
            showEmptyState();
        }
    }
}
