package com.sap.sports.scoutone.application.fragment.base;

import android.graphics.Bitmap;

/**
 * Display callbacks shared by ReportActions and ReportFragmentListener.
 */
public interface ReportViewCallbacks {
    void showTitle(String title);

    void showProgress(int progress);

    void setImage(Bitmap bitmap);
}
