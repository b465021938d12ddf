/*
 * Shows a team's details in a RecyclerView through a DetailsAdapter. initActivity requires a team
 * with an id in the "team" argument. onStart reads the account's sports type and replaces the team
 * with the repository copy when only that copy has a gender. It then enqueues an EntityTask for
 * the team's id, whose results go to a CallbackDispatcher built for this fragment, and reloads the
 * adapter. onStart relies on initActivity having set team and teamInfoAdapter.
 */
package com.sap.sports.scoutone.application.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch2.CallbackDispatcher;
import app.network.auth.EntityTask;
import app.sportstype.SportsTypePersistable;
import app.team.TeamRepository;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.ListenerForwardingFragment;
import com.sap.sports.scoutone.sportstype.SportsType;
import com.sap.sports.scoutone.team.DetailedTeam;

public class TeamDetailFragment extends ListenerForwardingFragment {
    public DetailedTeam team;
    public DetailsAdapter teamInfoAdapter;
    public SportsType sportsType;

    @Override
    @SuppressWarnings("nls")
    public final void initActivity() throws GoBackException, RestartAppException {
        super.initActivity();

        Bundle args = getArguments();
        team = args == null ? null : (DetailedTeam) args.getSerializable("team");
        // A missing argument bundle, team or team id all end in the same GoBackException.
        if (team == null || team.teamId == null)
            throw new GoBackException("Emergency exit: details called without team", getClass(), activity);

        RecyclerView tagBoardListView = rootView.findViewById(R.id.recycler_view);

        teamInfoAdapter = new DetailsAdapter(this, 2);
        tagBoardListView.setAdapter(teamInfoAdapter);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.fragment_recycleview, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();

        sportsType = (SportsType) SportsTypePersistable.forAccount(account).getValue();

        // The repository copy replaces the argument team only if it has a gender, so a null lookup
        // result or a copy without a gender leaves the original in place.
        if (team.gender == null) {
            DetailedTeam details = TeamRepository.forAccount(account).getTeam(team.teamId);
            if (details != null && details.gender != null)
                team = details;
        }

        // load team info
        String[] teamIds = new String[] { team.teamId };
        EntityTask loader = new EntityTask(
                account,
                (byte) 0,
                new CallbackDispatcher(7, this));
        loader.appendKey(teamIds);
        // The team id goes both into the task's key list and into its payload.
        loader.payload = team.teamId;
        loader.enqueue((byte) 4);
        teamInfoAdapter.reload();
    }
}
