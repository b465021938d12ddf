/*
 * Holds a title text view, a divider and a footer view, looked up once from the row layout so that
 * binders can set them without repeated findViewById calls.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;
import android.widget.TextView;

import app.list.BaseViewHolder;

public final class GradeViewHolder2 extends BaseViewHolder
{
    public final TextView titleView;
    public final View dividerView;
    public final View footerView;

    public GradeViewHolder2(View itemView)
    {
        super(itemView);
        this.titleView = (TextView)itemView.findViewById(2131297102);
        this.dividerView = itemView.findViewById(2131296440);
        this.footerView = itemView.findViewById(2131296511);
    }
}
