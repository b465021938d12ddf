/*
 * Creates or edits one scouting report for the player passed in the intent, using a two-page
 * pager: a position page and a category page. validateState reads the player and clears any
 * earlier report state. onCreate then settles on a working report. With a report id, it takes the
 * cached report (or the newer intent report) as storedReport and builds report from it. Without an
 * id, it builds a new report from a request, an event or the player alone. Comparing report with
 * storedReport drives both the save button and whether back asks to discard. Two back callbacks
 * share the dispatcher, and saveReport disables both before it leaves.
 */
package com.sap.sports.scoutone.application;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.api.VersionInfo;
import com.sap.sports.scoutone.application.ex.FinishException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.CategoryFragment;
import com.sap.sports.scoutone.application.fragment.ReportPositionFragment;
import com.sap.sports.scoutone.application.fragment.PlayerReportsFragment;
import com.sap.sports.scoutone.application.fragment.base.BaseFragment;
import com.sap.sports.scoutone.application.fragment.base.ReportActions;
import com.sap.sports.scoutone.configuration.Category;
import com.sap.sports.scoutone.configuration.Configuration;
import com.sap.sports.scoutone.configuration.RatingSystem;
import com.sap.sports.scoutone.match.Lineup;
import com.sap.sports.scoutone.match.Match;
import com.sap.sports.scoutone.match.Team;
import com.sap.sports.scoutone.matchreport.ReportChapter;
import com.sap.sports.scoutone.person.DetailedPlayer;
import com.sap.sports.scoutone.person.DetailedPlayerCacheKey;
import com.sap.sports.scoutone.person.LineupPlayer;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.person.ScoutingRequestPlayer;
import com.sap.sports.scoutone.person.TeamAssignment;
import com.sap.sports.scoutone.report.ScoutingReport;
import com.sap.sports.scoutone.request.ScoutingRequest;
import com.sap.sports.scoutone.sportstype.ExactPosition;
import com.sap.sports.scoutone.sportstype.SportsType;
import com.sap.sports.scoutone.util.IconManager;
import com.sap.sports.scoutone.view.ReportViewPager;

import app.account2.AccountManager2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import app.util.comparator.ConfigurationAccessor;
import app.util.comparator.RemoteDataLoader;
import app.minolor.FreeEventCacheKey;
import app.list.FragmentTransactionHelper;
import app.list.MiscUtils;
import app.ui.interop.ViewUtils;
import app.scouting.report.ScoutReportLoader;
import app.sync.match.MatchKey;
import app.persistence.sync.PersistenceViewHelper;
import app.report.list.ReportCache;
import app.lineup.RequestCache;
import app.sportstype.SportsTypePersistable;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import app.version.VersionPersistable;
import app.configuration.ConfigurationLoader;
import app.eventlist.ClickDispatcher;
import app.eventlist.ItemComparator;
import app.eventlist.PictureLoader;
import util.AppLog;
import app.util.BitmapUtil;
import app.account.BackendClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Manages the editing (and creation) of a report for a specific player
 */
public class EditReportActivity extends BaseAccountActivity implements ReportActions
{
  /**
   * Static so it outlives this activity instance. It holds the text typed into the report-name
   * dialog when that dialog was cancelled, and the next dialog is prefilled with it.
   */
  public static String pendingTitle;
  public TextView headerText;
  public ImageView headerImage;

  public ReportViewPager pager;
  public final ReportPositionFragment firstFragment = new ReportPositionFragment();
  public final CategoryFragment categoryFragment = new CategoryFragment();
  /**
   * The array order fixes the pager pages: index 0 is the position page and index 1 is the
   * category page, which onCategoryChanged jumps to.
   */
  public final BaseFragment[] fragments = new BaseFragment[] {firstFragment, categoryFragment };

  /**
   * Both callbacks start disabled. Mode 0 asks whether to save before leaving; mode 1 moves the
   * pager back to page 0.
   */
  public final ExitBackCallback discardCallback = new ExitBackCallback(this, 0);
  public final ExitBackCallback pagerBackCallback = new ExitBackCallback(this, 1);

  public Player player;
  public ScoutingReport report;
  /**
   * The saved baseline that report is compared against with equals. It stays null when a brand-new
   * report is being created.
   */
  public ScoutingReport storedReport;
  public ScoutingRequest request;
  public String categoryName;

  public FloatingActionButton fab;

  @Override
  public final void onCategorySelected(final Category category)
  {
    categoryFragment.onCategorySelected(category);
    // A null category clears categoryName and sets the pager horizon to 0.
    categoryName = category == null ? null : category.name;
    pager.setHorizon(category == null ? 0 : 2);
  }

  @Override
  public final void onCategoryChanged(final Category category)
  {
    onCategorySelected(category);
    // Unlike onCategorySelected, a change also switches the pager to page 1.
    pager.setCurrentItem(1);
  }

  @Override
  public final void setTitle(final String title)
  {
    headerText.setText(title);
    // A null title hides the header text view instead of leaving it empty.
    headerText.setVisibility(title == null ? View.GONE : View.VISIBLE);
  }

  @Override
  public final void showTitle(final String title)
  {
    setTitle(title);
  }

  @Override
  public final void showProgress(final int messageRes)
  {
    // Progress is shown by putting the resource's text into the header title.
    setTitle(getString(messageRes));
  }

  @Override
  public final void setImage(final Bitmap bitmap)
  {
    headerImage.setImageBitmap(bitmap);
    headerImage.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
  }

  @Override
  public final void onSaveReport()
  {
    // the save button is only offered while the report has unsaved changes
    final boolean unchanged = report == null || report.equals(storedReport);

    // For a new report, storedReport is null, so under the equals contract any non-null report
    // counts as changed and the button appears.
    if (unchanged)
    {
      fab.setOnClickListener(null);
      // The visibility checks make the fade animation run only on a real change of state, not on
      // every call.
      if (fab.getVisibility() != View.GONE)
      {
        fab.setVisibility(View.GONE);
        fab.setAnimation(AccountManager2.fadeOut());
      }
    }
    else
    {
      final ClickDispatcher saveListener = new ClickDispatcher(6, this);
      fab.setOnClickListener(saveListener);
      if (fab.getVisibility() != View.VISIBLE)
      {
        fab.setVisibility(View.VISIBLE);
        fab.setAnimation(AccountManager2.fadeIn());
      }
    }

    // Null for the first argument makes the pager callback's own enabled flag decide whether
    // discard handling is suppressed.
    updateDiscardCallback(null, !unchanged);
  }

  @Override public final void validateState() throws FinishException, RestartAppException
  {
    super.validateState();

    // Clearing these first keeps onCreate from seeing a report, baseline or request from an
    // earlier run. onCreate rebuilds all three.
    report = null;
    storedReport = null;
    request = null;
    player = (Player) getIntent().getSerializableExtra("player");

    // onCreate dereferences player right away, for example for the title, so a missing extra must
    // stop the activity here.
    if (player == null) throw new FinishException("Emergency exit: called without player", getClass(), this);
  }

  @Override public final void setupViews()
  {
    setContentView(R.layout.activity_edit_report);
  }

  @Override public final void setupActionBar()
  {
    // The header view fills the action bar; -1 is MATCH_PARENT in both directions. setTitle and
    // setImage need headerText and headerImage assigned here before they are called.
    actionBar.setCustomView(getLayoutInflater().inflate(R.layout.view_header, null), new ActionBar.LayoutParams(-1, -1));
    View actionBarView = actionBar.getCustomView();
    headerImage = (ImageView) actionBarView.findViewById(R.id.header_image);
    headerText = (TextView) actionBarView.findViewById(R.id.header_text);
    actionBar.setDisplayHomeAsUpEnabled(false);
    actionBar.show();
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayShowCustomEnabled(true);
  }

  @Override public final void onCreate(final Bundle savedInstanceState)
  {
    // Everything below uses views, the player and the action bar header, so they must be in place
    // once super.onCreate returns.
    super.onCreate(savedInstanceState);
    fab = (FloatingActionButton) findViewById(R.id.fab);
    findViewById(R.id.refresh_view);
    pager = (ReportViewPager) findViewById(R.id.report_view);
    pager.setPageMargin(BitmapUtil.dpToPx(1));
    pager.setAdapter(new FragmentTransactionHelper(getSupportFragmentManager(), fragments));
    pager.addOnPageChangeListener(new ReportPageListener(this, 1));
    setTitle(player.getFullName());
    PictureLoader.load(account, player.pictureId, ViewUtils.getIconBitmap(IconManager.ICON.MASK), this, true);
    BaseFragment.updateSelection(fragments, 0);

    // A null reportId means a new report is created; otherwise the cached report with that id is
    // edited.
    final String reportId = getIntent().getStringExtra("reportId");
    final ScoutingReport scoutingReport = (ScoutingReport) getIntent().getSerializableExtra("scoutingReport");
    Serializable eventInfo = scoutingReport != null ? scoutingReport.matchItem : null;
    String entityId;
    String eventType;

    if (reportId == null)
    {
      // evaluate info from given intent
      entityId = getIntent().getStringExtra("requestId");
      // A request id takes precedence; the event id is used only when no request id was passed.
      if (entityId == null) entityId = getIntent().getStringExtra("eventId");
      eventType = getIntent().getStringExtra("eventType");
    }
    else // edit an existing report
    {
      // Looks through the player's cached reports for the one with the requested id; it stays null
      // if the cache holds no result.
      final List<ScoutingReport> reports = (List<ScoutingReport>) ReportCache.fromCache(account, player.personId).getCachedResult();

      storedReport = null;
      if (reports != null) for (ScoutingReport temp : reports) if (reportId.equals(temp.reportId))
      {
        storedReport = temp;
        break;
      }

      if (scoutingReport != null && !scoutingReport.equals(storedReport))
      {
        // prefer the newer of the cached and the given report
        if (storedReport == null) storedReport = scoutingReport;
        else if (storedReport.timestamp < scoutingReport.timestamp) storedReport = scoutingReport;
        // When the passed report differs from the cached one, the player's reports are queued for
        // reloading.
        new ScoutReportLoader(account, player.personId, (PlayerReportsFragment) null).enqueue((byte) 4);
      }

      // report is built from storedReport by MiscUtils.deepCopy. Later equals checks between the
      // two are how unsaved edits are detected.
      report = (ScoutingReport) MiscUtils.deepCopy(storedReport);
      entityId = report == null ? null : report.entityId;
      // With eventType null, the check below is false, so an edited report's entity is always
      // loaded as a free event, never as a match.
      eventType = null;
    }

    if (entityId != null)
    {
      request = RequestCache.fromDatabase(account).findRequestById(entityId);
      // This replaces the event taken from the intent's report. Only eventType "MATCH" loads a
      // Match; any other value, including null, loads a free event.
      eventInfo = "MATCH".equals(eventType) ? (Serializable) MatchKey.find(account, entityId).getResult() : (Serializable) FreeEventCacheKey.loadOrCreate(account, entityId).getResult();
      if (report == null)
      {
        // A matching request takes precedence over the loaded event when building a new report.
        if (request != null) report = new ScoutingReport(account, player, request);
        else report = new ScoutingReport(account, player, eventInfo);
      }
    }
    else
    {
      if (report == null) report = new ScoutingReport(account, player);

      // a report without event needs a name
      if (report.eventName == null || report.eventName.isEmpty())
      {
        final View view = getLayoutInflater().inflate(R.layout.dialog_edit_text, null, false);
        final EditText input = (EditText)view.findViewById(R.id.text);
        // Prefills whatever was typed before a cancelled earlier attempt.
        input.setText(pendingTitle);
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme));
        builder.setTitle(R.string.Report_Name);
        builder.setView(view);
        builder.setPositiveButton(R.string.OK, new ConfirmClickListener(this, 2, input));
        builder.setCancelable(true);
        // Cancelling the name dialog finishes the activity, so a report without an event never
        // stays open unnamed.
        builder.setOnCancelListener(new ReportTitleCancelListener(this, input));
        builder.show();
        // The keyboard is shown only when the input actually took focus.
        if (input.requestFocus()) WindowCompat.getInsetsController(getWindow(), input).show(WindowInsetsCompat.Type.ime());
      }
    }

    // Request and event are attached to every report, including edited ones, where both may be
    // null if the report has no entity id.
    report.request = request;
    report.event = eventInfo;

    // Preselecting the first stored category also sets the pager horizon and categoryName.
    if (report.categories != null && !report.categories.isEmpty()) onCategorySelected(report.categories.get(0));

    // preset the player's position for new reports
    if (storedReport == null)
    {
      VersionInfo versionInfo = (VersionInfo) ((VersionPersistable) PersistenceViewHelper.getOrCreatePersistable(account, "Version")).getResult();
      // The position preset runs only when the stored version info is present and enables the
      // report position feature.
      if (versionInfo != null && versionInfo.reportPositionFeature)
      {
        // Uses the passed player when it is already detailed; otherwise it uses the cached
        // details, which may be null.
        final DetailedPlayer detailedPlayer = player instanceof DetailedPlayer ? (DetailedPlayer) player : (DetailedPlayer) DetailedPlayerCacheKey.getCached(account, player.personId).getResult();
        final SportsType sportsType = (SportsType) SportsTypePersistable.forAccount(account).getResult();

        // Fallback order, each step running only while both position fields are still null: home
        // lineup, away lineup, a team assignment for either team, the home team's player list, the
        // away team's player list, then the first of the sorted assignments, then player.position.
        if (eventInfo instanceof Match)
        {
          final Match match = (Match)eventInfo;

          if (match.homeTeam.lineup != null)
          {
            String[] result = findPlayerPosition(sportsType, match.homeTeam.lineup, player.personId);
            if (result != null)
            {
              report.playerLineupPosition = result[0];
              report.playerLineupExactPosition = result[1];
            }
          }

          if (report.playerLineupPosition == null && report.playerLineupExactPosition == null && match.awayTeam.lineup != null)
          {
            String[] result = findPlayerPosition(sportsType, match.awayTeam.lineup, player.personId);
            if (result != null)
            {
              report.playerLineupPosition = result[0];
              report.playerLineupExactPosition = result[1];
            }
          }

          if (report.playerLineupPosition == null && report.playerLineupExactPosition == null && detailedPlayer != null && detailedPlayer.teamAssignments != null)
          {
            for (TeamAssignment assignment : detailedPlayer.teamAssignments)
            {
              if (assignment.teamId.equals(match.homeTeam.teamId) || assignment.teamId.equals(match.awayTeam.teamId))
              {
                report.playerLineupPosition = assignment.position;
                report.playerLineupExactPosition = assignment.exactPosition;
                break;
              }
            }
          }

          if (report.playerLineupPosition == null && report.playerLineupExactPosition == null)
          {
            // The team player lists give only a general position, so the exact position stays null
            // here.
            report.playerLineupPosition = findTeamPosition(match.homeTeam, player.personId);
          }

          if (report.playerLineupPosition == null && report.playerLineupExactPosition == null)
          {
            report.playerLineupPosition = findTeamPosition(match.awayTeam, player.personId);
          }
        }

        if (report.playerLineupPosition == null && report.playerLineupExactPosition == null)
        {
          if (detailedPlayer != null && detailedPlayer.teamAssignments != null && !detailedPlayer.teamAssignments.isEmpty())
          {
            final ArrayList<TeamAssignment> sorted = new ArrayList<>(detailedPlayer.teamAssignments);
            // Sorts a copy so the player's own assignment list keeps its order; the first entry
            // after sorting wins.
            Collections.sort(sorted, new ItemComparator(1, sportsType));
            report.playerLineupPosition = sorted.get(0).position;
            report.playerLineupExactPosition = sorted.get(0).exactPosition;
          }

          if (report.playerLineupPosition == null && report.playerLineupExactPosition == null)
          {
            // The last resort, which may still leave the position null.
            report.playerLineupPosition = player.position;
          }
        }
      }
    }

    new RemoteDataLoader(account, null).enqueue((byte) 4);
    new ConfigurationLoader(account).enqueue((byte) 4);

    // The dispatcher calls the most recently added enabled callback first, so pagerBackCallback
    // takes precedence over discardCallback when both are enabled.
    getOnBackPressedDispatcher().addCallback(this, discardCallback);
    getOnBackPressedDispatcher().addCallback(this, pagerBackCallback);
  }

  @Override public final boolean onCreateOptionsMenu(final Menu items)
  {
    getMenuInflater().inflate(R.menu.activity_edit_report, items);
    MenuItem item = items.findItem(R.id.menu_attachment);
    // The attachment action appears only for reports that carry attachment info.
    item.setVisible(report != null && report.attachmentInfo != null);
    return true;
  }

  @Override public final boolean onOptionsItemSelected(final MenuItem item)
  {
    if (item.getItemId() == R.id.menu_attachment)
    {
      // With no navigation path, the selection is still consumed but nothing opens.
      if (report.attachmentInfo != null && report.attachmentInfo.getWebShellNavigationPath() != null)
        BackendClient.instance.startLogin(account, this, report.attachmentInfo.getWebShellNavigationPath());
      return true;
    }
    else
    {
      return super.onOptionsItemSelected(item);
    }
  }

  public final void saveReport()
  {
    // A report with neither an entity nor a name gets the Penalty_List string as its name before
    // saving.
    if (report.entityId == null && (report.eventName == null || report.eventName.isEmpty()))
    report.eventName = getResources().getString(R.string.Penalty_List);
    // The save time is what onCreate compares when choosing between a cached report and a passed
    // one.
    report.timestamp = System.currentTimeMillis();
    LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    PersistenceViewHelper.saveObject(account, report);
    // Both callbacks are disabled first, so the back press below goes to default handling and is
    // not caught again by the discard dialog.
    pagerBackCallback.setEnabled(false);
    discardCallback.setEnabled(false);
    getOnBackPressedDispatcher().onBackPressed();
  }

  /**
   * @param pageBackAvailable Is back navigation handled by the pager (pass null to use the pager callback state)?
   * @param discardIndicated Is new value to indicate a discard to user (pass null to compute)?
   */
  public final void updateDiscardCallback(final Boolean pageBackAvailable, final Boolean discardIndicated)
  {
    // && binds tighter than ||. The pager counts as handling back when TRUE is passed, or when
    // null is passed and pagerBackCallback is enabled. ExitBackCallback passes FALSE and null, so
    // the result comes from comparing report with storedReport.
    if (pageBackAvailable == null && pagerBackCallback.isEnabled() || pageBackAvailable != null && pageBackAvailable)
    {
      // the pager handles back navigation
      discardCallback.setEnabled(false);
    }
    else if (discardIndicated == null)
    {
      discardCallback.setEnabled(report != null && !report.equals(storedReport));
    }
    else
    {
      discardCallback.setEnabled(discardIndicated);
    }
  }

  /**
   * Returns the position of the first entry for the person that has one; an entry with a null
   * position is skipped and the scan continues. It returns null when the team has no players or
   * none matches. team must not be null.
   */
  public static String findTeamPosition(final Team team, final String personId)
  {
    if (team.players != null)
    {
      for (final ScoutingRequestPlayer player : team.players)
      {
        if (player.personId.equals(personId))
        {
          if (player.position != null) return player.position;
        }
      }
    }

    return null;
  }

  /**
   * Returns {position, exactPosition} for the first lineup entry for the person that has at least
   * one of them set. A missing position is filled in only when the exact position maps to exactly
   * one position. Example: exact "X" with positionValueIds ["P"] gives {"P","X"}; with two ids it
   * gives {null,"X"}. It returns null when nothing is found.
   */
  public static String[] findPlayerPosition(final SportsType sportsType, final Lineup lineup, final String personId)
  {
    if (lineup.lineupPlayers != null)
    {
      for (final LineupPlayer player : lineup.lineupPlayers)
      {
        if (player.personId.equals(personId))
        {
          if (player.position != null || player.exactPosition != null)
          {
            if (player.position == null && sportsType != null)
            {
              for (ExactPosition exactPosition : sportsType.exactPositions)
              {
                if (exactPosition.valueId.equals(player.exactPosition))
                {
                  if (exactPosition.positionValueIds.size() == 1) return new String[] { exactPosition.positionValueIds.get(0), player.exactPosition };
                  break;
                }
              }
            }

            return new String[] { player.position, player.exactPosition };
          }
        }
      }
    }

    return null;
  }

  @Override
  public final void openChapter(ReportChapter chapter)
  {
    // This activity edits a single report with no chapters, so the call is only logged.
    AppLog.logErrorMessage("Unexpected navigateToChapter() call for ScoutingReport", getClass());
  }

  @Override public final Object getChapterItem()
  {
    // The report being edited is served as the chapter item; getReportItem stays null.
    return report;
  }

  @Override public final Object getReportItem()
  {
    return null;
  }

  @Override public final Player getPlayer()
  {
    return player;
  }

  @Override public final ScoutingRequest getScoutingRequest()
  {
    return request;
  }

  @Override public final RatingSystem getRatingSystem()
  {
    Configuration configuration = (Configuration) ConfigurationAccessor.obtain(account).getResult();
    // Null until the configuration has been loaded.
    return configuration == null ? null : configuration.categoryRatingSystem;
  }
}
