/*
 * Back handler for EditReportActivity that starts disabled and works in one of two modes. Mode 0
 * asks whether to save before leaving. Any other mode returns the pager to its first page and then
 * lets the discard logic recompute its state.
 */
package com.sap.sports.scoutone.application;

import android.view.ContextThemeWrapper;

import androidx.activity.OnBackPressedCallback;

import com.sap.sports.scoutone.R;

import androidx.appcompat.app.AlertDialog;

/**
 * Handler to exit report from default pager status
 */
public final class ExitBackCallback extends OnBackPressedCallback
{
  public final int mode;
  public final EditReportActivity activity;

  public ExitBackCallback(final EditReportActivity activity, final int mode)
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
        // No leaves without saving and Yes saves; see ExitDialogClickListener modes 0 and 1.
        builder.setNegativeButton(R.string.No, new ExitDialogClickListener(this, 0));
        builder.setPositiveButton(R.string.Yes, new ExitDialogClickListener(this, 1));
        builder.setCancelable(true);
        builder.show();
      }; break;

      default:
      {
        // The pager is moved only when it is on page 1.
        final boolean horizonChanged = activity.pager.getCurrentItem() == 1;
        if (horizonChanged) activity.pager.setCurrentItem(0);
        activity.pagerBackCallback.setEnabled(false);
        // FALSE makes the discard callback depend only on whether the report differs from its
        // stored baseline.
        activity.updateDiscardCallback(Boolean.FALSE, null);
      }; break;
    }
  }
}
