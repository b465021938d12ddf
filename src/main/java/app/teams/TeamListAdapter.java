package app.teams;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account2.CachedAccount;
import app.lineup.ItemViewHolder;
import app.team.TeamUpdateListener;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.sportstype.SportsType;
import com.sap.sports.scoutone.team.DetailedTeam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Team list of the team search: a heading and the search hits (mainTeams), then a heading and the
 * teams opened before (otherTeams, newest first). Rows are ItemViewHolders of view type 2.
 */
public class TeamListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final CachedAccount pictureStore;
    public final Context context;
    public final SportsType sportsType;
    public final TeamUpdateListener teamListener;
    public final ArrayList<DetailedTeam> mainTeams = new ArrayList<>();
    public final LinkedList<DetailedTeam> otherTeams = new LinkedList<>();
    /** The teams opened before, the list a long click removes from. */
    public final List<DetailedTeam> teams = otherTeams;
    /** The account whose stored teams the list shows. */
    public final CachedAccount teamKey;

    public TeamListAdapter(CachedAccount account, Context context, SportsType sportsType, TeamUpdateListener teamListener) {
        this.pictureStore = account;
        this.teamKey = account;
        this.context = context;
        this.sportsType = sportsType;
        this.teamListener = teamListener;
    }

    /** Both lists are replaced; a null list leaves its part empty. */
    public void setItems(Object storedTeams, List results) {
        mainTeams.clear();
        otherTeams.clear();
        if (results != null) {
            mainTeams.addAll(results);
        }
        if (storedTeams != null) {
            otherTeams.addAll((List) storedTeams);
            Collections.reverse(otherTeams);
        }
        notifyDataSetChanged();
    }

    /** Shows the stored teams without search hits; the runnable, if any, runs afterwards. */
    public void setData(Object storedTeams, Runnable done) {
        setItems(storedTeams, null);
        if (done != null) {
            done.run();
        }
    }

    public void clearItems() {
        mainTeams.clear();
        otherTeams.clear();
        notifyDataSetChanged();
    }

    private boolean isHeading(int position) {
        if (position == 0) {
            return true;
        }
        return !mainTeams.isEmpty() && !otherTeams.isEmpty() && position == mainTeams.size() + 1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (!mainTeams.isEmpty()) {
            count += mainTeams.size() + 1;
        }
        if (!otherTeams.isEmpty()) {
            count += otherTeams.size() + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeading(position) ? 0 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_heading, parent, false)) { };
        }
        return new ItemViewHolder(this, inflater.inflate(R.layout.list_item_team, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(position);
            return;
        }
        // The first heading names the hits when there are any, else the teams opened before.
        boolean results = position == 0 && !mainTeams.isEmpty();
        ((TextView) holder.itemView).setText(results ? R.string.searchResults : R.string.recentTeams);
    }
}
