/*
 * Holds a shortlist item row's title view, looked up once when the holder is created so that
 * binding can reuse it.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ShortlistItemHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public ShortlistItemHolder(View rootView) {
        super(rootView);
        titleView = (TextView) rootView.findViewById(2131297023);
    }
}
