/*
 * When the report-name dialog is cancelled, the typed text is kept so it can be prefilled later,
 * and the editing activity closes.
 */
package com.sap.sports.scoutone.application;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Handle cancel dialog action after adding a name for the report
 */
public final class ReportTitleCancelListener implements DialogInterface.OnCancelListener
{
  public final EditText titleInput;
  public final EditReportActivity activity;

  public ReportTitleCancelListener(final EditReportActivity activity, final EditText titleInput)
  {
    this.activity = activity;
    this.titleInput = titleInput;
  }

  @Override
  public final void onCancel(final DialogInterface dialog)
  {
    // Stored statically, so the text survives the activity finishing.
    EditReportActivity.pendingTitle = titleInput.getText().toString();
    activity.finish();
  }
}
