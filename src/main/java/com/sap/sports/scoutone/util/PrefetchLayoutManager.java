/*
 * Makes a linear layout manager reserve one screen height of extra layout space before and after
 * the visible area, so nearby off-screen items are laid out ahead of scrolling.
 */
package com.sap.sports.scoutone.util;

import app.util.BitmapUtil;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PrefetchLayoutManager extends LinearLayoutManager {
    /**
     * Read once at class load, so later display changes do not update it; used even for horizontal
     * orientation.
     */
    public static final int screenHeight = BitmapUtil.getDisplayMetrics().heightPixels;

    public PrefetchLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        // Index 0 is the start side and index 1 the end side; both values from the super call are
        // overwritten.
        extraLayoutSpace[0] = screenHeight;
        extraLayoutSpace[1] = screenHeight;
    }

    public PrefetchLayoutManager(int orientation) {
        super(null, orientation, false);
    }
}
