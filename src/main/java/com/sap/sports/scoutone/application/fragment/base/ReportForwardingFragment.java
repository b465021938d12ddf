/*
 * Fragment that passes each ReportActions call to its host activity when the activity implements
 * ReportActions. While detached, getters return null and other calls do nothing. onReportChanged
 * and getRatingScale are other names for onSaveReport and getRatingSystem.
 */
package com.sap.sports.scoutone.application.fragment.base;

import android.content.Context;
import android.graphics.Bitmap;

import com.sap.sports.scoutone.configuration.Category;
import com.sap.sports.scoutone.configuration.RatingSystem;
import com.sap.sports.scoutone.matchreport.ReportChapter;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.request.ScoutingRequest;

public class ReportForwardingFragment extends AccountFragment implements ReportActions {
    /**
     * Set in onAttach and cleared in onDetach; it is also null when the host doesn't implement
     * ReportActions.
     */
    public ReportActions listener;

    @Override
    public final Object getReportItem() {
        // A null result can mean either no host or a host that returned null.
        return this.listener == null ? null : this.listener.getReportItem();
    }

    @Override
    public final Object getChapterItem() {
        return this.listener == null ? null : this.listener.getChapterItem();
    }

    @Override
    public final ScoutingRequest getScoutingRequest() {
        return this.listener == null ? null : this.listener.getScoutingRequest();
    }

    /**
     * The only forwarder here that subclasses may override.
     */
    public void onCategorySelected(Category category) {
        if (this.listener != null) {
            this.listener.onCategorySelected(category);
        }

    }

    public final void onCategoryChanged(Category category) {
        if (this.listener != null) {
            this.listener.onCategoryChanged(category);
        }
    }

    public final void setImage(Bitmap bitmap) {
        if (this.listener != null) {
            this.listener.setImage(bitmap);
        }
    }

    /**
     * setTitle and updateTitle from ReportViewCallbacks end up here, so they are forwarded too.
     */
    public final void showTitle(String title) {
        if (this.listener != null) {
            this.listener.showTitle(title);
        }
    }

    public final void showProgress(int progress) {
        if (this.listener != null) {
            this.listener.showProgress(progress);
        }
    }

    @Override
    public final void onSaveReport() {
        if (this.listener != null) {
            this.listener.onSaveReport();
        }
    }

    /** Hands a change of the report to the listener, which saves it. */
    public final void onReportChanged() {
        onSaveReport();
    }

    /** The rating system the report's grades come from. */
    public final RatingSystem getRatingScale() {
        return getRatingSystem();
    }

    @Override
    public final RatingSystem getRatingSystem() {
        return this.listener == null ? null : this.listener.getRatingSystem();
    }

    @Override
    public final Player getPlayer() {
        return this.listener == null ? null : this.listener.getPlayer();
    }

    /**
     * Final, like onDetach; super runs first, so AccountFragment's provider is set as well.
     */
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.listener = context instanceof ReportActions ? (ReportActions) context : null;
    }

    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    /**
     * Drops the chapter while no host is attached, so a chapter request before onAttach has no
     * effect.
     */
    @Override
    public final void openChapter(ReportChapter chapter) {
        if (this.listener != null) {
            this.listener.openChapter(chapter);
        }
    }
}
