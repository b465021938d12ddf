package teamviews;

import android.view.View;
import android.widget.RelativeLayout;

/** View binding of a team logo slot: the container that holds the picture and its fallback. */
public final class TeamIconBinding {
    public final RelativeLayout target;

    public TeamIconBinding(RelativeLayout target) {
        this.target = target;
    }

    public static TeamIconBinding bind(View view) {
        return new TeamIconBinding((RelativeLayout) view);
    }
}
