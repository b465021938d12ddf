/*
 * Hosts a person search tab and a club list tab in a ViewPager under a two-tab TabLayout. The tab
 * fragments exist from construction, and onCreateView builds the whole view: selection index 0,
 * the tabs, the pager adapter and two listeners. On each page change, TabQuerySyncListener moves
 * the tab indicator and copies the search query across to an empty tab; tab clicks go to
 * TabSelectionListener.
 */
package com.sap.sports.scoutone.application.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.list.FragmentTransactionHelper;
import tabs.TabSelectionListener;

import com.google.android.material.tabs.TabLayout;
import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.BaseFragment;
import com.sap.sports.scoutone.application.fragment.base.ListenerForwardingFragment;

public class SearchTabsFragment extends ListenerForwardingFragment {

    public ViewPager viewPager;

    public final SearchPlayerFragment personTab = new SearchPlayerFragment();
    public final TeamListFragment clubTab = new TeamListFragment();
    /**
     * The array order must match the tab order and TabQuerySyncListener's positions: 0 is the
     * person tab and 1 is the club tab.
     */
    public final BaseFragment[] tabs = new BaseFragment[] {
        personTab,
        clubTab
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(2131492972, container, false);
        final int selectedIndex = 0;
        BaseFragment[] elements = tabs;
        // Marks index 0 as selected before the pager exists, which matches the page a fresh
        // ViewPager shows first.
        BaseFragment.updateSelection(elements, selectedIndex);
        TabLayout tabLayout = rootView.findViewById(2131296981);
        TabLayout.Tab tab0 = tabLayout.newTab();
        tab0.setText(2131886675);
        tabLayout.addTab(tab0);
        TabLayout.Tab tab1 = tabLayout.newTab();

        tab1.setText(2131886676);
        tabLayout.addTab(tab1);
        viewPager = rootView.findViewById(2131296979);
        FragmentTransactionHelper adapter = new FragmentTransactionHelper(getChildFragmentManager(), elements);

        viewPager.setAdapter(adapter);
        TabQuerySyncListener listener = new TabQuerySyncListener(this, tabLayout);
        // Subclass of TabLayoutOnPageChangeListener, so it also keeps the tab indicator in step
        // with swipes.
        viewPager.addOnPageChangeListener(listener);

        TabSelectionListener listener2 = new TabSelectionListener(4, this);
        tabLayout.addOnTabSelectedListener(listener2);

        return rootView;
    }

    @Override
    public final void initActivity() throws GoBackException, RestartAppException {
        super.initActivity();
        setProgress(2131886679);
        setImage(null);
    }
}
