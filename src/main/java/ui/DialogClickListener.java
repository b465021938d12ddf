/*
 * Carries out the dialog button of the logon screen that matches this listener's kind. Each action
 * starts from the LogonActivity it was built with.
 */
package ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.sap.sports.scoutone.application.AppController;
import com.sap.sports.scoutone.logon.LogonActivity;

/**
 * Dialog buttons of the logon screen: 0 and 4 exit, 1 send the log, 2 open the device settings
 * (request 26 recreates the screen on return), 3 reinstall from the store.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final LogonActivity activity;
    public final int kind;

    public DialogClickListener(LogonActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                AppController.sendLogByEmail(activity, 0);
                break;
            case 2:
                // Started for a result rather than plainly, so the activity gets this request code
                // back when the user leaves the settings.
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 26);
                break;
            case 3:
                // The store page is addressed by the app's own package name. The task is finished
                // right after, so the store opens with the app closed.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                activity.finishAffinity();
                break;
            // Kinds 0 and 4, and any unknown kind, finish this activity and those below it in the
            // task.
            default:
                activity.finishAffinity();
                break;
        }
    }
}
