/*
 * Sends clicks from StartActivity's views to one of its handler methods, chosen by the index given
 * at construction, so a single listener class serves many buttons.
 */
package com.sap.sports.scoutone.application;

import android.view.View;

public final class StartClickListener implements View.OnClickListener {
  public final int index;
  public final StartActivity activity;

  public StartClickListener(StartActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Indexes 0 to 7 each map to a fixed handler; any other value, such as 8 or -1, calls sendLog.
    switch (this.index) {
      case 0 -> this.activity.onNotificationButtonL(view);
      case 1 -> this.activity.switchDetails(view);
      case 2 -> this.activity.onNotificationButtonR(view);
      case 3 -> this.activity.doNothing(view);
      case 4 -> this.activity.showAccounts(view);
      case 5 -> this.activity.openSettings(view);
      case 6 -> this.activity.showTermsOfUse(view);
      case 7 -> this.activity.showUserConsent(view);
      default -> this.activity.sendLog(view);
    }
  }

}
