package com.sap.sports.scoutone.application.fragment;

import android.app.Dialog;
import android.content.DialogInterface;

import app.adapter.ClickHandler;
import listener.DialogHolder;

/**
 * Dialog button handler. Mode 0 dismisses the owner's dialog; any other mode confirms through the
 * owner.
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
                ((Dialog)((DialogHolder)owner.owner).dialog).dismiss();
                return;
            default:
                owner.confirm();
                return;
        }
    }
}
