/*
 * Keeps the selected team's players and lineup and shows them in the host's list through one of
 * two adapters, each created on first use. setSportsType decides the positions and whether lineups
 * are supported, and setTeam copies a team's players, lineup players and formation. refresh then
 * picks LineupAdapter when lineups are supported and lineup players exist, otherwise
 * ScoutingRequestAdapter, and refills its sections. The adapters read this controller's fields
 * directly, so those fields must be set before refresh runs.
 */
package com.sap.sports.scoutone.application.fragment;

import app.account2.CachedAccount;
import app.util.comparator.RemoteDataLoader;

import com.sap.sports.scoutone.match.Lineup;
import com.sap.sports.scoutone.match.Team;
import com.sap.sports.scoutone.person.LineupPlayer;
import com.sap.sports.scoutone.person.PlayerSection;
import com.sap.sports.scoutone.person.PlayerSectionAdapter;
import com.sap.sports.scoutone.person.ScoutingRequestPlayer;
import com.sap.sports.scoutone.sportstype.SportsType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LineupController
{
    public final SportsTypeFragment host;
    public final CachedAccount context;
    public SportsType sportsType;
    public String formation;
    /**
     * Never null after setSportsType, because an empty list is used when there is no sports type
     * or it has no positions.
     */
    public List positions;
    /**
     * True only when the sports type supports lineups. It decides the adapter in refresh and
     * whether ScoutingRequestAdapter adds a lineup section.
     */
    public boolean lineUp;
    public final ArrayList players;
    /** Set once the user confirmed leaving the lineup check; no further validation is asked. */
    public boolean loaded;
    public final HashSet lineupPlayers;
    public PlayerSectionAdapter currentAdapter;
    public ScoutingRequestAdapter scoutingAdapter;
    public LineupAdapter lineupAdapter;

    public LineupController(SportsTypeFragment host, CachedAccount session, SportsType type)
    {
        super();
        this.players = new ArrayList();
        this.lineupPlayers = new HashSet();
        this.currentAdapter = null;
        this.host = host;
        this.context = session;
        // Called last because the null path uses this.context to queue a load.
        setSportsType(type);
    }

    /** The account the lineup belongs to. */
    public final CachedAccount getAccount() {
        return context;
    }

    public final void refresh() {
        // The lineup view is used only when lineups are supported and the team has at least one
        // lineup player; otherwise the request player list is shown.
        if (this.lineupPlayers.isEmpty() || !this.lineUp) {
            // Adapters are created once and re-attached only when switching, so repeated refreshes
            // just refill the one already shown.
            if (!(this.currentAdapter instanceof ScoutingRequestAdapter)) {
                if (this.scoutingAdapter == null)
                    this.scoutingAdapter = new ScoutingRequestAdapter(this);
                this.host.sportsTypeList.setAdapter(this.scoutingAdapter);
                this.currentAdapter = this.scoutingAdapter;
            }

            ScoutingRequestAdapter adapter = this.scoutingAdapter;
            PlayerSection currentSection = adapter.currentSection;
            LineupController owner2 = adapter.owner;
            // Without a current section, players go into the section whose groupId equals their
            // position; with one, every player goes into that single section.
            if (currentSection == null)
            {
                // When lineups are supported, section 0 is the lineup placeholder, so filling
                // starts at 1 to keep it. A player whose position matches no section appears in
                // none.
                for (int i = owner2.lineUp ? 1 : 0; i < adapter.sections.size(); ++i)
                {
                    PlayerSection section = (PlayerSection)adapter.sections.get(i);
                    section.clear();
                    for (int j = 0; j < owner2.players.size(); ++j)
                    {
                        ScoutingRequestPlayer player = (ScoutingRequestPlayer)owner2.players.get(j);
                        if (section.groupId.equals(player.position))
                            section.add(player);
                    }
                    section.sort();
                }
            }
            else
            {
                currentSection.clear();
                currentSection.addAll(owner2.players);
            }
            adapter.updateItems();
        } else {
            if (!(this.currentAdapter instanceof LineupAdapter)) {
                if (this.lineupAdapter == null) {
                    this.lineupAdapter = new LineupAdapter(this);
                }

                this.host.sportsTypeList.setAdapter(this.lineupAdapter);
                this.currentAdapter = this.lineupAdapter;
            }

            LineupAdapter adapter = this.lineupAdapter;
            // Both id sets are rebuilt from scratch each time, so ids from a previously shown team
            // don't remain.
            adapter.anyReportIds.clear();
            adapter.myReportIds.clear();
            LineupController owner2 = adapter.owner;
            for (int i = 0; i < owner2.players.size(); ++i)
            {
                ScoutingRequestPlayer player = (ScoutingRequestPlayer)owner2.players.get(i);
                if (player.hasAnyReport(adapter.account, owner2.host.viewModel.requestId))
                    adapter.anyReportIds.add(player.personId);
                if (player.hasMyReport(adapter.account, owner2.host.viewModel.requestId))
                    adapter.myReportIds.add(player.personId);
            }

            // players outside the start lineup are listed as substitutes
            PlayerSection substituteSection = (PlayerSection)adapter.sections.get(1);
            substituteSection.clear();
            for (Object lineupPlayer : owner2.lineupPlayers)
            {
                if (!((LineupPlayer)lineupPlayer).withinStartLineup)
                    substituteSection.add((LineupPlayer)lineupPlayer);
            }
            substituteSection.sort();
            ((PlayerSection)adapter.sections.get(0)).groupName = owner2.formation;
            // The lineup section's title was just set to the formation, which is null when the
            // team has no lineup.
            adapter.updateItems();
        }
    }

    /** Shows the chosen team; the same as setTeam. */
    public final void select(Team team)
    {
        setTeam(team);
    }

    public final void setTeam(Team team)
    {
        String teamId = team.teamId;
        // Both lists are cleared before copying, so a team without players or lineup leaves them
        // empty instead of keeping the previous team's.
        this.players.clear();
        this.lineupPlayers.clear();
        List players = team.players;
        if (players != null)
            this.players.addAll(players);
        Lineup lineup = team.lineup;
        if (lineup != null)
        {
            Set lineupPlayers = lineup.lineupPlayers;
            if (lineupPlayers != null)
                this.lineupPlayers.addAll(lineupPlayers);
        }
        Lineup lineup2 = team.lineup;
        this.formation = lineup2 != null ? lineup2.formation : null;
        // refresh must run first, because it attaches the adapter and assigns currentAdapter,
        // which is null until the first refresh.
        this.refresh();
        this.currentAdapter.notifyDataSetChanged();
    }

    public final void setSportsType(SportsType sportsType)
    {
        if (sportsType == null) {
            // With no sports type, a remote load is queued and the previously set sportsType field
            // is kept, while positions become empty and lineups are switched off.
            RemoteDataLoader loader = new RemoteDataLoader(this.context, 3);
            loader.enqueue((byte)4);
        } else {
            this.sportsType = sportsType;
        }

        List positions;
        if (sportsType == null) {
            this.positions = new ArrayList();
            this.lineUp = false;
        } else {
            this.positions = positions = sportsType.positions;
            if (positions == null) {
                this.positions = new ArrayList();
            }

            this.lineUp = sportsType.supportsLineUp();
        }
    }
}
