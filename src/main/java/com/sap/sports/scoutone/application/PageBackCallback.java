/*
 * Back handler for EditMatchReportActivity that starts disabled. Mode 0 shows a Yes/No dialog
 * handled by EditMatchReportDialogListener; any other mode steps the view pager back one page.
 */
package com.sap.sports.scoutone.application;

import android.view.ContextThemeWrapper;

import androidx.activity.OnBackPressedCallback;

import com.sap.sports.scoutone.R;

import androidx.appcompat.app.AlertDialog;

/**
 * Handler to leave a match report page by page
 */
public final class PageBackCallback extends OnBackPressedCallback
{
  public final int mode;
  public final EditMatchReportActivity activity;

  public PageBackCallback(final EditMatchReportActivity activity, final int mode)
  {
    super(false);
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void handleOnBackPressed()
  {
    switch (mode)
    {
      case 0:
      {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogTheme));
        builder.setTitle(R.string.Could_Not_Load_Chapter);
        builder.setMessage(R.string.Load_Chapter_Again);
        builder.setNegativeButton(R.string.No, new EditMatchReportDialogListener(this, 0));
        builder.setPositiveButton(R.string.Yes, new EditMatchReportDialogListener(this, 1));
        builder.setCancelable(true);
        builder.show();
      }; break;

      default:
      {
        final boolean horizonChanged = activity.viewPager.getCurrentItem() > 0;
        if (horizonChanged) activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);
        // Example: from page 2 the pager moves to page 1 and true is passed on; from page 1 it
        // moves to page 0 and false is passed; on page 0 it does not move and false is passed.
        final boolean nextHorizonChanged = horizonChanged && activity.viewPager.getCurrentItem() > 0;
        activity.exitCallback.setEnabled(nextHorizonChanged);
        activity.updateBackCallback(nextHorizonChanged, null);
      }; break;
    }
  }
}
