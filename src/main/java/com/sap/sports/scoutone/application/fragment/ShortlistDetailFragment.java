/*
 * Shows one shortlist on two pager pages: its groups and its presentation details. initActivity
 * needs a "shortlistId" argument and looks the shortlist up in the database, leaving with
 * GoBackException if the id is missing or not found. It then hands each child its own argument
 * bundle and wires the tabs to the pager. onStart sets the shortlist name as the title.
 */
package com.sap.sports.scoutone.application.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.list.FragmentTransactionHelper;
import app.shortlist.ShortlistPersistable;
import tabs.TabSelectionListener;
import app.util.BitmapUtil;

import com.google.android.material.tabs.TabLayout;
import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.BaseFragment;
import com.sap.sports.scoutone.application.fragment.base.ListenerForwardingFragment;
import com.sap.sports.scoutone.shortlist.Shortlist;

import java.util.List;

public class ShortlistDetailFragment extends ListenerForwardingFragment {

    public Shortlist shortlist;
    public ViewPager viewPager;

    public ShortlistDetailFragment() {
        // The children are created in the constructor so that they already exist when initActivity
        // gives them arguments.
        childFragments = new BaseFragment[2];
        childFragments[0] = new ShortlistGroupsFragment();
        childFragments[1] = new PresentationDetailFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(2131492978, container, false);
        return rootView;
    }

    @Override
    public final void initActivity() throws GoBackException, RestartAppException {
        super.initActivity();

        Bundle args = getArguments();
        String shortlistId = args == null ? null : args.getString("shortlistId");
        if (shortlistId == null) {
            throw new GoBackException("Emergency exit: shortlist called without shortlist id", getClass(), activity);
        }

        List<Shortlist> lists = (List<Shortlist>) ShortlistPersistable.fromDatabase(account).getItems();
        Shortlist foundShortlist = null;
        if (lists != null) {
            for (Shortlist shortlist : lists) {
                if (shortlistId.equals(shortlist.shortlistId)) {
                    foundShortlist = shortlist;
                    break;
                }
            }
        }
        // Assigned before the null check, so onStart sees null after the exception and skips
        // setting the title.
        this.shortlist = foundShortlist;
        if (foundShortlist == null) {
            throw new GoBackException("Emergency exit: shortlist not found", getClass(), activity);
        }

        Bundle bundle1 = new Bundle();
        bundle1.putString("shortlistId", shortlistId);
        // The groups page gets only the id, while the presentation page below gets the shortlist's
        // name, owner, change time and presentation path.
        childFragments[0].setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putString("name", shortlist.shortlistName);
        bundle2.putString("ownerName", shortlist.getFullName());
        bundle2.putLong("changedDate", shortlist.changedAt);
        bundle2.putString("presentationLink", shortlist.presentationNavigationPath);
        childFragments[1].setArguments(bundle2);

        TabLayout tabLayout = rootView.findViewById(2131297010);
        TabLayout.Tab tabItem = tabLayout.newTab();
        tabItem.setText(2131886695);
        tabLayout.addTab(tabItem);
        TabLayout.Tab tabItem2 = tabLayout.newTab();
        tabItem2.setText(2131886285);
        tabLayout.addTab(tabItem2);
        tabLayout.setTabGravity(0);
        tabLayout.setTabMode(1);
        viewPager = rootView.findViewById(2131297008);
        // With only two pages, a limit of 2 keeps both child fragments alive while switching
        // pages.
        viewPager.setOffscreenPageLimit(2);
        int margin = BitmapUtil.dpToPx(1);
        viewPager.setPageMargin(margin);
        FragmentTransactionHelper fragmentTransactionHelper = new FragmentTransactionHelper(getChildFragmentManager(), childFragments);
        viewPager.setAdapter(fragmentTransactionHelper);
        // Page swipes move the tab indicator, and tab selection is handled by
        // TabSelectionListener.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(6, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Shortlist shortlist = this.shortlist;
        if (shortlist != null) {
            setTitle(shortlist.shortlistName);
            setImage(null);
        }
    }
}
