/*
 * Dialog button handler that closes its dialog on any button press, whichever button was pressed.
 */
package com.sap.sports.scoutone.application.fragment;

import android.content.DialogInterface;

public final class DialogDismissListener
        implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
