/*
 * Holds the views of one scouting item row and fills them from a report, a match, a match item or
 * a scouting request. The row has two panels, a title and time panel (infoView) and a score panel
 * with team names, result, date and logos (scoreLayout); each bind method shows one and hides the
 * other. bindReport picks the source and delegates to showReportTitle, bindMatch or bindRequest,
 * and the score binders share loadTeamLogos, which reads the account's profile cache.
 */
package app.lineup;

import app.account2.AccountManager2;
import app.account2.CachedAccount;
import app.eventlist.PictureLoader;
import app.ui.interop.ViewUtils;
import app.sync.match.MatchKey;
import app.util.DateTimeUtil;

import android.view.View;
import android.widget.TextView;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.event.MinoLor;
import com.sap.sports.scoutone.match.Match;
import com.sap.sports.scoutone.match.MatchItem;
import com.sap.sports.scoutone.report.ScoutingReport;
import com.sap.sports.scoutone.request.ScoutingRequest;

public final class ScoutingReportHolder {

    /**
     * Supplies the profile cache for logos and the match lookup used by bindReport.
     */
    public final CachedAccount context;

    public final TextView titleView;

    public final TextView competitionView;
    public final TextView awayTeamView;
    public final TextView homeTeamView;
    public final TextView resultView;
    public final AccountManager2 homeLogo;
    public final AccountManager2 awayLogo;
    public final TextView statusView;
    public final TextView dateView;
    public final TextView timeView;
    public final View scoreLayout;
    public final View infoView;

    /** The same views under the names the request list rows use. */
    public final View matchLayout;
    public final View eventLayout;
    public final TextView competitionText;
    public final TextView awayTeamText;
    public final TextView homeTeamText;
    public final TextView resultText;
    public final TextView timeText;
    public final TextView dateText;
    public final TextView eventNameText;
    public final TextView eventDateText;

    /**
     * Every view is looked up once from parent; the alias fields set at the end point at the same
     * objects, so timeText is statusView and eventDateText is timeView.
     */
    public ScoutingReportHolder(CachedAccount accountData, View parent) {
        context = accountData;
        homeLogo = new AccountManager2(parent.findViewById(R.id.scoutingItemHomeTeamIcon));
        awayLogo = new AccountManager2(parent.findViewById(R.id.scoutingItemAwayTeamIcon));
        titleView = parent.findViewById(R.id.scoutingTitle);
        competitionView = parent.findViewById(R.id.scoutingItemCompetitionName);
        awayTeamView = parent.findViewById(R.id.scoutingItemAwayTeamName);
        homeTeamView = parent.findViewById(R.id.scoutingItemHomeTeamName);
        scoreLayout = parent.findViewById(R.id.scoutingItemScoreLayout);
        infoView = parent.findViewById(R.id.scoutingItemInfoView);
        resultView = parent.findViewById(R.id.scoutingItemResultText);
        dateView = parent.findViewById(R.id.scoutingItemDateText);
        statusView = parent.findViewById(R.id.scoutingItemStatusText);
        timeView = parent.findViewById(R.id.scoutingMatchTime);
        matchLayout = scoreLayout;
        eventLayout = infoView;
        competitionText = competitionView;
        awayTeamText = awayTeamView;
        homeTeamText = homeTeamView;
        resultText = resultView;
        timeText = statusView;
        dateText = dateView;
        eventNameText = titleView;
        eventDateText = timeView;
    }

    /** Shows a report's title row; the same as showReportTitle. */
    public void bind(ScoutingReport report, String title) {
        showReportTitle(report, title);
    }

    /** The same as loadTeamLogos. */
    public void loadTeamPictures(String homeTeamPictureId, String awayTeamPictureId) {
        loadTeamLogos(homeTeamPictureId, awayTeamPictureId);
    }

    /**
     * Sources are tried in a fixed order: a null report, a report with neither request nor event,
     * a match request, a Match event, a free-event request, then a MinoLor. If none applies,
     * the views keep whatever they showed before.
     */
    public void bindReport(ScoutingReport report) {
        // A null report shows the untitled name and clears the time text.
        if (report == null) {
            showReportTitle(report, null);
            return;
        }

        // Check if we should use the data of the request instead
        ScoutingRequest request = report.request;
        // With neither request nor event, a MATCH report looks its match up by entityId and shows
        // it with the report's event date; if the type differs or no match is found, the report's
        // own event name is shown.
        if ((request == null) && (report.event == null)) {
            if ("MATCH".equals(report.entityType)) {
                Match match = (Match) MatchKey.find(context, report.entityId).getValue();
                if (match != null) {
                    bindMatch(match, report.eventDate);
                    return;
                }
            }
            showReportTitle(report, report.eventName);
            return;
        }

        // A match request wins over any attached event, so its data is shown even when
        // report.event is a Match.
        if ((request != null) && request.isMatch()) {
            bindRequest(report.request);
            return;
        }
        if (report.event instanceof Match) {
            bindMatch((Match) report.event, report.eventDate);
            return;
        }
        if ((report.request != null) && report.request.isFreeEvent()) {
            showReportTitle(report, report.request.getEventName());
            return;
        }
        if (report.event instanceof MinoLor) {
            MinoLor event = (MinoLor) report.event;
            showReportTitle(report, event.getEventName());
        }
    }

    /**
     * Switches the row to the title panel; a null or empty title shows the untitled string. The
     * time line is a date range from eventDate to endEventDate when the report has an entityId,
     * otherwise a single date-time.
     */
    public void showReportTitle(ScoutingReport report, String title) {
        infoView.setVisibility(View.VISIBLE);
        scoreLayout.setVisibility(View.GONE);
        if (title == null || title.length() == 0) {
            titleView.setText(R.string.scouting_untitledEventName);
        } else {
            titleView.setText(title);
        }

        // Without a report there are no dates, so the time line is cleared.
        if (report == null) {
            timeView.setText(null);
            return;
        }

        if (report.entityId != null) {
            timeView.setText(DateTimeUtil.formatDateRange(report.eventDate, report.endEventDate));
        } else {
            timeView.setText(DateTimeUtil.formatDateTime(report.eventDate));
        }
    }

    /**
     * A null item returns before any view changes, so the row keeps its earlier content;
     * competitionName is shown as given rather than read from the item.
     */
    public void bindMatch(MatchItem match, String competitionName) {
        if (match == null) return;
        competitionView.setText(competitionName);
        awayTeamView.setText(match.awayTeamName);
        homeTeamView.setText(match.homeTeamName);
        String result = match.result;
        // A missing result shows the placeholder "- : -".
        if (result == null) result = "- : -";
        resultView.setText(result);

        infoView.setVisibility(View.GONE);
        scoreLayout.setVisibility(View.VISIBLE);

        loadTeamLogos(match.homeTeamPictureId, match.awayTeamPictureId);

        dateView.setText(DateTimeUtil.formatDate(match.startDateTime));
        // A start time of 0 or below hides the date, though its text is still set.
        dateView.setVisibility(match.startDateTime <= 0 ? View.GONE : View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

    /**
     * Unlike the MatchItem overload this one has no null check, reads names and logos from the
     * team objects and takes the date from the caller; bindReport passes the report's event date.
     */
    public void bindMatch(Match match, long startDateTime) {
        competitionView.setText(match.competitionName);
        awayTeamView.setText(match.awayTeam.name);
        homeTeamView.setText(match.homeTeam.name);
        String result = match.result;
        if (result == null) result = "- : -";
        resultView.setText(result);

        infoView.setVisibility(View.GONE);
        scoreLayout.setVisibility(View.VISIBLE);

        loadTeamLogos(match.homeTeam.pictureId, match.awayTeam.pictureId);

        dateView.setText(DateTimeUtil.formatDate(startDateTime));
        dateView.setVisibility(startDateTime <= 0 ? View.GONE : View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

    /**
     * Fills the same score panel from a request; the date is hidden only when startTime is exactly
     * 0, and its text comes from the request's own display formatting.
     */
    public void bindRequest(ScoutingRequest request) {
        competitionView.setText(request.competitionName);
        awayTeamView.setText(request.awayTeamName);
        homeTeamView.setText(request.homeTeamName);
        String result = request.result;
        if (result == null) result = "- : -";
        resultView.setText(result);
        scoreLayout.setVisibility(View.VISIBLE);
        infoView.setVisibility(View.GONE);

        loadTeamLogos(request.homeTeamPictureId, request.awayTeamPictureId);

        // Only show date when available
        int dateVisibility = request.startTime == 0 ? View.GONE : View.VISIBLE;
        dateView.setVisibility(dateVisibility);
        dateView.setText(request.getFormattedDisplayDate(true));

        statusView.setVisibility(View.GONE);
    }

    /**
     * For each side the icon is first set or cleared depending on whether the picture id is absent
     * from the profile cache, then PictureLoader.loadPicture is asked to show the picture through
     * that cache.
     */
    public void loadTeamLogos(String homeTeamPictureId, String awayTeamPictureId) {
        ViewUtils.setIconOrClear(homeLogo,
                !context.profileCache.contains(homeTeamPictureId), R.drawable.scout_teamlogo);
        ViewUtils.setIconOrClear(awayLogo,
                !context.profileCache.contains(awayTeamPictureId), R.drawable.scout_teamlogo);
        PictureLoader.loadPicture(context, homeTeamPictureId, homeLogo, context.profileCache);
        PictureLoader.loadPicture(context, awayTeamPictureId, awayLogo, context.profileCache);
    }
}
