/*
 * Host contract for report screens. It adds getters for the report, chapter item, scouting
 * request, rating system and player, and callbacks for category changes, saving and opening a
 * chapter, to the title, progress and image calls.
 */
package com.sap.sports.scoutone.application.fragment.base;

import com.sap.sports.scoutone.configuration.Category;
import com.sap.sports.scoutone.configuration.RatingSystem;
import com.sap.sports.scoutone.matchreport.ReportChapter;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.request.ScoutingRequest;

public interface ReportActions extends ReportViewCallbacks {
	Object getChapterItem();

	ScoutingRequest getScoutingRequest();

    void onCategorySelected(Category category);

    void onCategoryChanged(Category category);

    Object getReportItem();

    void onSaveReport();

    RatingSystem getRatingSystem();

    Player getPlayer();

    void openChapter(ReportChapter chapter);
}
