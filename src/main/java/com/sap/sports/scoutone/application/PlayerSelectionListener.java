/*
 * Connects a player picker to the lineup editor. Whether the choice arrives as a DetailedPlayer or
 * a SearchPlayer, it is added to the ScoutingRequestAdapter, the picker dialog is dismissed, and
 * the stored LineUpApplyClickListener is invoked with the saved dialog interface and button index,
 * so the selection is applied at once.
 */
package com.sap.sports.scoutone.application;

import android.app.Dialog;
import android.content.DialogInterface;

import com.sap.sports.scoutone.application.fragment.base.PlayerChoiceListener;
import com.sap.sports.scoutone.person.DetailedPlayer;
import com.sap.sports.scoutone.person.SearchPlayer;
import com.sap.sports.scoutone.person.SearchPlayerListener;

/**
 * Implementation of a {@link PlayerChoiceListener} and a
 * {@link SearchPlayerListener} for handling the selection of 'DetailedPlayers'
 * and 'SearchPlayers'.
 */
public final class PlayerSelectionListener implements SearchPlayerListener, PlayerChoiceListener {

   public final Dialog dialog;
   public final ScoutingRequestAdapter owner;
   public final LineUpApplyClickListener applyListener;
   public final DialogInterface dialogInterface;
   public final int which;

   public PlayerSelectionListener(ScoutingRequestAdapter owner, Dialog dialog, LineUpApplyClickListener applyListener, DialogInterface dialogInterface, int which) {
      this.owner = owner;
      this.dialog = dialog;
      this.applyListener = applyListener;
      this.dialogInterface = dialogInterface;
      this.which = which;
   }

   @Override
   public void onDetailedPlayerSelected(DetailedPlayer detailedPlayer) {
      // convert to a SearchPlayer
      SearchPlayer searchPlayer = (SearchPlayer) SearchPlayer.getPlayerFactory().convert(detailedPlayer);

      this.owner.addSearchPlayer(searchPlayer);
      this.dialog.dismiss();
      // Apply runs after addSearchPlayer, so the new player is already part of the state being
      // applied.
      this.applyListener.onClick(this.dialogInterface, this.which);
   }

   @Override
   public void onPlayerSelected(SearchPlayer player) {
      this.owner.addSearchPlayer(player);
      this.dialog.dismiss();
      this.applyListener.onClick(this.dialogInterface, this.which);
   }
}
