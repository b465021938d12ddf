/*
 * Shows a player's details in a RecyclerView driven by PlayerDetailAdapter, which reads this
 * fragment's player and sportsType fields directly. initActivity resolves the player id from the
 * arguments and attaches the adapter. onStart loads the account's sports type and status item
 * configuration, then calls reloadPlayer. reloadPlayer takes the detailed player from the cache
 * and rebuilds the adapter, or enqueues a server request when nothing is cached. Broadcasts for
 * the three registered actions then refresh state as data arrives.
 */
package com.sap.sports.scoutone.application.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.ListenerForwardingFragment;
import com.sap.sports.scoutone.configuration.Configuration;
import com.sap.sports.scoutone.person.DetailedPlayer;
import com.sap.sports.scoutone.person.DetailedPlayerCacheKey;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.sportstype.SportsType;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashSet;

import app.persistence.sync.PersistenceViewHelper;
import app.minolor.ServerRequest;
import app.sportstype.SportsTypePersistable;
import app.util.comparator.ConfigurationAccessor;

public class PlayerDetailFragment extends ListenerForwardingFragment {
    public PlayerDetailAdapter adapter;
    public Player player;
    public String playerId;
    public SportsType sportsType;
    /**
     * Falls back to an empty list, so it is non-null after onStart and after a Configuration
     * broadcast.
     */
    public AbstractList statusItemConfigs;

    @Override
    public final void initActivity() throws GoBackException, RestartAppException {
        super.initActivity();
        Bundle arguments = getArguments();
        // A serialized player argument wins over a plain playerId argument. With neither, the
        // fragment leaves through GoBackException.
        this.player = arguments == null ? null : (Player) arguments.getSerializable("player");
        Player player = this.player;
        if (player != null) {
            this.playerId = player.personId;
        } else {
            this.playerId = arguments == null ? null : arguments.getString("playerId");
        }
        if (this.playerId == null) {
            throw new GoBackException("Emergency exit: called without player or player id", getClass(), this.activity);
        }
        ((RecyclerView) this.rootView.findViewById(2131296501)).setAdapter(adapter = new PlayerDetailAdapter(this));
    }

    @Override
    public final void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        // Handles only broadcasts for this fragment's account whose reason falls within mask 231.
        if (isForAccount(intent) && PersistenceViewHelper.isReasonInMask(231, intent)) {
            if ("DetailedPlayer".equals(intent.getAction())) {
                String stringExtra = intent.getStringExtra("personId");
                // A DetailedPlayer broadcast without a personId is treated as relevant to every
                // player.
                if (stringExtra == null || stringExtra.equals(this.playerId)) {
                    reloadPlayer();
                    return;
                }
                return;
            } else if ("SportsType".equals(intent.getAction())) {
                // Reloads so the adapter picks up the new sports type's foot labels and texts.
                this.sportsType = (SportsType) SportsTypePersistable.forAccount(this.account).getValue();
                reloadPlayer();
                return;
            } else if (!"Configuration".equals(intent.getAction())) {
                return;
            } else {
                // A configuration change refreshes only the status configs; the adapter is not
                // rebuilt.
                Configuration configuration = (Configuration) ConfigurationAccessor.obtain(this.account).getValue();
                this.statusItemConfigs = configuration == null ? null : configuration.scoutingStatusItemConfigurations;
                if (this.statusItemConfigs == null) {
                    this.statusItemConfigs = new ArrayList();
                    return;
                }
                return;
            }
        }
        return;
    }

    @Override
    public final HashSet createActions() {
        HashSet hashSet = new HashSet();
        hashSet.add("DetailedPlayer");
        hashSet.add("SportsType");
        hashSet.add("Configuration");
        return hashSet;
    }

    /**
     * Requires the adapter created in initActivity. On a cache hit, initItems and refreshItems
     * rebuild both lists before notifyDataSetChanged. On a miss, a request is enqueued, and
     * onBroadcast reloads when a DetailedPlayer broadcast for this id arrives.
     */
    public final void reloadPlayer() {
        DetailedPlayer detailedPlayer = (DetailedPlayer) DetailedPlayerCacheKey.getCached(this.account, this.playerId).getCachedValue();
        if (detailedPlayer != null) {
            // The cached detailed player replaces any player passed in the arguments.
            this.player = detailedPlayer;
            PlayerDetailAdapter adapter = this.adapter;
            adapter.initItems();
            adapter.refreshItems();
            adapter.notifyDataSetChanged();
            return;
        }
        new ServerRequest(this.account, this.playerId).enqueue((byte) 4);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(2131492936, viewGroup, false);
        return this.rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.sportsType = (SportsType) SportsTypePersistable.forAccount(this.account).getValue();
        Configuration configuration = (Configuration) ConfigurationAccessor.obtain(this.account).getValue();
        this.statusItemConfigs = configuration == null ? null : configuration.scoutingStatusItemConfigurations;
        if (this.statusItemConfigs == null) {
            this.statusItemConfigs = new ArrayList();
        }
        reloadPlayer();
    }
}
