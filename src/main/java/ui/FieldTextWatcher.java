package ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.sap.sports.scoutone.logon.LogonActivity;

import app.diagnostics.DiagnosticsReporter;

/**
 * Inputs of the logon form: 0 the server field (which decides the logon mode and so the visible
 * fields), 1 user name and password (which enable the logon button).
 */
public final class FieldTextWatcher implements TextWatcher {
    public final LogonActivity activity;
    public final int kind;

    public FieldTextWatcher(LogonActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (kind == 0)
            activity.updateViewState();
        else
            activity.updateLogonButton(activity.getLogonMode(), DiagnosticsReporter.application.isOnline());
    }
}
