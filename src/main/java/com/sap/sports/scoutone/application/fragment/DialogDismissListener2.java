/*
 * Closes a dialog or hands the click to a ClickHandler, depending on a mode fixed at construction.
 * onClick checks that mode each time a dialog button is pressed.
 */
package com.sap.sports.scoutone.application.fragment;

import android.app.Dialog;
import android.content.DialogInterface;

import app.adapter.ClickHandler;

/**
 * Dialog button handler. Mode 0 dismisses the dialog; any other mode applies the owner's template.
 */
public final class DialogDismissListener2 implements DialogInterface.OnClickListener
{
    public final int mode;
    public final ClickHandler owner;

    public DialogDismissListener2(ClickHandler owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        switch (this.mode)
        {
            case 0:
                dialog.dismiss();
                return;
            default:
                // Every non-zero mode lands here, and on this branch the listener does not dismiss
                // the dialog itself.
                owner.applyTemplate();
                return;
        }
    }
}
