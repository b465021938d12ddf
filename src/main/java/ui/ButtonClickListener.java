/*
 * Routes a click on a logon screen button to the matching LogonActivity handler, chosen by the
 * kind fixed at construction, and passes the clicked view on.
 */
package ui;

import android.view.View;

import com.sap.sports.scoutone.logon.LogonActivity;

/**
 * Buttons of the logon screen: 0 logon, 1 account selection, 2 send log.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final LogonActivity activity;
    public final int kind;

    public ButtonClickListener(LogonActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.doLogon(v);
                break;
            case 1:
                activity.onPickAccount(v);
                break;
            // Any kind other than 0 or 1 sends the log.
            default:
                activity.onSendLog(v);
                break;
        }
    }
}
