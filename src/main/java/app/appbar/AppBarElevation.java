/*
 * Gives a Material app bar an animated elevation that depends on its view state, replacing any
 * state list animator it had.
 */
package app.appbar;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;

import com.google.android.material.appbar.AppBarLayout;
import com.sap.sports.scoutone.R;

public abstract class AppBarElevation {
    public static final int[] STATE_LIST_ANIMATOR_ATTRS = {android.R.attr.stateListAnimator};

    public static void applyElevationAnimator(final AppBarLayout appBar, final float elevation) {
        final int animationDuration = appBar.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        final StateListAnimator stateListAnimator = new StateListAnimator();
        // StateListAnimator uses the first entry whose states match, so this liftable but not
        // lifted case must come before the plain enabled one. The minus sign requires state_lifted
        // to be absent.
        stateListAnimator.addState(
                new int[]{android.R.attr.state_enabled, R.attr.state_liftable, -R.attr.state_lifted},
                ObjectAnimator.ofFloat(appBar, "elevation", 0).setDuration(animationDuration));
        stateListAnimator.addState(
                new int[]{android.R.attr.state_enabled},
                ObjectAnimator.ofFloat(appBar, "elevation", elevation).setDuration(animationDuration));
        // An empty state set matches every remaining case, such as a disabled bar, which drops to
        // 0 without animation.
        stateListAnimator.addState(
                new int[0],
                ObjectAnimator.ofFloat(appBar, "elevation", 0).setDuration(0));
        appBar.setStateListAnimator(stateListAnimator);
    }
}
