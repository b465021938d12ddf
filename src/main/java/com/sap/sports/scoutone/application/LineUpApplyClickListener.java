package com.sap.sports.scoutone.application;

import android.content.DialogInterface;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.sap.sports.scoutone.person.LineupPlayer;
import com.sap.sports.scoutone.person.ScoutingRequestPlayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import app.lineup.PlayerMarker;

/**
 * {@link DialogInterface.OnClickListener} implementation that applies the player
 * selection of a {@link ScoutingRequestAdapter} to the edited lineup.
 */
public final class LineUpApplyClickListener implements DialogInterface.OnClickListener {

   public final ScoutingRequestAdapter state;
   public final EditLineUpActivity activity;
   public final boolean refreshLineupView;

   /**
    * Creates an instance of {@link LineUpApplyClickListener} for the given
    * {@link EditLineUpActivity}, {@link ScoutingRequestAdapter} and boolean.
    * 
    * @param activity
    *           the activity to update
    * @param state
    *           the selection to apply
    * @param refreshLineupView
    *           , if <code>true</code> the lineup view will be refreshed,
    *           otherwise the player list.
    */
   public LineUpApplyClickListener(EditLineUpActivity activity, ScoutingRequestAdapter state, boolean refreshLineupView) {
      this.activity = activity;
      this.state = state;
      this.refreshLineupView = refreshLineupView;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The lineup is read through state.activity but written through this.activity.
      EditLineUpActivity lineupActivity = this.state.activity;
      // apply map changes
      Set<LineupPlayer> positionResult = new HashSet<LineupPlayer>();
      // When the lineup is empty and nothing is selected, positionResult stays empty, so the
      // lineup ends up cleared.
      if (!lineupActivity.editedLineup.lineupPlayers.isEmpty() || this.state.selectionMap.containsValue(Boolean.TRUE)) {
         if (!lineupActivity.editedLineup.lineupPlayers.isEmpty()) {
            for (LineupPlayer editedPlayer : lineupActivity.editedLineup.lineupPlayers) {
               // Players from the other lineup part, start or not, are kept unchanged. Only
               // players in the same part consult the selection.
               if(editedPlayer.withinStartLineup != this.state.withinStartLineup) {
                  positionResult.add(editedPlayer);
               } else {
                  Boolean isAssigned = this.state.selectionMap.get(editedPlayer.personId);
                  if(isAssigned) {
                     positionResult.add(editedPlayer);
                     // remove handled players to avoid adding duplicates in the next block
                     this.state.selectionMap.remove(editedPlayer.personId);
                  }
               }
            }
         }

         // players selected from the request
         for (ScoutingRequestPlayer requestPlayer : this.state.players) {
            // Players already in the lineup were removed from selectionMap above. Remaining keys
            // are new choices, so none is added twice.
            if (this.state.selectionMap.containsKey(requestPlayer.personId)) {
               // is newly assigned
               if(this.state.selectionMap.get(requestPlayer.personId)) {
                  LineupPlayer lineupPlayer;
                  if(this.state.withinStartLineup) {
                     // extract the player from the header layout view
                     HashMap markersById = lineupActivity.lineupHeader.markersById;
                     if (markersById.containsKey(requestPlayer.personId)) {
                        lineupPlayer = ((PlayerMarker) markersById.get(requestPlayer.personId)).player;
                     } else {
                        lineupPlayer = null;
                     }
                     if(lineupPlayer == null) {
                        // player has no presence in lineup, build a default one
                        lineupPlayer = (LineupPlayer) LineupPlayer.getPlayerFactory().convert(requestPlayer);
                     }

                     // preferred slot for the player's position
                     LineupSlotAdapter slotAdapter = lineupActivity.lineupHeader.slotAdapter;
                     String position = lineupPlayer.position;
                     if (position == null) {
                        position = "";
                     }
                     int fieldPositionKey;
                     // The position code picks a preferred slot key. A missing or unknown code
                     // uses 17.
                     switch (position) {
                        case "AB":
                           fieldPositionKey = 27;
                           break;
                        case "MF":
                           fieldPositionKey = 12;
                           break;
                        case "ST":
                           fieldPositionKey = 2;
                           break;
                        case "TW":
                           fieldPositionKey = 37;
                           break;
                        default:
                           fieldPositionKey = 17;
                           break;
                     }

                     // assign to first available slot around the preferred slot
                     int slot = -1;
                     // Candidates in order: k, k+1, k-1, k+2, k-2. For code MF, 12 tries 12, 13,
                     // 11, 14, then 10.
                     int[] slotIn = new int[]{fieldPositionKey, fieldPositionKey + 1, fieldPositionKey - 1, fieldPositionKey + 2, fieldPositionKey - 2};
                     for(int key : slotIn) {
                        if(!LineupSlotAdapter.isExcludedSlot(key) && !((SparseBooleanArray) slotAdapter.items).get(key)) {
                           slot = key;
                           break;
                        }
                     }

                     if(slot == -1) {
                        // find the nearest free slot
                        slot = slotAdapter.findNearestFreeSlot(fieldPositionKey);
                     }
                     // flag the slot as taken
                     ((SparseBooleanArray) ((LineupEditorSection) slotAdapter.owner).activity.lineupHeader.slotAdapter.items).put(slot, true);
                     Pair pos = (Pair) ((SparseArray) lineupActivity.lineupHeader.slotAdapter.slots).get(slot);
                     // Without stored coordinates for the slot, the player keeps its own location.
                     if (pos == null) {
                        lineupPlayer.locationX = lineupPlayer.location_X();
                        lineupPlayer.locationY = lineupPlayer.location_Y();
                     } else {
                        lineupPlayer.locationX = (Double) pos.first;
                        lineupPlayer.locationY = (Double) pos.second;
                     }
                  } else {
                     lineupPlayer = (LineupPlayer) LineupPlayer.getPlayerFactory().convert(requestPlayer);
                  }
                  // Every newly added player takes the lineup part edited in this dialog.
                  lineupPlayer.withinStartLineup = this.state.withinStartLineup;
                  // put it in the return set
                  positionResult.add(lineupPlayer);
               }
            }
         }

         // An empty result becomes null, which also leaves the lineup cleared below.
         if (positionResult.isEmpty()) {
            positionResult = null;
         }
      }

      // The lineup is always cleared and refilled from a set. Earlier order is not kept, and equal
      // players collapse into one.
      this.activity.editedLineup.lineupPlayers.clear();
      if( positionResult != null ){
         this.activity.editedLineup.lineupPlayers.addAll(positionResult);
      }

      // apply list changes
      if (!this.state.addedPlayers.isEmpty()) {
         // The team's player list is created on first use before adding.
         if(this.activity.team.players == null) {
            this.activity.team.players = new LinkedList<>();
         }

         this.activity.team.players.addAll(this.state.addedPlayers);
      }

      // Only one view is refreshed: the lineup header or the player list.
      if (this.refreshLineupView) {
         this.activity.lineupHeader.updateLineup(this.activity.getLayoutInflater(), this.activity.editedLineup.lineupPlayers);
      } else {
         // refresh list view
         this.activity.playerAdapter.refresh();
      }
      // The save button state is recomputed after every apply.
      this.activity.updateSaveButton();
   }
}
