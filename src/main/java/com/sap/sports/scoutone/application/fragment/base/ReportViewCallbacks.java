package com.sap.sports.scoutone.application.fragment.base;

import android.graphics.Bitmap;

/**
 * Display callbacks shared by ReportActions and ReportFragmentListener.
 */
public interface ReportViewCallbacks {
    void showTitle(String title);

    /** The title under the name the host screens give it; the same as showTitle. */
    default void setTitle(String title) {
        showTitle(title);
    }

    /** The same as setTitle. */
    default void updateTitle(String title) {
        setTitle(title);
    }

    void showProgress(int progress);

    void setImage(Bitmap bitmap);
}
