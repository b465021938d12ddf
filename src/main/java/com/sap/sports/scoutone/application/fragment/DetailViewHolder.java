/*
 * Holds the title text and two action views of a row, looked up once when the holder is created so
 * binding code can reach them without searching the layout again.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;
import android.widget.TextView;

import app.list.BaseViewHolder;
import app.event.ui.RecyclerViewHolderBase;

public final class DetailViewHolder extends RecyclerViewHolderBase {
    public final TextView titleView;
    public final View firstActionView;
    public final View secondActionView;

    public DetailViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(2131297102);
        this.firstActionView = view.findViewById(2131296440);
        this.secondActionView = view.findViewById(2131296511);
    }
}
