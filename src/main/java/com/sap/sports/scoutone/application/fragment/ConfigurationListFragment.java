/*
 * Shows a ReportAdapter in mode 1 in a RecyclerView. onCreateView inflates the layout and keeps it
 * in rootView, which initActivity needs to find the list. Broadcasts for this account with the
 * action "Configuration" and a matching reason redraw the whole list, and selecting the fragment
 * again redraws the row last selected.
 */
package com.sap.sports.scoutone.application.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.ReportForwardingFragment;
import com.sap.sports.scoutone.matchreport.ReportChapter;
import app.persistence.sync.PersistenceViewHelper;

import java.util.HashSet;

public class ConfigurationListFragment extends ReportForwardingFragment {
    public ReportAdapter adapter;
    public ReportChapter reportChapter;

    @Override
    public final HashSet createActions() {
        // The set holds the one action name that onBroadcast checks for.
        HashSet hashSet = new HashSet();
        hashSet.add("Configuration");
        return hashSet;
    }

    /** The context the list rows take their colours from. */
    public final android.content.Context getAppContext() {
        return requireContext();
    }

    @Override
    public final void initActivity() throws GoBackException, RestartAppException {
        // The superclass setup runs first; the adapter is then created and attached to the list in
        // rootView.
        super.initActivity();
        ReportAdapter reportAdapter = new ReportAdapter(this, 1);
        this.adapter = reportAdapter;
        ((RecyclerView) this.rootView.findViewById(2131296679)).setAdapter(reportAdapter);
    }

    @Override
    public final void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        // All three checks must pass: the intent is for this fragment's account, its reason falls
        // within mask 231 and its action is "Configuration".
        if (isForAccount(intent) && PersistenceViewHelper.isReasonInMask(231, intent) && "Configuration".equals(intent.getAction())) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(2131493071, container, false);
        this.rootView = inflate;
        return inflate;
    }

    @Override
    public final void setSelected(boolean z) {
        super.setSelected(z);
        if (z) {
            ReportAdapter reportAdapter = this.adapter;
            if (reportAdapter != null) {
                int selectedIndex = reportAdapter.selectedIndex;
                // Only indices above 0 are redrawn, so index 0 and a negative index leave the list
                // untouched.
                if (selectedIndex > 0) {
                    reportAdapter.notifyItemChanged(selectedIndex);
                }
            }
        }
    }
}
