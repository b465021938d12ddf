/*
 * Shows one presentation's details in a list. initActivity copies the name, owner, change date and
 * link from the fragment arguments into public fields, then attaches a DetailsAdapter built from
 * this fragment and 1. It looks the list up in rootView, so it depends on onCreateView having set
 * rootView first.
 */
package com.sap.sports.scoutone.application.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.AccountFragment;

public class PresentationDetailFragment extends AccountFragment {
    public String ownerName,itemName, presentationLink;
    public long changedDate;
    @Override
    public final void initActivity()throws GoBackException, RestartAppException {
        super.initActivity();
        Bundle arguments = getArguments();
        // Without arguments the fields keep their defaults: null strings and a change date of 0.
        if(arguments!=null) {
            itemName = arguments.getString("name");
            ownerName = arguments.getString("ownerName");
            changedDate = arguments.getLong("changedDate");
            presentationLink = arguments.getString("presentationLink");
        }
        RecyclerView details = rootView.findViewById(2131296501);
        details.setAdapter(new DetailsAdapter(this,1));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in rootView for initActivity's findViewById.
        return rootView = inflater.inflate(2131492936, container, false);
    }
}
