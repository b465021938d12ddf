/*
 * Header view holder for the lineup editor's sections. It passes the adapter's account and the
 * shared base fragment to PlayerSectionHolder, keeps the adapter typed as EditLineupAdapter, and
 * gives every section a ClickDispatcher with code 4 bound to this holder.
 */
package com.sap.sports.scoutone.application;

import android.content.Context;
import android.view.View;

import app.eventlist.ClickDispatcher;

import com.sap.sports.scoutone.person.PlayerSection;
import com.sap.sports.scoutone.person.PlayerSectionAdapter;
import com.sap.sports.scoutone.person.PlayerSectionHolder;

public final class SectionHeaderHolder extends PlayerSectionHolder
{
   public final EditLineupAdapter adapter2;

   public SectionHeaderHolder(EditLineupAdapter adapter, View v, Context context)
   {
      super(v, adapter, adapter.account, context, PlayerSectionAdapter.baseFragment);
      this.adapter2 = adapter;
   }

   @Override
   public final View.OnClickListener createSectionClickListener(PlayerSection section)
   {
      return new ClickDispatcher(4, this);
   }
}
