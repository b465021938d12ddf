/*
 * Handles the buttons of a confirm dialog in EditLineUpActivity. Action 0 leaves the screen; any
 * other action saves the match through PersistenceViewHelper when a formation is set, and then
 * leaves. Leaving first disables the activity's back callback, so the re-dispatched back press is
 * not caught by that callback again.
 */
package com.sap.sports.scoutone.application;

import android.app.Activity;
import android.content.DialogInterface;

import com.sap.sports.scoutone.R;

import app.dispatch2.BackPressedCallback;
import app.persistence.sync.PersistenceViewHelper;

public final class EditLineUpConfirmClickListener implements DialogInterface.OnClickListener {
   public final BackPressedCallback owner;
   public final int actionType;
   
   public EditLineUpConfirmClickListener(BackPressedCallback owner, int actionType) {
      this.actionType = actionType;
      this.owner = owner;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which) {
      EditLineUpActivity that = (EditLineUpActivity) this.owner.activity;
      switch (this.actionType) {
         case 0:
            that.backPressedCallback.setEnabled(false);
            that.getOnBackPressedDispatcher().onBackPressed();
            break;
         default:
            if(!that.hasFormation()) {
               that.titleEdit.requestFocus();
               // Let the user know what is missing
               Activity activity = AppLifecycleCallbacks.getCurrentActivity();
               if (activity != null) {
                  AppController.showErrorDialog(activity, R.string.title_warning, R.string.msg_set_formation);
               }
            } else {
               PersistenceViewHelper.saveObject(that.account, that.match);
               that.backPressedCallback.setEnabled(false);
               that.getOnBackPressedDispatcher().onBackPressed();
            }
            break;
      }
   }
}
