/*
 * Holds the views of one team row. At construction it looks up the header, body, home and away
 * names, date and badge views inside the item view, hides one child view and wraps each badge view
 * in AccountManager2. The status text is searched only inside bodyView. The click listeners in
 * this package call showTeam through the fragment field.
 */
package app.lineup;

import android.view.View;
import android.widget.TextView;

import app.account2.AccountManager2;
import app.account2.CachedAccount;

import com.sap.sports.scoutone.application.fragment.base.ReportFragmentListener;

public final class TeamViewHolder
{
    public final CachedAccount database;
    public final ReportFragmentListener fragment;
    public final View headerView;
    public final View bodyView;
    public final TextView statusView;
    public final TextView homeNameView;
    public final TextView awayNameView;
    public final TextView dateView;
    public final AccountManager2 homeBadge;
    public final AccountManager2 awayBadge;

    public TeamViewHolder(CachedAccount database, View itemView, ReportFragmentListener fragment)
    {
        this.database = database;
        this.fragment = fragment;
        headerView = itemView.findViewById(2131296949);
        bodyView = itemView.findViewById(2131296948);
        // findViewById returns null for an id absent from the layout, so this line throws
        // NullPointerException unless that view exists.
        itemView.findViewById(2131296555).setVisibility(View.GONE);
        homeNameView = (TextView) itemView.findViewById(2131296558);
        awayNameView = (TextView) itemView.findViewById(2131296559);
        dateView = (TextView) itemView.findViewById(2131296564);
        homeBadge = new AccountManager2(itemView.findViewById(2131296944));
        awayBadge = new AccountManager2(itemView.findViewById(2131296942));
        // Because the search starts at bodyView, a status view outside the body is not found and
        // statusView is then null.
        statusView = (TextView) bodyView.findViewById(2131296562);
    }

    public CachedAccount getDatabase() { return database; }

    public ReportFragmentListener getFragment() { return fragment; }

    public View getHeaderView() { return headerView; }

    public View getBodyView() { return bodyView; }

    public TextView getStatusView() { return statusView; }

    public TextView getHomeNameView() { return homeNameView; }

    public TextView getAwayNameView() { return awayNameView; }

    public TextView getDateView() { return dateView; }

    public AccountManager2 getHomeBadge() { return homeBadge; }

    public AccountManager2 getAwayBadge() { return awayBadge; }
}
