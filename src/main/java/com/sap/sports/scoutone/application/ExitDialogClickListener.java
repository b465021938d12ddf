/*
 * Handles the buttons of the leave dialog. Mode 0 leaves without saving, and any other mode saves,
 * which also leaves.
 */
package com.sap.sports.scoutone.application;

import android.content.DialogInterface;

/**
 * Handle dialog result action
 */
public final class ExitDialogClickListener implements DialogInterface.OnClickListener
{
  public final int mode;
  public final ExitBackCallback parent;

  public ExitDialogClickListener(final ExitBackCallback parent, final int mode)
  {
    this.mode = mode;
    this.parent = parent;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which)
  {
    switch (mode)
    {
      // default is listed first, but case 0 is still matched before it; every other mode saves.
      default: parent.activity.saveReport(); break;
      case 0:
      {
        // leave without saving
        final EditReportActivity activity = parent.activity;
        activity.pagerBackCallback.setEnabled(false);
        activity.discardCallback.setEnabled(false);
        // Both callbacks were disabled, so this back press reaches the default handling instead of
        // reopening the dialog.
        activity.getOnBackPressedDispatcher().onBackPressed();
      }; break;
    }
  }
}
