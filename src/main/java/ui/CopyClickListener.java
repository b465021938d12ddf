/*
 * Copies what one logon form field holds at click time to the clipboard and confirms with a short
 * toast. message is both the clip's label and the toast text.
 */
package ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.sap.sports.scoutone.logon.LogonActivity;

/**
 * Copies a field of the logon form to the clipboard: 0 server, 1 user name, 2 email.
 */
public final class CopyClickListener implements View.OnClickListener {
    public final LogonActivity activity;
    public final ClipboardManager clipboard;
    public final String message;
    public final int kind;

    public CopyClickListener(LogonActivity activity, ClipboardManager clipboard, String message, int kind) {
        this.activity = activity;
        this.clipboard = clipboard;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0 and 1 pick server and user name, and every other kind falls through to the email
        // field. The text is read now, so a later edit does not change the clip.
        CharSequence text = kind == 0 ? activity.getServerInput().getText()
                : kind == 1 ? activity.getUserNameInput().getText()
                : activity.getEmailInput().getText();
        clipboard.setPrimaryClip(ClipData.newPlainText(message, text));
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
