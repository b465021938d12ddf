/*
 * Builds the player picker for one side of a lineup, either the start lineup or the rest, as
 * chosen by withinStartLineup. It takes the team's players, ticks those already on this side and
 * drops those on the other side. It then groups the remaining players into sections by position. A
 * player is grouped by its own position when it has one, otherwise by a position taken from its
 * lineup entry: the entry's position, or the first position linked to its exact position. Players
 * found by search join later through addSearchPlayer. selectionMap holds the tick state that the
 * view holders display.
 */
package com.sap.sports.scoutone.application;

import app.event.ui.RecyclerViewHolderBase;
import app.sportstype.SportsTypePersistable;

import android.view.View;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.person.LineupPlayer;
import com.sap.sports.scoutone.person.Person;
import com.sap.sports.scoutone.person.PlayerSection;
import com.sap.sports.scoutone.person.PlayerSectionAdapter;
import com.sap.sports.scoutone.person.ScoutingRequestPlayer;
import com.sap.sports.scoutone.person.SearchPlayer;
import com.sap.sports.scoutone.sportstype.ExactPosition;
import com.sap.sports.scoutone.sportstype.Position;
import com.sap.sports.scoutone.sportstype.SportsType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class ScoutingRequestAdapter extends PlayerSectionAdapter {
    public final EditLineUpActivity activity;
    /**
     * Players added through search, kept apart from the team's own players.
     */
    public final HashSet addedPlayers;
    /**
     * Person ids on the other side of the lineup. These are left out of players and out of search
     * additions.
     */
    public final HashSet excludedIds;
    public final ArrayList<ScoutingRequestPlayer> players;
    /**
     * Maps personId to ticked. It is TRUE for this side's lineup members and for search additions,
     * and FALSE for the other team players.
     */
    public final HashMap<String, Boolean> selectionMap;
    public final boolean withinStartLineup;

    public ScoutingRequestAdapter(EditLineUpActivity editLineUpActivity, boolean z, Set set) {
        super(editLineUpActivity.account, ScoutingRequestPlayer.getPlayerFactory(), editLineUpActivity, editLineUpActivity.activityResultLauncher);
        this.players = new ArrayList();
        this.selectionMap = new HashMap();
        this.excludedIds = new HashSet();
        this.addedPlayers = new HashSet();
        this.activity = editLineUpActivity;
        this.withinStartLineup = z;
        // The sports type is loaded from the account on first use and cached on the activity. It
        // can still be null afterwards.
        if (editLineUpActivity.sportsType == null) {
            editLineUpActivity.sportsType = (SportsType) SportsTypePersistable.forAccount(editLineUpActivity.account).load();
        }
        SportsType sportsType = editLineUpActivity.sportsType;
        List<ExactPosition> list = sportsType == null ? null : sportsType.exactPositions;
        // Maps personId to the position id from the lineup entry. It is used for players whose own
        // position is null.
        HashMap hashMap = new HashMap();
        if (set != null) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                LineupPlayer lineupPlayer = (LineupPlayer) it.next();
                if (lineupPlayer.withinStartLineup == z) {
                    this.selectionMap.put(lineupPlayer.personId, Boolean.TRUE);
                    String str = lineupPlayer.position;
                    if (str != null) {
                        hashMap.put(lineupPlayer.personId, str);
                    } else if (lineupPlayer.exactPosition != null && list != null) {
                        for (ExactPosition exactPosition : list) {
                            if (exactPosition.valueId.equals(lineupPlayer.exactPosition)) {
                                hashMap.put(lineupPlayer.personId, exactPosition.positionValueIds.get(0));
                                break;
                            }
                        }
                    }
                } else {
                    // Entries on the other side are only recorded as excluded.
                    this.excludedIds.add(lineupPlayer.personId);
                }
            }
        }
        List<ScoutingRequestPlayer> list2 = editLineUpActivity.team.players;
        // Without team players the constructor stops early, and no sections are added.
        if (list2 == null || list2.isEmpty()) {
            return;
        }
        Iterator<ScoutingRequestPlayer> it2 = editLineUpActivity.team.players.iterator();
        while (it2.hasNext()) {
            ScoutingRequestPlayer person = (ScoutingRequestPlayer) it2.next();
            if (!this.excludedIds.contains(person.personId)) {
                // Players already in the list, as judged by equals, are not added twice.
                if (!this.players.contains(person)) {
                    this.players.add(person);
                }
                // A TRUE set from the lineup is kept, and only unknown players default to FALSE.
                if (!this.selectionMap.containsKey(person.personId)) {
                    this.selectionMap.put(person.personId, Boolean.FALSE);
                }
            }
        }
        if (editLineUpActivity.sportsType == null) {
            editLineUpActivity.sportsType = (SportsType) SportsTypePersistable.forAccount(editLineUpActivity.account).load();
        }
        SportsType sportsType2 = editLineUpActivity.sportsType;
        // Without a list of positions, the player list is emptied and no sections are built.
        if ((sportsType2 == null ? null : sportsType2.positions) == null) {
            this.players.clear();
            return;
        }
        if (sportsType2 == null) {
            editLineUpActivity.sportsType = (SportsType) SportsTypePersistable.forAccount(editLineUpActivity.account).load();
        }
        SportsType sportsType3 = editLineUpActivity.sportsType;
        List<Position> list3 = sportsType3 == null ? null : sportsType3.positions;
        boolean z2 = false;
        // One section is added for each position whose roles include "Player", in the sports
        // type's order, even when the section stays empty.
        for (Position position : list3) {
            if (position.roleValueIds.contains("Player")) {
                PlayerSection playerSection = new PlayerSection(position.valueId, position.valueText, new LinkedList());
                Iterator it3 = this.players.iterator();
                while (it3.hasNext()) {
                    ScoutingRequestPlayer scoutingRequestPlayer = (ScoutingRequestPlayer) it3.next();
                    // A player matches on its own position first. A player with no own position
                    // matches on its lineup-derived position. If it has neither, the flag for the
                    // untitled section is set. A player whose own position is not a "Player"
                    // position lands in no section.
                    if (position.valueId.equals(scoutingRequestPlayer.position)) {
                        playerSection.add(scoutingRequestPlayer);
                    } else if (scoutingRequestPlayer.position == null && hashMap.get(scoutingRequestPlayer.personId) != null) {
                        if (Objects.equals(hashMap.get(scoutingRequestPlayer.personId), position.valueId)) {
                            playerSection.add(scoutingRequestPlayer);
                        }
                    } else if (scoutingRequestPlayer.position == null) {
                        z2 = true;
                    }
                }
                this.sections.add(playerSection);
            }
        }
        // Players without any known position go into a trailing untitled section
        PlayerSection playerSection2 = new PlayerSection("", "", new LinkedList());
        // The untitled section is filled only when the flag was set, but it is always added,
        // possibly empty.
        if (z2) {
            Iterator it4 = this.players.iterator();
            while (it4.hasNext()) {
                ScoutingRequestPlayer scoutingRequestPlayer2 = (ScoutingRequestPlayer) it4.next();
                if (scoutingRequestPlayer2.position == null && hashMap.get(scoutingRequestPlayer2.personId) == null) {
                    playerSection2.add(scoutingRequestPlayer2);
                }
            }
        }
        this.sections.add(playerSection2);
        updatePositions();
    }

    @Override // com.sap.sports.scoutone.person.PlayerSectionAdapter
    public final RecyclerViewHolderBase createItemViewHolder(View view, int i) {
        return new ScoutingRequestViewHolder(this, view);
    }

    @Override // com.sap.sports.scoutone.person.PlayerSectionAdapter
    public final int getContentItemType(int i) {
        return R.layout.scouting_request_player_cell;
    }

    /**
     * The searched person is ticked first, even when it ends up not being added. The mapped player
     * is added to players and addedPlayers only when no listed player shares its personId and the
     * id is not excluded.
     */
    public final void addSearchPlayer(SearchPlayer searchPlayer) {
        this.selectionMap.put(searchPlayer.personId, Boolean.TRUE);
        ScoutingRequestPlayer scoutingRequestPlayer = (ScoutingRequestPlayer) this.playerMapper.createPlayer(searchPlayer);
        ArrayList arrayList = this.players;
        Iterator it = arrayList.iterator();
        boolean z = false;
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (((ScoutingRequestPlayer) it.next()).personId.equals(searchPlayer.personId)) {
                z = true;
                break;
            }
        }
        // When a match was found, z ? !z yields false, so nothing is added. Otherwise the
        // exclusion check decides.
        if (z ? !z : !this.excludedIds.contains(searchPlayer.personId)) {
            arrayList.add(scoutingRequestPlayer);
            this.addedPlayers.add(scoutingRequestPlayer);
        }
    }
}
