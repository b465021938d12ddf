/*
 * Swipe-to-delete handler shared by two lists and selected by kind: 0 removes a player through the
 * lineup editor's adapter, and any other kind removes an error from the error list activity.
 * target must be the activity that matches kind, since each branch casts it. Every kind shows the
 * same delete icon.
 */
package com.sap.sports.scoutone.application;

import app.event.ui.RecyclerViewHolderBase;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.interop.ViewUtils;
import app.list.SwipeActionCallback;

import com.sap.sports.scoutone.person.PlayerSectionHolder;
import com.sap.sports.scoutone.util.IconManager;

public final class DeleteSwipeCallback extends SwipeActionCallback
{
   public final int kind;
   public final BaseActivity target;

   public DeleteSwipeCallback(BaseActivity target, int kind)
   {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onSwiped(RecyclerView.ViewHolder holder, int direction)
   {
      switch (kind)
      {
      case 0:
         ((EditLineUpActivity)target).playerAdapter.removePlayer((RecyclerViewHolderBase) holder);
         break;

      default:
         // The position is read from the holder and passed with the holder's error to removeError.
         int position = holder.getPosition();
         com.sap.sports.mobile.android.sync.Error error = ((ErrorViewHolder)holder).error;
         ((ErrorListActivity)target).removeError(position, error);
         break;
      }
   }

   @Override
   public Bitmap getDeleteIcon()
   {
      switch (kind)
      {
      case 0:
         return ViewUtils.getIconBitmap(IconManager.ICON.DELETE);

      default:
         return ViewUtils.getIconBitmap(IconManager.ICON.DELETE);
      }
   }

   @Override
   public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder)
   {
      switch (kind)
      {
      case 0:
         // Section header holders get no movement flags, so only player rows can be swiped away in
         // the lineup.
         return (holder instanceof PlayerSectionHolder) ? 0 : 8224; // don't delete sections

      default:
         return super.getMovementFlags(recyclerView, holder);
      }
   }
}
