package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the scouting status row (layout 2131493113): a colour marker, a check icon and
 * the status description.
 */
public final class CompetitionBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout container;
    public final ImageView statusSelectedView;
    public final ImageView checkIcon;
    public final TextView descriptionText;

    /** The check icon that marks the status as selected. */
    public ImageView getSelectedIcon() {
        return checkIcon;
    }

    public CompetitionBinding(ConstraintLayout root, ConstraintLayout container, ImageView statusSelectedView,
                              ImageView checkIcon, TextView descriptionText) {
        this.root = root;
        this.container = container;
        this.statusSelectedView = statusSelectedView;
        this.checkIcon = checkIcon;
        this.descriptionText = descriptionText;
    }
}
