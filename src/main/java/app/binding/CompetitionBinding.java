package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * View binding of the scouting request card (layout 2131493110): the scouts line, the clickable
 * content, the status icon and the video badge.
 */
public final class CompetitionBinding {
    public final CardView root;
    public final TextView scoutsView;
    public final LinearLayout contentLayout;
    public final ImageView statusIconView;
    public final RelativeLayout videoBadge;

    public CompetitionBinding(CardView root, TextView scoutsView, LinearLayout contentLayout,
                              ImageView statusIconView, RelativeLayout videoBadge) {
        this.root = root;
        this.scoutsView = scoutsView;
        this.contentLayout = contentLayout;
        this.statusIconView = statusIconView;
        this.videoBadge = videoBadge;
    }
}
