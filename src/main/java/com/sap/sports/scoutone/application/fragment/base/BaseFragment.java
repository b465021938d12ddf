/*
 * Base fragment that ties the fragment lifecycle to local broadcasts and to a tree of selectable
 * child fragments. The constructor takes the action set from createActions, and onActivityCreated
 * runs initActivity, which sets activity and broadcastReceiver. onStart then registers that
 * receiver for every action, and onStop unregisters it. isActive is true only between onResume and
 * onPause while the fragment is selected.
 */
package com.sap.sports.scoutone.application.fragment.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.persistence.sync.PersistenceViewHelper;

import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.ex.ValidationException;
import com.sap.sports.scoutone.application.fragment.DispatchingReceiver;

import java.util.HashSet;
import java.util.Set;

public class BaseFragment extends Fragment {
    public final Set intentActions;
    public AppCompatActivity activity;
    public DispatchingReceiver broadcastReceiver;
    public View rootView;
    public boolean selected = false;
    public BaseFragment[] childFragments;
    public boolean resumed = false;
    public int selectedIndex = 0;

    /**
     * Selects the fragment at index and deselects all the others; an index out of range, such as
     * -1, deselects all of them. Example: three fragments with index 1 leave only the middle one
     * selected.
     */
    public static void updateSelection(BaseFragment[] fragments, int index) {
        if (index >= 0 && index < fragments.length) {
            fragments[index].setSelected(true);
        }

        for (int i = 0; i < fragments.length; ++i) {
            if (i != index) {
                fragments[i].setSelected(false);
            }
        }

    }

    public BaseFragment() {
        // Calls an overridable method from the constructor, so overrides must not depend on
        // subclass fields, which are not set yet.
        this.intentActions = this.createActions();
    }

    /** The activity set by initActivity. */
    public final AppCompatActivity getHostActivity() {
        return this.activity;
    }

    public final boolean isActive() {
        return this.resumed && this.selected;
    }

    public void initActivity() throws GoBackException, RestartAppException {
        this.activity = (AppCompatActivity) this.getActivity();
        if (this.activity == null) {
            throw new RestartAppException("Emergency exit: activity not found", null, null);
        } else {
            this.broadcastReceiver = new DispatchingReceiver(3, this);
        }
    }

    public void onBroadcast(Intent intent) {
        PersistenceViewHelper.logIntent(this.getClass(), "received broadcast", intent);
    }

    public HashSet createActions() {
        return new HashSet();
    }

    public final void notifySelection() {
        if (this.childFragments != null) {
            // Children follow selectedIndex only while this fragment is selected; otherwise every
            // child is deselected, and each child's setSelected repeats this further down the
            // tree.
            updateSelection(this.childFragments, this.selected ? this.selectedIndex : -1);
        }

    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        this.notifySelection();
    }

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A ValidationException from initActivity is rolled back rather than passed on.
        try {
            this.initActivity();
        } catch (ValidationException e) {
            e.rollback();
        }

    }

    public void onPause() {
        this.resumed = false;
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        this.resumed = true;
    }

    public void onStart() {
        super.onStart();

        // initActivity must have run, since it sets activity and broadcastReceiver; one filter is
        // registered per action.
        for (String action : (Set<String>) this.intentActions) {
            IntentFilter filter = new IntentFilter(action);
            LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.broadcastReceiver, filter);
        }

    }

    public void onStop() {
        LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.broadcastReceiver);
        super.onStop();
    }
}
