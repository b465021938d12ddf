/*
 * Handles the save button of the password change dialog. It puts the old password into the logon
 * form, then starts an EntityTask for the form's account that carries the new password. An
 * AccountCallback tied to the activity and that account receives the outcome.
 */
package ui;

import android.content.DialogInterface;
import android.widget.EditText;

import app.account2.AccountCallback;
import app.account2.CachedAccount;
import app.network.auth.EntityTask;

import com.sap.sports.scoutone.logon.LogonActivity;

/**
 * Save button of the password dialog: logs on with the current password after changing it to the
 * new one.
 */
public final class PasswordDialogListener implements DialogInterface.OnClickListener {
    public final LogonActivity activity;
    public final EditText oldPassword;
    public final EditText newPassword;
    public final int kind;

    public PasswordDialogListener(LogonActivity activity, EditText oldPassword, EditText newPassword, int kind) {
        this.activity = activity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Set before the account is fetched and the task starts, so the form already shows the
        // current password when the task and its callback run.
        activity.getPasswordInput().setText(oldPassword.getText().toString());
        CachedAccount account = activity.getOrCreateAccount();
        // The new password is read as text at click time. Later edits to the dialog field do not
        // reach the task.
        new EntityTask(account, newPassword.getText().toString(), new AccountCallback(activity, account, 1)).startNow();
    }
}
