/*
 * Deletes one player note when a button of its dialog is clicked. The fragment's account and the
 * note's persistence type and object id go to PersistenceViewHelper.remove, and the dialog is
 * dismissed whichever button fired.
 */
package com.sap.sports.scoutone.application.fragment;

import android.content.DialogInterface;

import app.persistence.sync.PersistenceViewHelper;

import com.sap.sports.scoutone.note.PlayerNote;

public final class PlayerNoteDeleteListener implements DialogInterface.OnClickListener {
    public final PlayerNotesFragment fragment;
    public final PlayerNote note;

    public PlayerNoteDeleteListener(final PlayerNotesFragment fragment, final PlayerNote note) {
        this.fragment = fragment;
        this.note = note;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        PersistenceViewHelper.remove(fragment.account, note.getPersistenceType(), note.getObjectId(), null);
        dialog.dismiss();
    }
}
