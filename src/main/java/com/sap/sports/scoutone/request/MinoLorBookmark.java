/*
 * Holds a bookmark for one event, keyed by its event id, with an optional list of players, and is
 * stored as a business object whose id is that event id. Players are kept unique by personId:
 * addPlayer drops every entry with the same personId before appending the new one. removePlayer
 * sets the list back to null once it becomes empty.
 */
package com.sap.sports.scoutone.request;

import com.sap.sports.mobile.android.persistence.BusinessObject;
import com.sap.sports.scoutone.person.ScoutingRequestPlayer;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Scouting event bookmark representation.
 */
public class MinoLorBookmark implements BusinessObject {

  private static final long    serialVersionUID = 4165L;

  /**
   * Returned as both the object type and the persistence type.
   */
  public static final String   ENTITY_TYPE      = "MinoLorBookmark";

  public String                eventId;

  public List<ScoutingRequestPlayer> players;

  /**
   * Constructor.
   * 
   * @param eventId a non null event id
   * @param players related players, maybe null
   */
  public MinoLorBookmark(String eventId, List<ScoutingRequestPlayer> players) {
    this.eventId = eventId;
    this.players = players;
  }

  /**
   * Add or replace a player.
   * 
   * @param player a non null player
   */
  public void addPlayer(ScoutingRequestPlayer player) {
    if (this.players == null) {
      // A new list holds nothing to replace, so the duplicate scan is skipped.
      this.players = new LinkedList<>();
    }
    else {
      String experiencePlayerId = player.personId;
      Iterator<ScoutingRequestPlayer> iterator = this.players.iterator();
      while (iterator.hasNext()) {
        ScoutingRequestPlayer entry = iterator.next();
        // The new player's personId must be non-null here. Every matching entry is removed, not
        // only the first.
        if (experiencePlayerId.equals(entry.personId)) {
          iterator.remove();
        }
      }
    }

    this.players.add(player);
  }

  @Override
  public String getObjectId() {
    return this.eventId;
  }

  @Override
  public String getObjectType() {
    return ENTITY_TYPE;
  }

  @Override
  public String getPersistenceType() {
    return ENTITY_TYPE;
  }

  @Override
  public int hashCode() {
    int result = (this.players != null) ? this.players.hashCode() : 0;
    // Rotating the players hash by 11 bits before adding the event id hash keeps the two parts
    // from simply summing.
    result = Integer.rotateLeft(result, 11);
    result += (this.eventId != null) ? this.eventId.hashCode() : 0;
    return result;
  }

  /**
   * Remove a player if set.
   * 
   * @param experiencePlayerId a player to be removed
   */
  public void removePlayer(String experiencePlayerId) {
    if (this.players != null) {
      Iterator<ScoutingRequestPlayer> iterator = this.players.iterator();

      while (iterator.hasNext()) {
        ScoutingRequestPlayer entry = iterator.next();
        if (experiencePlayerId.equals(entry.personId)) {
          iterator.remove();
        }
      }

      // An emptied list goes back to null, the same state as before the first addPlayer.
      if (this.players.isEmpty()) {
        this.players = null;
      }
    }
  }

}
