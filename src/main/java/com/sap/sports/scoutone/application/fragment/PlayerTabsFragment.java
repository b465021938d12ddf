/*
 * Hosts a player's screen as five tabs in a ViewPager, one per child fragment created in the
 * constructor, under a header showing the player's name and picture. initActivity resolves the
 * player id, hands the same arguments bundle to every child, adds tabs in the same order as the
 * child array, and links pager and tabs both ways. The optional target argument preselects a tab.
 * The player comes from the arguments, from the cache in onStart, or from a DetailedPlayer
 * broadcast after a server request, and each of these paths updates the header.
 */
package com.sap.sports.scoutone.application.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.BaseFragment;
import com.sap.sports.scoutone.application.fragment.base.EventDetailFragment;
import com.sap.sports.scoutone.person.DetailedPlayer;
import com.sap.sports.scoutone.person.DetailedPlayerCacheKey;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.util.IconManager;

import java.util.HashSet;

import app.eventlist.PictureLoader;
import app.lineup.TeamViewHolder;
import app.list.FragmentTransactionHelper;
import app.persistence.sync.PersistenceViewHelper;
import app.minolor.ServerRequest;
import tabs.TabSelectionListener;
import app.ui.interop.ViewUtils;
import app.util.BitmapUtil;
import app.util.comparator.RemoteDataLoader;

public class PlayerTabsFragment extends EventDetailFragment {
    public ViewPager viewPager;
    public Player player;
    public String playerId;
    public String target;
    public TabLayout tabLayout;

    public PlayerTabsFragment()
    {
        // The tabs added in initActivity follow this array's order. Index 2 is the detail fragment
        // and index 3 the notes fragment, which the target selection relies on.
        childFragments = new BaseFragment[] { new PlayerReportsFragment(), new PlayerShortlistsFragment(), new PlayerDetailFragment(), new PlayerNotesFragment(), new PersonEventListFragment() };
    }

    @Override
    public final void initActivity() throws GoBackException, RestartAppException
    {
        super.initActivity();
        Bundle arguments = this.getArguments();
        this.player = arguments == null ? null : (Player)arguments.getSerializable("player");
        Player player = this.player;
        if (player != null) { this.playerId = player.personId; }
        else { this.playerId = (arguments == null ? null : arguments.getString("playerId")); }
        if (this.playerId == null) {
            throw new GoBackException("Emergency exit: called without player or player id", this.getClass(), this.activity);
        }
        // arguments is non-null here, because a null bundle leaves playerId null and throws above.
        this.target = arguments.getString("target");
        // A request id triggers loading the request. The match or event is loaded only when the
        // view model holds no match data, match item or free event.
        if (this.getRequestId() != null) { this.loadRequest(); }
        if (this.viewModel.matchData.getValue() == null && this.viewModel.matchItem == null && this.viewModel.freeEventItem == null) { this.loadMatchOrEvent(); }
        // One shared bundle goes to every child; it carries the id and, when known, the serialized
        // player.
        Bundle args = new Bundle();
        args.putString("playerId", this.playerId);
        if (this.player != null) { args.putSerializable("player", this.player); }
        BaseFragment[] childFragments = this.childFragments;
        for (BaseFragment fragment : childFragments) { fragment.setArguments(args); }
        this.tabLayout = (TabLayout)this.rootView.findViewById(2131296875);
        this.viewPager = (ViewPager)this.rootView.findViewById(2131296874);
        this.headerContainer = new TeamViewHolder(this.account, this.rootView, this.listener);
        TabLayout.Tab tab = this.tabLayout.newTab();
        tab.setText(2131886498);
        this.tabLayout.addTab(tab);
        tab = this.tabLayout.newTab();
        tab.setText(2131886502);
        this.tabLayout.addTab(tab);
        tab = this.tabLayout.newTab();
        tab.setText(2131886285);
        this.tabLayout.addTab(tab);
        tab = this.tabLayout.newTab();
        tab.setText(2131886490);
        this.tabLayout.addTab(tab);
        tab = this.tabLayout.newTab();
        tab.setText(2131886718);
        this.tabLayout.addTab(tab);
        this.tabLayout.setTabGravity(0);
        this.tabLayout.setTabMode(2);
        // With five pages, a limit of 4 keeps every other page alive from any position, so no
        // child is torn down when switching tabs.
        this.viewPager.setOffscreenPageLimit(4);
        ViewPager pager = this.viewPager;
        pager.setPageMargin(BitmapUtil.dpToPx(1));
        this.viewPager.setAdapter(new FragmentTransactionHelper(this.getChildFragmentManager(), this.childFragments));
        // Listeners in both directions keep the pager and the tabs in step.
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.tabLayout.addOnTabSelectedListener(new TabSelectionListener(5, this));
        // Any other or missing target leaves the first tab selected.
        if ("details".equals(this.target)) {
            this.tabLayout.getTabAt(2).select();
        } else if ("notes".equals(this.target)) {
            this.tabLayout.getTabAt(3).select();
        }
        new RemoteDataLoader(this.account, 3).enqueue((byte)3);
        new RemoteDataLoader(this.account, null).enqueue((byte)3);
        // A player already known (from the arguments) is shown in the header at once.
        this.updateHeader();
    }

    @Override
    public final void onBroadcast(Intent intent)
    {
        super.onBroadcast(intent);
        if (isForAccount(intent) && PersistenceViewHelper.isReasonInMask(231, intent)) {
            if ("DetailedPlayer".equals(intent.getAction())) {
                String personId = intent.getStringExtra("personId");
                // A broadcast without a personId also triggers a refresh from the cache.
                if (personId != null && !personId.equals(this.playerId)) {
                    return;
                }
                DetailedPlayer player = (DetailedPlayer)DetailedPlayerCacheKey.forPerson(this.account, this.playerId).getCachedValue();
                if (player != null) {
                    this.player = player;
                    this.updateHeader();
                }
            }
        }
    }

    @Override
    public final HashSet createActions() {
        HashSet actions = super.createActions();
        actions.add("DetailedPlayer");
        return actions;
    }

    @Override
    public final void updateHeader()
    {
        super.updateHeader();
        // Without a player, only the inherited header update runs.
        if (this.player != null) {
            this.setTitle(this.player.getFullName());
            PictureLoader.loadPicture(this.account, this.player.pictureId, ViewUtils.getIconBitmap(IconManager.ICON.MASK), this, true);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle args) {
        this.rootView = inflater.inflate(2131492974, parent, false);
        return this.rootView;
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // Runs only when initActivity got no player from the arguments. On a cache miss, a server
        // request is enqueued, and onBroadcast fills the header when a DetailedPlayer broadcast
        // for this id arrives.
        if (this.player == null) {
            this.player = (Player)DetailedPlayerCacheKey.forPerson(this.account, this.playerId).getCachedValue();
            if (this.player == null) { new ServerRequest(this.account, this.playerId).enqueue((byte) 4); }
            this.updateHeader();
        }
    }
}
