package com.sap.sports.scoutone.application;

import android.view.View;

import com.sap.sports.scoutone.R;

/**
 * {@link View.OnClickListener} implementation that shows a hint message in
 * {@link EditLineUpActivity}.
 */
public final class LineUpHintClickListener implements View.OnClickListener {

   /**
    * Stateless. Every click shows the same formation hint toast.
    */
   @Override
   public void onClick(View v) {
      AppController.showToast(R.string.msg_set_formation);
   }

}
