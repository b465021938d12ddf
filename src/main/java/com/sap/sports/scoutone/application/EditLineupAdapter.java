/*
 * Adapter for the lineup editor that lists substitutes. The constructor adds a "SUBSTITUTE"
 * section, and refreshSubstitutes fills section 0 with the edited lineup's players that aren't in
 * the starting lineup. removePlayer drops a swiped player from both the lineup model and its
 * section, then renumbers rows, notifies the view and lets the activity update its save button.
 */
package com.sap.sports.scoutone.application;

import app.account2.CachedAccount;
import app.event.ui.RecyclerViewHolderBase;

import android.content.Context;
import android.view.View;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.person.LineupPlayer;
import com.sap.sports.scoutone.person.PlayerSection;
import com.sap.sports.scoutone.person.PlayerSectionAdapter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

public final class EditLineupAdapter extends PlayerSectionAdapter
{
   public final EditLineUpActivity activity;

   public EditLineupAdapter(EditLineUpActivity activity, CachedAccount session)
   {
      super(session, LineupPlayer.getPlayerFactory(), activity, activity.activityResultLauncher);
      this.activity = activity;

      // Shows the substitute header even when there are no substitutes.
      showEmptySections = true;
      PlayerSection section = new PlayerSection<>("SUBSTITUTE", activity.getString(R.string.SubstituteSectionHeader), new LinkedList());
      sections.add(section);
   }

   @Override
   public final RecyclerViewHolderBase createItemViewHolder(View v, int layout)
   {
      return new LineupPlayerViewHolder(this, v);
   }

   @Override
   public final int getContentItemType(int viewType)
   {
      return R.layout.view_lineup_player;
   }

   @Override
   public final RecyclerViewHolderBase createHeaderViewHolder(Context context, View v)
   {
      return new SectionHeaderHolder(this, v, context);
   }

   @Override
   public final int getHeaderType()
   {
      return R.layout.view_lineup_header;
   }

   public void removePlayer(RecyclerViewHolderBase holder)
   {
      // Only player rows can be removed; other holders, such as headers, are ignored.
      if (!(holder instanceof LineupPlayerViewHolder))
         return;
      // The position is taken before the model changes and locates both the section and the row to
      // remove.
      int position = holder.getPosition();
      LineupPlayer player = (LineupPlayer)((LineupPlayerViewHolder)holder).lineupPlayer;

      // update model
      activity.editedLineup.lineupPlayers.remove(player);
      PlayerSection section2 = getSection(position);
      section2.remove(player, -1, -1);

      // update items
      updatePositions();
      notifyRemoved(position);
      activity.updateSaveButton();
   }

   /** Rebuilds the list after the player picker applied its selection. */
   public void refresh()
   {
      refreshSubstitutes();
   }

   /**
    * Clears and rebuilds section 0 from the full lineup set instead of applying differences, so it
    * matches editedLineup; a null set leaves the section empty.
    */
   public void refreshSubstitutes()
   {
      PlayerSection section = (PlayerSection)sections.get(0);
      section.clear();
      Set<LineupPlayer> lineupPlayers = activity.editedLineup.lineupPlayers;
      if (lineupPlayers != null)
      {
         Iterator i = lineupPlayers.iterator();
         while (i.hasNext())
         {
            LineupPlayer player = (LineupPlayer)i.next();
            if (!(player).withinStartLineup)
               section.add(player);
         }
      }
      // Sorts and renumbers before notifyChanged so the view sees the final positions.
      section.sort();
      updatePositions();
      notifyChanged();
   }
}
