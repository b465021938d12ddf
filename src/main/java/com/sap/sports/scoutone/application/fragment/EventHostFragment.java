package com.sap.sports.scoutone.application.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.BaseFragment;
import com.sap.sports.scoutone.application.fragment.base.EventDetailFragment;

import app.lineup.TeamViewHolder;
import app.list.FragmentTransactionHelper;

/**
 * Hosts the tabs of one match, free event or request under the team header. The children share
 * this fragment's EventInfo model. The tab order and the childFragments order must stay aligned.
 */
public class EventHostFragment extends EventDetailFragment implements TabLayout.OnTabSelectedListener {
    public ViewPager viewPager;
    public TabLayout tabLayout;

    public EventHostFragment()
    {
        // Order: details 0, players 1, line-ups 2, match reports 3, the match's place with its map 4, info 5.
        childFragments = new BaseFragment[] { new CreateRequestFragment(), new ReportPlayerListFragment(), new SportsTypeFragment(),
                new MatchReportFragment2(), new RequestListFragment2(), new EventInfoFragment() };
    }

    @Override
    public final void initActivity() throws GoBackException, RestartAppException
    {
        super.initActivity();
        int[] titles = { R.string.tab_event_details, R.string.tab_event_players, R.string.tab_event_lineups, R.string.tab_event_match_reports, R.string.tab_event_place, R.string.tab_event_info };
        // Only a match has line-ups, match reports and a place.
        if (!"MATCH".equals(getEventType())) {
            childFragments = new BaseFragment[] { childFragments[0], childFragments[1], childFragments[childFragments.length - 1] };
            titles = new int[] { titles[0], titles[1], titles[5] };
        }
        // Every child reads the same arguments.
        Bundle arguments = getArguments();
        for (BaseFragment fragment : childFragments) {
            fragment.setArguments(arguments);
        }
        tabLayout = rootView.findViewById(R.id.event_tabs);
        viewPager = rootView.findViewById(R.id.event_pager);
        headerContainer = new TeamViewHolder(account, rootView, listener);
        for (int i = 0; i < childFragments.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(titles[i]);
            tabLayout.addTab(tab);
        }
        viewPager.setOffscreenPageLimit(childFragments.length - 1);
        viewPager.setAdapter(new FragmentTransactionHelper(getChildFragmentManager(), childFragments));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(this);
        // The entity's request, looked up by its id, whichever list opened it.
        loadRequest();
        loadMatchOrEvent();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_event_host, container, false);
        return rootView;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab)
    {
        int position = tab.getPosition();
        viewPager.setCurrentItem(position);
        selectedIndex = position;
        notifySelection();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab)
    {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab)
    {
    }
}
