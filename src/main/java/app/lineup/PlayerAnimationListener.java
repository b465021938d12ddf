/*
 * Finishes a marker's move animation by clearing it, committing the marker's current margins as
 * real layout params so the view stays where it visually ended, and restacking through
 * LineupLayout.updateLayers with the stored position.
 */
package app.lineup;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

public final class PlayerAnimationListener implements Animation.AnimationListener {

    public final PlayerMarker marker;
    /**
     * Passed on to updateLayers, so only visible markers with location_Y at least this value are
     * restacked; -1 would make it add the views again.
     */
    public final double position;

    public PlayerAnimationListener(PlayerMarker playerMarker, double position) {
        this.marker = playerMarker;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clear animation
        marker.view.clearAnimation();

        // Visual position is now the position
        RelativeLayout.LayoutParams newLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        newLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
        newLayoutParams.setMargins(marker.leftMargin(), marker.topMargin(), 0, 0);
        marker.view.setLayoutParams(newLayoutParams);
        marker.view.invalidate();
        marker.layout.updateLayers(position);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // ignore
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // ignore
    }
}
