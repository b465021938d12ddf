/*
 * Handles a button in the dialog shown when leaving the match report editor. actionType 0 leaves
 * without saving; any other value stamps the current report's change time, saves it and then
 * leaves. Both paths first disable the editor's two back callbacks, so the back press they send
 * goes to the dispatcher's default handling and not to those callbacks.
 */
package com.sap.sports.scoutone.application;

import android.content.DialogInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sap.sports.scoutone.matchreport.MatchReport;
import app.persistence.sync.PersistenceViewHelper;

public final class EditMatchReportDialogListener implements DialogInterface.OnClickListener {

	/**
	 * 0 leaves without saving; any other value saves before leaving.
	 */
	public final int actionType;

	public final PageBackCallback host;

	public EditMatchReportDialogListener(PageBackCallback host, int actionType) {
		this.actionType = actionType;
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		PageBackCallback currentHost = this.host;
		switch (this.actionType) {
			case 0: {
				// disable back handling and leave
				EditMatchReportActivity host = currentHost.activity;
				host.exitCallback.setEnabled(false);
				host.backPressCallback.setEnabled(false);
				host.getOnBackPressedDispatcher().onBackPressed();
				return;
			}
			default: {
				// store the match report, then disable back handling and leave
				EditMatchReportActivity host = currentHost.activity;
				// The report is timestamped with the current time before it is saved.
				host.currentReport.changedAt = System.currentTimeMillis();
				// The editor's local broadcast receiver is unregistered before the report is saved
				// and the screen is left.
				LocalBroadcastManager.getInstance(host).unregisterReceiver(host.broadcastReceiver);
				MatchReport report = host.currentReport;
				PersistenceViewHelper.saveObject(host.account, report);
				host.exitCallback.setEnabled(false);
				host.backPressCallback.setEnabled(false);
				host.getOnBackPressedDispatcher().onBackPressed();
				return;
			}
		}
	}
}
