/*
 * Looks up every child view of a match row once, so later binding of row data needs no further
 * searches. The constructor takes the inflated row and fills each field from its id, and the two
 * team icons get nested bindings of their own.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sap.sports.scoutone.R;

import teamviews.TeamIconBinding;

/** View binding of the match row (R.layout.list_item_match): both teams, score, date and status. */
public final class MatchItemBinding {
    public final ConstraintLayout root;
    public final TeamIconBinding homeTeamIcon;
    public final TeamIconBinding awayTeamIcon;
    public final View separator;
    public final TextView homeTeamLabel;
    public final TextView awayTeamLabel;
    public final TextView dateLabel;
    public final ImageView statusIcon;
    public final TextView homeScoreLabel;
    public final TextView awayScoreLabel;
    public final ImageView requestedIcon;
    public final RelativeLayout createRequestButton;

    /**
     * The given view must be the row's root, because it is cast to ConstraintLayout, and any other
     * type throws ClassCastException. A child id that is missing from the layout leaves its field
     * null, since findViewById returns null.
     */
    public MatchItemBinding(View view) {
        this.root = (ConstraintLayout) view;
        // Each team icon is a nested layout, so it gets a TeamIconBinding built on its sub-view
        // rather than a bare view reference.
        this.homeTeamIcon = TeamIconBinding.bind(view.findViewById(R.id.match_home_icon));
        this.awayTeamIcon = TeamIconBinding.bind(view.findViewById(R.id.match_away_icon));
        this.separator = view.findViewById(R.id.match_separator);
        this.homeTeamLabel = view.findViewById(R.id.match_home_name);
        this.awayTeamLabel = view.findViewById(R.id.match_away_name);
        this.dateLabel = view.findViewById(R.id.match_date);
        this.statusIcon = view.findViewById(R.id.match_status);
        this.homeScoreLabel = view.findViewById(R.id.match_home_score);
        this.awayScoreLabel = view.findViewById(R.id.match_away_score);
        this.requestedIcon = view.findViewById(R.id.match_requested);
        this.createRequestButton = view.findViewById(R.id.match_create_request);
    }

    /**
     * Builds the binding exactly as the constructor does.
     */
    public static MatchItemBinding bind(View view) {
        return new MatchItemBinding(view);
    }
}
