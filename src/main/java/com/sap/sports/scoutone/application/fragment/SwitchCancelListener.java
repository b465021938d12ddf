/*
 * Unchecks the switch preference whenever the dialog is cancelled, whatever state it had, so a
 * dismissed dialog leaves the switch off.
 */
package com.sap.sports.scoutone.application.fragment;

import android.content.DialogInterface;

import androidx.preference.SwitchPreference;

/**
 * Dialog cancel listener for a switch preference.
 */
public final class SwitchCancelListener implements DialogInterface.OnCancelListener {

    public final SwitchPreference preference;

    public SwitchCancelListener(SwitchPreference preference) {
        this.preference = preference;
    }

    /** {@inheritDoc} */
    @Override
    public void onCancel(DialogInterface dialog) {
        this.preference.setChecked(false);
    }

}
