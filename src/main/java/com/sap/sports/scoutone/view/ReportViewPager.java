/*
 * Pages normally, but ignores every swipe once the page after the current one exceeds the limit
 * set by setHorizon.
 */
package com.sap.sports.scoutone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ReportViewPager extends ViewPager {
    public int pageLimit;

    public ReportViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        int nextPage = getCurrentItem() + 1;
        // Example: pageLimit 2 on item 2 gives nextPage 3, so touches in both directions return
        // false; the default limit 0 blocks swiping from the start.
        return nextPage <= pageLimit && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int nextPage = getCurrentItem() + 1;
        return nextPage <= pageLimit && super.onTouchEvent(event);
    }

    public void setHorizon(int horizon) {
        pageLimit = horizon;
    }
}
