/*
 * Runs the editing of one match report as a three-page pager: the report, the selected chapter's
 * list, and the selected category. validateState finds the match from the intent, a cached
 * scouting request or stored match data. It then either creates a new report from a scenario or
 * loads the stored one and edits a deep copy of it. onCreate uses those fields to set up the
 * pager, fill chapter titles and pictures from whichever match source was found, and pick the
 * first non-dummy chapter. onSaveReport compares the edited copy with the saved report to show or
 * hide the save button and to set the back-press callback.
 */
package com.sap.sports.scoutone.application;

import com.sap.sports.scoutone.R;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sap.sports.scoutone.application.ex.FinishException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.CategoryFragment;
import com.sap.sports.scoutone.application.fragment.ConfigurationListFragment;
import com.sap.sports.scoutone.application.fragment.MatchReportFragment;
import com.sap.sports.scoutone.application.fragment.base.BaseFragment;
import com.sap.sports.scoutone.application.fragment.base.ReportActions;
import com.sap.sports.scoutone.configuration.Category;
import com.sap.sports.scoutone.configuration.MatchReportScenario;
import com.sap.sports.scoutone.configuration.RatingSystem;
import com.sap.sports.scoutone.match.Match;
import com.sap.sports.scoutone.match.MatchItem;
import com.sap.sports.scoutone.matchreport.MatchReport;
import com.sap.sports.scoutone.matchreport.ReportChapter;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.request.ScoutingRequest;
import com.sap.sports.scoutone.view.ReportViewPager;

import app.account2.AccountManager2;
import app.eventlist.ClickDispatcher;
import app.list.FragmentTransactionHelper;
import app.list.MiscUtils;
import app.util.comparator.ConfigurationAccessor;
import app.util.comparator.RemoteDataLoader;
import app.sync.match.MatchKey;
import app.scouting.report.MatchReportRef;
import app.lineup.RequestCache;
import app.util.BitmapUtil;
import com.sap.sports.scoutone.application.fragment.ReportAdapter;

import java.util.List;

/**
 * Answers the ReportActions calls from the three page fragments, using the match and report state
 * held in the fields below.
 */
public class EditMatchReportActivity extends BaseAccountActivity implements ReportActions {

    public static final int FIRST_PAGE = 0;

    public ImageView pictureView;
    public TextView titleView;
    public FloatingActionButton floatingButton;
    public ReportViewPager viewPager;
    /**
     * The report as stored. It stays null when a new report is created, so a new report never
     * equals it and always counts as changed.
     */
    public MatchReport savedReport;
    /**
     * The copy being edited. validateState leaves it non-null on every path that does not throw,
     * and onCreate reads it without a null check.
     */
    public MatchReport currentReport;
    /**
     * Looked up only when the intent carries no match item. When it is set, onCreate takes the
     * team names and pictures from it rather than from matchItem.
     */
    public ScoutingRequest scoutingRequest;
    public MatchItem matchItem;

    @Nullable
    public String chapterTitle;
    @Nullable
    public String chapterPictureId;
    @Nullable
    public String categoryName;

    public final ConfigurationListFragment chapterFragment;
    public final CategoryFragment categoryFragment;
    /**
     * The array order fixes the pager indexes used elsewhere: 0 is the report, 1 the chapter list,
     * 2 the category page.
     */
    public final BaseFragment[] pages;
    /**
     * Enabled by updateBackCallback only while the report has unsaved changes and exitCallback is
     * disabled.
     */
    public final PageBackCallback backPressCallback;
    public final PageBackCallback exitCallback;

    public EditMatchReportActivity() {
        MatchReportFragment matchReportFragment = new MatchReportFragment();
        chapterFragment = new ConfigurationListFragment();
        categoryFragment = new CategoryFragment();
        pages = new BaseFragment[] {
                matchReportFragment,
                chapterFragment,
                categoryFragment
        };
        backPressCallback = new PageBackCallback(this, 0);
        exitCallback = new PageBackCallback(this, 1);
    }

    @Override
    public final void setupViews() {
        setContentView(R.layout.activity_report_match);
    }

    @Override
    public final void setupActionBar() {
        actionBar.setCustomView(R.layout.action_bar_match_report);

        View customView = actionBar.getCustomView();
        pictureView = customView.findViewById(R.id.picture);
        titleView = customView.findViewById(R.id.title);
        actionBar.setDisplayHomeAsUpEnabled(false);

        actionBar.show();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    @Override
    public final RatingSystem getRatingSystem() {
        return ConfigurationAccessor.obtain(account).getMatchReportCategoryRatingSystem();
    }

    @Override
    public final void setTitle(@Nullable String title) {
        titleView.setText(title);
        // A null title hides the view entirely rather than leaving an empty line in the custom
        // action bar.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void showTitle(@Nullable String title) {
        setTitle(title);
    }

    @Override
    public final void showProgress(int messageRes) {
        setTitle(getString(messageRes));
    }

    @Override
    public final void setImage(@Nullable Bitmap image) {
        pictureView.setImageBitmap(image);
        // A null bitmap hides the picture, as onCreate does at start-up.
        pictureView.setVisibility(image == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public final Object getReportItem() {
        return matchItem;
    }

    @Override
    public final Object getChapterItem() {
        return currentReport;
    }

    @Override
    public final Player getPlayer() {
        // This activity holds no player, so callers receive null.
        return null;
    }

    @Override
    public final ScoutingRequest getScoutingRequest() {
        return scoutingRequest;
    }

    @Override
    public final void onSaveReport() {
        // For example, a freshly created report has savedReport null, so disabled is false and the
        // button appears. An unedited copy of a stored report equals its source, so the button
        // hides.
        boolean disabled = (currentReport == null || currentReport.equals(savedReport));
        if (disabled) {
            floatingButton.setOnClickListener(null);
            // The visibility check makes the fade animation run only when visibility actually
            // changes, so repeated calls do not replay it.
            if (floatingButton.getVisibility() != View.GONE) {
                floatingButton.setVisibility(View.GONE);
                floatingButton.setAnimation(AccountManager2.fadeOut());
            }
        } else {
            floatingButton.setOnClickListener(new ClickDispatcher(5, this));
            if (floatingButton.getVisibility() != View.VISIBLE) {
                floatingButton.setVisibility(View.VISIBLE);
                floatingButton.setAnimation(AccountManager2.fadeIn());
            }
        }
        // Passing null for the first argument lets the state of exitCallback decide whether the
        // change flag is applied at all.
        updateBackCallback(null, !disabled);
    }

    @Override
    public final void openChapter(@Nullable ReportChapter chapter) {
        selectChapter(chapter);
        // Page 1 is the chapter list fragment, so opening a chapter always lands on its list.
        viewPager.setCurrentItem(1);
    }

    @Override
    public final void onCategorySelected(@Nullable Category category) {
        categoryFragment.onCategorySelected(category);
        categoryName = category == null ? null : category.name;
        // A null category narrows the horizon to 1 and a selected one widens it to 3;
        // selectChapter can lower it again afterwards.
        viewPager.setHorizon(category == null ? 1 : 3);
    }

    @Override
    public final void onCategoryChanged(@Nullable Category category) {
        onCategorySelected(category);
        // Unlike onCategorySelected, this also moves to page 2, the category fragment.
        viewPager.setCurrentItem(2);
    }

    @Override
    public final void validateState() throws FinishException, RestartAppException {
        super.validateState();
        // These fields are cleared first so the checks below see only values found in this call;
        // matchItem is overwritten from the intent instead.
        currentReport = null;
        savedReport = null;
        scoutingRequest = null;

        String matchId = getIntent().getStringExtra("matchId");
        if (matchId == null)
            throw new FinishException("Emergency exit: called without match Id", this.getClass(), this);
        // The intent item takes priority: the request cache is searched only when the item is
        // absent.
        matchItem = (MatchItem) getIntent().getSerializableExtra("eventOrMatchItem");
        if (matchItem == null) {
            RequestCache cache = RequestCache.fromDatabase(account);
            scoutingRequest = cache.findRequestById(matchId);
        }
        // This is the last fallback, used only when neither the intent nor the cache gave a
        // source. It stays unresolved if no stored match is found.
        if (matchItem == null && scoutingRequest == null) {
            // Build the match item from the stored match
            Match match = (Match) MatchKey.find(account, matchId).getData();
            if (match != null) {
                matchItem = new MatchItem();
                matchItem.matchId = match.matchId;
                matchItem.competitionId = match.competitionId;
                matchItem.location = match.location;
                matchItem.stadium = match.stadium;
                matchItem.result = match.result;
                matchItem.status = match.status;
                matchItem.homeTeamId = match.homeTeam.teamId;
                matchItem.homeTeamName = match.homeTeam.name;
                matchItem.homeTeamPictureId = match.homeTeam.pictureId;
                matchItem.awayTeamId = match.awayTeam.teamId;
                matchItem.awayTeamName = match.awayTeam.name;
                matchItem.awayTeamPictureId = match.awayTeam.pictureId;
                matchItem.startDateTime = match.startDateTime;
                matchItem.createRequestAllowed = match.createRequestAllowed;
            }
        }

        // The activity ends if no source was found, or if the scouting request found is not for a
        // match.
        if ((scoutingRequest == null && matchItem == null)
            || (scoutingRequest != null && !scoutingRequest.isMatch()))
            throw new FinishException("Emergency exit: required match not existing", this.getClass(), this);

        String reportId = getIntent().getStringExtra("matchReportId");
        // With no report id a new report is created, and the intent must then carry a scenario.
        if (reportId == null) {
            MatchReportScenario scenario = (MatchReportScenario) getIntent().getSerializableExtra("scenario");
            if (scenario == null)
                throw new FinishException("Emergency exit: called create without scenario", this.getClass(), this);
            currentReport = new MatchReport(account, matchId, scenario);
        } else {
            MatchReportRef reportRef = MatchReportRef.obtain(account, matchId);
            // The stored reports for the match are scanned for the requested id. A null list or no
            // matching id leaves report null.
            final List<MatchReport> reports = (List<MatchReport>) reportRef.getDataList();

            MatchReport report = null;
            if (reports != null) {
                for (MatchReport mr : reports) {
                    if (reportId.equals(mr.matchReportId)) {
                        report = mr;
                        break;
                    }
                }
            }
            savedReport = report;
            // Edit a copy so changes can be compared with the saved report
            currentReport = (MatchReport) MiscUtils.deepCopy(savedReport);
            // This catches both a missing report and a copy that could not be made, and ends the
            // activity in either case.
            if (currentReport == null)
                throw new FinishException("Emergency exit: cannot read report specified", this.getClass(), this);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        floatingButton = findViewById(R.id.action_save);
        findViewById(R.id.line_header);

        viewPager = findViewById(R.id.viewpager);
        // A limit of 2 around any page keeps all three fragments alive, so switching pages does
        // not recreate them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(BitmapUtil.dpToPx(1));
        viewPager.setAdapter(new FragmentTransactionHelper(getSupportFragmentManager(), pages));
        viewPager.addOnPageChangeListener(new ReportPageListener(this, 0));

        // Set default values
        setTitle(currentReport.scenarioName);
        setImage(null);

        // Select first page
        BaseFragment.updateSelection(pages, 0);

        // Fill chapter titles and pictures
        if (currentReport.homeTeamChapter != null) {
            // Titles and pictures are written into the working copy each time the activity is
            // created, using the scouting request when present and the match item otherwise.
            currentReport.homeTeamChapter.title = scoutingRequest != null ? scoutingRequest.homeTeamName : matchItem.homeTeamName;
            currentReport.homeTeamChapter.pictureId = scoutingRequest != null ? scoutingRequest.homeTeamPictureId: matchItem.homeTeamPictureId;
        }
        if (currentReport.awayTeamChapter != null) {
            currentReport.awayTeamChapter.title = scoutingRequest != null ? scoutingRequest.awayTeamName: matchItem.awayTeamName;
            currentReport.awayTeamChapter.pictureId = scoutingRequest != null ? scoutingRequest.awayTeamPictureId : matchItem.awayTeamPictureId;
        }
        if (currentReport.matchChapter != null) {
            currentReport.matchChapter.title = getString(R.string.label_match);
            // The match chapter has a fixed label and no picture.
            currentReport.matchChapter.pictureId = null;
        }

        // Select the first chapter that is not a dummy
        if (currentReport.homeTeamChapter != null && !currentReport.homeTeamChapter.isDummy())
            selectChapter(currentReport.homeTeamChapter);
        else if (currentReport.awayTeamChapter != null && !currentReport.awayTeamChapter.isDummy())
            selectChapter(currentReport.awayTeamChapter);
        else if (currentReport.matchChapter != null && !currentReport.matchChapter.isDummy())
            selectChapter(currentReport.matchChapter);

        RemoteDataLoader loader = new RemoteDataLoader(account, null);
        loader.enqueue((byte) 4);

        // Attach back press callbacks
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
        // The dispatcher asks the most recently added enabled callback first, so exitCallback
        // takes precedence over backPressCallback whenever it is enabled.
        getOnBackPressedDispatcher().addCallback(this, exitCallback);
    }

    /**
     * Points the chapter fragment at the chapter and mirrors its title and picture into the
     * fields, then selects its first category if it has any.
     */
    public final void selectChapter(final ReportChapter chapter) {
        // The category is cleared first so one from the previously selected chapter does not
        // remain. For example, a chapter with categories sets the horizon to 1, then 1, then 3; a
        // null chapter sets it to 1, then 0.
        onCategorySelected(null);
        ConfigurationListFragment fragment = chapterFragment;
        fragment.reportChapter = chapter;
        ReportAdapter adapter = fragment.adapter;
        // The adapter may not exist yet if the fragment's view has not been built, so the refresh
        // is skipped then.
        if (adapter != null)
            adapter.refreshAll();
        chapterTitle = chapter == null ? null : chapter.title;
        chapterPictureId = chapter == null ? null : chapter.pictureId;
        viewPager.setHorizon(chapter == null ? 0 : 1);
        if (chapter != null && chapter.categories != null && !chapter.categories.isEmpty())
            onCategorySelected(chapter.categories.get(0));
    }

    /**
     * Sets whether backPressCallback is enabled. forcedInternal true, or a null forcedInternal
     * while exitCallback is enabled, disables it outright. Otherwise forcedState, or the change
     * comparison when forcedState is null, decides.
     */
    public final void updateBackCallback(@Nullable final Boolean forcedInternal, @Nullable final Boolean forcedState) {
        OnBackPressedCallback internal = backPressCallback;

        boolean stopConditionFiredInstantly = (forcedInternal == null && exitCallback.isEnabled()) ||
                (forcedInternal != null && forcedInternal);
        if (stopConditionFiredInstantly) {
            internal.setEnabled(false);
            return;
        }
        // A null forcedState recomputes the state from the reports, the same comparison
        // onSaveReport makes.
        if (forcedState == null) {
            boolean reportChanged = currentReport != null && !currentReport.equals(savedReport);
            internal.setEnabled(reportChanged);
        } else {
            internal.setEnabled(forcedState);
        }
    }
}
