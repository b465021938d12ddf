/*
 * Handles a button of a dialog shown by CreatePlayerActivity, which it reaches through
 * owner.activity. The action is fixed at construction, so the button index passed to onClick is
 * not used. Quitting ends the activity with RESULT_OK. Saving either creates the player, or
 * dismisses the dialog and moves focus to the first form field that shows an error.
 */
package com.sap.sports.scoutone.application;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.dispatch2.BackPressedCallback;
import keyboard.KeyboardUtil;

/**
 * Listener for the dialog buttons of {@link CreatePlayerActivity}: action 0 leaves the activity, any other action
 * tries to create the player.
 */
public final class CreatePlayerDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 quits; every other value saves.
     */
    public final int actionType;
    public final BackPressedCallback owner;

    public CreatePlayerDialogClickListener(BackPressedCallback owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored; each button needs its own instance with its own
        // actionType.
        switch (actionType) {
            case 0:
                quit(dialog);
                break;
            default:
                save(dialog);
                break;
        }
    }

    private void quit(DialogInterface dialog) {
        CreatePlayerActivity activity = (CreatePlayerActivity) owner.activity;
        // RESULT_OK is returned even when leaving without saving, so the result code alone does
        // not tell the caller whether a player was created.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    private void save(DialogInterface dialog) {
        CreatePlayerActivity activity = (CreatePlayerActivity) owner.activity;
        // On the complete-form path the dialog is not dismissed here.
        if (activity.isFormComplete()) {
            activity.createPlayer();
        } else {
            dialog.dismiss();

            // Focus the first field that shows an error
            final TextInputLayout nameLayout = (TextInputLayout) activity.binding.firstNameLayout;
            final TextInputLayout birthdayLayout = (TextInputLayout) activity.binding.birthdayLayout;
            // Fields are checked in the order first name, birthday, team, and only the first one
            // with an error gets focus. The keyboard opens only for the name field, and only if it
            // actually took focus.
            if (nameLayout.getError() != null) {
                if (nameLayout.requestFocus()) {
                    KeyboardUtil.showKeyboard((TextInputEditText) activity.binding.firstNameText);
                }
            } else if (birthdayLayout.getError() != null) {
                birthdayLayout.requestFocus();
            } else if (((TextInputLayout) activity.binding.teamLayout).getError() != null) {
                ((TextInputLayout) activity.binding.teamLayout).requestFocus();
            }
        }
    }
}
