/*
 * Shows a team's squad in position sections through a SquadSectionAdapter. initActivity takes the
 * team id from the "team" argument and reads the cached squad for that team. When nothing is
 * cached but a "matchId" argument is present, it builds the squad from the matching side of that
 * stored match. It then attaches the adapter and enqueues a ScoutReportLoader for the team.
 * onResume pushes the players into the adapter, and "TeamPlayer" broadcasts for this account
 * reload the cache and push them again.
 */
package com.sap.sports.scoutone.application.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.sportstype.SportsTypePersistable;
import app.persistence.sync.PersistenceViewHelper;
import app.scouting.report.ScoutReportLoader;
import app.sync.match.MatchKey;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.ListenerForwardingFragment;
import com.sap.sports.scoutone.match.Match;
import com.sap.sports.scoutone.person.PlayerConverter;
import com.sap.sports.scoutone.person.ScoutingRequestPlayer;
import com.sap.sports.scoutone.person.TeamPlayer;
import com.sap.sports.scoutone.person.TeamPlayerCacheKey;
import com.sap.sports.scoutone.sportstype.SportsType;
import com.sap.sports.scoutone.team.DetailedTeam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class TeamSquadFragment extends ListenerForwardingFragment {
    public String teamId;
    public List players;
    public SquadSectionAdapter squadAdapter;

    @Override
    @SuppressWarnings("unchecked")
    public final void initActivity() throws GoBackException, RestartAppException {
        super.initActivity();

        Bundle args = getArguments();
        // A null bundle gives a null id and the GoBackException below, while a bundle without
        // "team" throws from requireNonNull instead.
        teamId = args == null ? null : ((DetailedTeam) Objects.requireNonNull(args.getSerializable("team"))).teamId;
        if (teamId == null) {
            throw new GoBackException("Emergency exit: squad called without team", getClass(), activity);
        }

        this.players = (List) ((TeamPlayerCacheKey) PersistenceViewHelper.getOrCreatePersistable(account, TeamPlayerCacheKey.buildKey(teamId))).getValue();
        // With no cached squad and no matchId, players stays null, which setPlayers handles like
        // an empty squad.
        if (this.players == null) {
            // no squad was found in the cache, try if there is a matchId
            String matchId = args.getString("matchId");
            // A matchId guarantees a non-null list, which stays empty when the match is not found
            // or the team is neither the home nor the away side.
            if (matchId != null) {
                this.players = new ArrayList<>();
                final Match match = (Match) MatchKey.find(account, matchId).getObject();
                if (match != null) {
                    List<ScoutingRequestPlayer> persistedPlayers = new ArrayList<>();
                    // The home side is checked first, then the away side.
                    if (match.homeTeam.teamId.equals(teamId))
                        persistedPlayers = match.homeTeam.players;
                    else if (match.awayTeam.teamId.equals(teamId))
                        persistedPlayers = match.awayTeam.players;
                    PlayerConverter playerFactory = TeamPlayer.getPlayerFactory();
                    // Each stored request player becomes a TeamPlayer through the same player
                    // factory the adapter is built with.
                    if (persistedPlayers != null) {
                        for (ScoutingRequestPlayer player : persistedPlayers)
                            this.players.add((TeamPlayer) playerFactory.convert(player));
                    }
                }
            }
        }

        RecyclerView teamInfoView = (RecyclerView) rootView.findViewById(R.id.squad_list);
        squadAdapter = new SquadSectionAdapter(this, account, (SportsType) SportsTypePersistable.forAccount(account).getValue());
        teamInfoView.setAdapter(squadAdapter);

        new ScoutReportLoader(account, teamId, 3).enqueue((byte) 4);
    }

    @Override
    public final void onBroadcast(final Intent intent) {
        super.onBroadcast(intent);
        // The null check on squadAdapter covers broadcasts that arrive before initActivity has
        // created it.
        if (isForAccount(intent) && PersistenceViewHelper.isReasonInMask(231, intent) && "TeamPlayer".equals(intent.getAction()) && squadAdapter != null) {
            players = (List) ((TeamPlayerCacheKey) PersistenceViewHelper.getOrCreatePersistable(account, TeamPlayerCacheKey.buildKey(teamId))).getValue();
            // A null or empty cache value keeps the players already shown, since setPlayers
            // ignores such input.
            squadAdapter.setPlayers(players);
        }
    }

    @Override
    public final HashSet createActions() {
        HashSet actions = new HashSet();
        // This is the same action name that onBroadcast checks before reloading.
        actions.add("TeamPlayer");
        return actions;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.fragment_squadview, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Relies on initActivity having set squadAdapter; the sections are refilled from the
        // current players on every resume.
        squadAdapter.setPlayers(players);
    }
}
