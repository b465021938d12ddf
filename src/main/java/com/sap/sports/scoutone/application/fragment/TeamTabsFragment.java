/*
 * Builds a tab pane for one team. The constructor creates the squad, details and matches child
 * fragments. initActivity gives all three the same "team" and "matchId" arguments, adds three tabs
 * in the same order and sets up a ViewPager over the children that reports page changes to the
 * TabLayout, while tab selections go to a TabSelectionListener. onStart sets the title from the
 * team's name for the account's sports type and loads the team's picture.
 */
package com.sap.sports.scoutone.application.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.eventlist.PictureLoader;
import app.list.FragmentTransactionHelper;
import app.sportstype.SportsTypePersistable;
import tabs.TabSelectionListener;

import com.google.android.material.tabs.TabLayout;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.BaseFragment;
import com.sap.sports.scoutone.application.fragment.base.ListenerForwardingFragment;
import com.sap.sports.scoutone.sportstype.SportsType;
import com.sap.sports.scoutone.team.DetailedTeam;

// Team squad, details and matches shown in a tab control
public class TeamTabsFragment extends ListenerForwardingFragment {

    public ViewPager viewPager;
    public DetailedTeam team;

    public TeamTabsFragment() {
        // The page order here must match the tab order added in initActivity, since tabs and pages
        // correspond by index.
        childFragments = new BaseFragment[] {
            new TeamSquadFragment(),
            new TeamDetailFragment(),
            new PersonEventListFragment()
        };
    }

    @Override
    public final void initActivity() throws GoBackException, RestartAppException {
        super.initActivity();

        Bundle args = getArguments();
        // If args is null, team is null and the exception is thrown, so args is non-null when
        // matchId is read below.
        team = args == null ? null : (DetailedTeam) args.getSerializable("team");
        if (team == null)
            throw new GoBackException("Emergency exit: details called without team", getClass(), activity);

        String matchId = args.getString("matchId");

        // One Bundle instance is shared by all three children, and matchId may be null.
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putSerializable("team", team);
        fragmentArgs.putString("matchId", matchId);
        for (BaseFragment f : childFragments)
            f.setArguments(fragmentArgs);

        TabLayout tabLayout = rootView.findViewById(R.id.pager_tablayout);
        viewPager = rootView.findViewById(R.id.pager_viewpager);

        tabLayout.addTab(tabLayout.newTab().setText(R.string.SQUAD));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.DETAILS));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.MATCHES));

        // With three pages, a limit of 2 keeps both other pages alive from any page, so no child
        // page is destroyed by swiping.
        viewPager.setOffscreenPageLimit(2);
        FragmentTransactionHelper adapter = new FragmentTransactionHelper(getChildFragmentManager(), childFragments);
        viewPager.setAdapter(adapter);

        // Page swipes select the matching tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(7, this));
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.fragment_tabpane, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();

        SportsType sportsType = (SportsType) SportsTypePersistable.forAccount(account).getValue();
        // Uses the team set in initActivity.
        setTitle(team.fullName(sportsType));

        PictureLoader.loadPicture(account, team.pictureId, null, this, true);
    }

}
