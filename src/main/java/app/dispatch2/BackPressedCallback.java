/*
 * Handles the back press for one activity by switching on kind. The constructor only checks that
 * the object is an Activity. Each case casts it to the class that its kind expects, so a wrong
 * pairing fails with ClassCastException only when back is pressed.
 */
package app.dispatch2;

import android.app.Activity;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.ConsentViewer;
import com.sap.sports.scoutone.application.CreatePlayerDialogClickListener;
import com.sap.sports.scoutone.application.EditLineUpConfirmClickListener;
import com.sap.sports.scoutone.application.StartActivity;

/**
 * Back handling of an activity, picked by kind: 0 logon, 3 consent viewer, 4 create player,
 * 5 line-up editor, 7 start screen. The dialog listeners of kinds 4 and 5 reach the activity
 * through this object.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final int kind;
    public final Activity activity;

    public BackPressedCallback(int kind, Object activity) {
        this(kind, activity, true);
    }

    /**
     * The two-argument constructor passes true. The cast throws ClassCastException at construction
     * when the object is not an Activity.
     */
    public BackPressedCallback(int kind, Object activity, boolean enabled) {
        super(enabled);
        this.kind = kind;
        this.activity = (Activity) activity;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 0:
                // The logon screen is the root: the app goes to the background and stays alive.
                activity.moveTaskToBack(true);
                break;
            case 3:
                // A required agreement cannot be left by going back.
                if (((ConsentViewer) activity).agreementRequired)
                    activity.moveTaskToBack(true);
                else
                    activity.finish();
                break;
            case 4:
                // Each button gets a listener bound to this callback, 1 for save and 0 for
                // discard. This case itself neither saves nor closes the activity.
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.alert_confirm_deletion_title)
                        .setPositiveButton(R.string.save, new CreatePlayerDialogClickListener(this, 1))
                        .setNegativeButton(R.string.discard, new CreatePlayerDialogClickListener(this, 0))
                        .show();
                break;
            case 5:
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.alert_confirm_deletion_title)
                        .setPositiveButton(R.string.save, new EditLineUpConfirmClickListener(this, 1))
                        .setNegativeButton(R.string.discard, new EditLineUpConfirmClickListener(this, 0))
                        .show();
                break;
            case 7:
                StartActivity start = (StartActivity) activity;
                if (start.drawerLayout != null && start.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    start.drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    // Disabling first lets the dispatcher hand this press to the next enabled
                    // callback or the default handling, instead of calling this method again.
                    // Re-enabling keeps the drawer handling for later presses.
                    setEnabled(false);
                    start.getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
                break;
            // Any other kind swallows the back press without effect while this callback is
            // enabled.
            default:
                break;
        }
    }
}
