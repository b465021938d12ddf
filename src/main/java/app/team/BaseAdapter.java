package app.team;

import android.content.Context;

import app.account2.CachedAccount;
import app.teams.TeamListAdapter;

import com.sap.sports.scoutone.sportstype.SportsType;

/**
 * The team list adapter under the name the team search callers use.
 */
public class BaseAdapter<T> extends TeamListAdapter<T> {
    public BaseAdapter(CachedAccount account, Context context, SportsType sportsType, TeamUpdateListener teamListener) {
        super(account, context, sportsType, teamListener);
    }
}
