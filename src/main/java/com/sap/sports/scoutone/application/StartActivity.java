/*
 * Hosts the main screen: a drawer with the account header, the update banner and the consent
 * entry, a bottom bar that swaps five long-lived tab fragments into R.id.top, and a set of
 * floating buttons that callers claim and release. The overridden callbacks either start another
 * activity, passing the account id and the item as extras, or push a detail fragment onto the back
 * stack under a tag built from the selected tab id and the item id. onCreate wires the views and
 * picks the first screen from the launch extras. onStart and onBroadcast refresh the header, the
 * consent entry and the version banner from persisted values for the account. Most methods use
 * views found in onCreate and setupActionBar, so both must have run before any callback arrives.
 */
package com.sap.sports.scoutone.application;

import android.animation.AnimatorInflater;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import app.account2.AccountManager2;
import app.account2.CachedAccount;
import androidx.activity.EdgeToEdge;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.fragment.app.FragmentTransaction;
import app.consent.ConsentPersistable;
import app.diagnostics.DiagnosticsReporter;
import app.dispatch2.BackPressedCallback;
import androidx.core.view.GravityCompat;
import app.eventlist.ClickDispatcher;
import app.eventlist.PictureLoader;
import app.lineup.ItemLongClickListener;
import app.lineup.RequestCache;
import app.list.MinorButtonProperties;
import app.util.LogUtil;
import com.google.android.material.navigation.NavigationBarView;
import app.persistence.sync.PersistenceViewHelper;
import androidx.activity.result.ActivityResultLauncher;
import com.sap.sports.scoutone.R;
import app.version.VersionPersistable;
import app.ui.interop.ViewUtils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sap.sports.scoutone.api.VersionInfo;
import com.sap.sports.scoutone.application.fragment.EventListFragment;
import com.sap.sports.scoutone.application.fragment.EventHostFragment;
import com.sap.sports.scoutone.application.fragment.PlayerShortlistsFragment;
import com.sap.sports.scoutone.application.fragment.PlayerTabsFragment;
import com.sap.sports.scoutone.application.fragment.ReportListFragment;
import com.sap.sports.scoutone.application.fragment.ScoutingFragment;
import com.sap.sports.scoutone.application.fragment.SearchTabsFragment;
import com.sap.sports.scoutone.application.fragment.ShortlistDetailFragment;
import com.sap.sports.scoutone.application.fragment.TeamTabsFragment;
import com.sap.sports.scoutone.application.fragment.base.BaseFragment;
import com.sap.sports.scoutone.application.fragment.base.PlayerSelectionListener;
import com.sap.sports.scoutone.application.fragment.base.ReportFragmentListener;
import com.sap.sports.scoutone.configuration.MatchReportScenario;
import com.sap.sports.scoutone.consent.ConsentMessage;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.person.Scout;
import com.sap.sports.scoutone.request.ScoutingRequest;
import com.sap.sports.scoutone.team.DetailedTeam;
import com.sap.sports.scoutone.util.IconManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class StartActivity extends BaseAccountActivity implements ReportFragmentListener, NavigationBarView.OnItemSelectedListener {

    public static final int defaultFlag;
    /**
     * The reports tab entry; updateVersionState shows it only when the stored version info enables
     * the report list feature, and onStart moves the selection away from it while it is hidden.
     */
    public MenuItem reportsMenuItem;
    /**
     * Declared before fragments because field initializers run in textual order; declared after
     * it, this field would still be null when the array literal reads it, and tab 0 would hold
     * null.
     */
    public final ScoutingFragment scoutFragment = new ScoutingFragment();
    /**
     * One long-lived instance per bottom tab, indexed 0 scout, 1 events, 2 shortlists, 3 reports
     * and 4 search to match onNavigationItemSelected; the same instances are reused on every tab
     * switch, and onCreate gives them launch arguments.
     */
    public final BaseFragment[] fragments = {
            scoutFragment,
            new EventListFragment(),
            new PlayerShortlistsFragment(),
            new ReportListFragment(),
            new SearchTabsFragment(),
    };
    /**
     * Wraps the account icon view; updateHeader sets its bitmap and passes it to
     * PictureLoader.loadPicture with the tenant picture id.
     */
    public AccountManager2 avatarHolder;
    public TextView nameText;
    public TextView accountText;
    public ImageView badgeIcon;
    public ImageView alertIcon;
    public TextView badgeCountText;
    public TextView messageText;
    public ImageView bannerImage;
    public View consentView;
    public View detailsPanel;
    public View progressOverlay;
    public BottomNavigationView bottomNav;
    public DrawerLayout drawerLayout;
    /**
     * Set true in onCreate only when the launch extras targeted the scout or shortlist tab with an
     * id.
     */
    public boolean hasPendingNavigation;
    /**
     * Result launcher registered in onCreate and returned by getNavigator; it is null until
     * onCreate has run.
     */
    public ActivityResultLauncher testTT;
    public FragmentManager fragmentManager;
    /**
     * Holds the most recently begun transaction; each navigation method overwrites it and commits
     * it at once.
     */
    public FragmentTransaction transaction;
    public View updateBanner;
    public TextView updateText;
    public View updateButtonView;
    /**
     * The four click listener fields record which listener currently owns each button; a release
     * method clears a button only when it is passed that same instance, so a caller that releases
     * a button another caller has since claimed leaves it alone.
     */
    public View.OnClickListener primaryClickListener;
    public FloatingActionButton primaryFab;
    public View.OnClickListener secondaryClickListener;
    public FloatingActionButton secondaryFab;
    public ClickDispatcher filterListener;
    public FloatingActionButton filterFab;
    public View.OnClickListener tertiaryClickListener;
    public FloatingActionButton tertiaryFab;
    /**
     * The two minor actions shown by setFragmentPages; setFragmentTabs compares its argument with
     * this array to decide whether to collapse them.
     */
    public MinorButtonProperties[] actionItems;
    public FloatingActionButton leftFab;
    public FloatingActionButton rightFab;
    public TextView leftLabel;
    public TextView rightLabel;
    public PlayerSelectionListener pageListener;
    /**
     * Registered with the back-pressed dispatcher in onCreate, tied to this activity's lifecycle.
     */
    public final BackPressedCallback backPressCallback = new BackPressedCallback(7, this);

    /**
     * Opens the report viewer and passes the whole report object as an extra, whereas
     * showPlayerDialog passes only a report id.
     */
    @Override
    public final void showPlayerAction(Player player, Serializable serializable) {
        LogUtil.logInfo("displayReport - with whole report", this.getClass());
        Intent intent = new Intent(this, DisplayReportActivity.class);
        intent.putExtra("accountId", this.account.accountId);
        intent.putExtra("player", player);
        intent.putExtra("scoutingReport", serializable);
        this.startActivity(intent);
    }

    /**
     * Opens the report editor for an existing report; the note argument travels under the reportId
     * extra key.
     */
    @Override
    public final void showPlayerNote(Player player, String note) {
        LogUtil.logInfo("editReport", this.getClass());
        Intent intent = new Intent(this, EditReportActivity.class);
        intent.putExtra("accountId", this.account.accountId);
        intent.putExtra("player", player);
        intent.putExtra("reportId", note);
        this.startActivity(intent);
    }

    /**
     * Releases the bottom (tertiary) button claimed by setBottomAction. It acts only when the
     * listener is the one setBottomAction stored, then drops it and fades the button out if it was
     * showing.
     */
    @Override
    public final void setPrimaryAction(View.OnClickListener listener) {
        if (tertiaryClickListener == listener) {
            tertiaryClickListener = null;
            tertiaryFab.setOnClickListener(null);
            if (tertiaryFab.getVisibility() != View.GONE) {
                tertiaryFab.setVisibility(View.GONE);
                tertiaryFab.setAnimation(AccountManager2.fadeOut());
            }
        }
    }

    /**
     * Opens the editor for a new report; the requestId and eventType extras are added only when
     * reportId is non-null, so a null reportId starts an editor with just the account and the
     * player.
     */
    @Override
    public final void showPlayerReport(Player player, String reportId, String eventType) {
        LogUtil.logInfo("addReport", this.getClass());
        Intent intent = new Intent(this, EditReportActivity.class);
        intent.putExtra("accountId", this.account.accountId);
        intent.putExtra("player", player);
        if (reportId != null) {
            intent.putExtra("requestId", reportId);
            intent.putExtra("eventType", eventType);
        }
        this.startActivity(intent);
    }

    /**
     * Expands the two minor buttons beside the primary button. It does nothing unless the primary
     * button is showing and exactly two items are given, so one or three items change nothing. The
     * primary icon is swapped and spun from 135 to 0 degrees about its centre over 400 ms.
     */
    @Override
    public final void setFragmentPages(MinorButtonProperties[] items) {
        if (primaryFab.getVisibility() != View.GONE && items != null && items.length == 2) {
            this.actionItems = items;
            leftLabel.setText(items[0].textId);
            leftFab.setImageResource(items[0].iconId);
            leftFab.setOnClickListener(items[0].onClickListener);
            rightLabel.setText(items[1].textId);
            rightFab.setImageResource(items[1].iconId);
            rightFab.setOnClickListener(items[1].onClickListener);
            leftFab.setVisibility(View.VISIBLE);
            rightFab.setVisibility(View.VISIBLE);
            leftLabel.setVisibility(View.VISIBLE);
            rightLabel.setVisibility(View.VISIBLE);
            Animation animation = new RotateAnimation(135.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            primaryFab.setImageResource(R.drawable.ic_pager_details2);
            animation.setDuration(400L);
            primaryFab.setAnimation(animation);
        }
    }

    /**
     * Collapses the minor buttons only for the items that expanded them, compared element by
     * element with Arrays.equals. Arrays.equals treats two nulls as equal, so passing null while
     * nothing is expanded still hides the minor views and resets the primary icon and its
     * animation.
     */
    @Override
    public final void setFragmentTabs(MinorButtonProperties[] items) {
        if (Arrays.equals(this.actionItems, items)) {
            leftFab.setVisibility(View.GONE);
            rightFab.setVisibility(View.GONE);
            leftLabel.setVisibility(View.GONE);
            rightLabel.setVisibility(View.GONE);
            leftFab.setOnClickListener(null);
            rightFab.setOnClickListener(null);
            actionItems = null;
            primaryFab.setImageResource(R.drawable.ic_pager_details);
            Animation animation = new RotateAnimation(45.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setDuration(400L);
            primaryFab.setAnimation(animation);
        }
    }

    /**
     * Releases the header (secondary) button claimed by setHeaderAction, under the same ownership
     * check as the other release methods.
     */
    @Override
    public final void setLeftAction(View.OnClickListener listener) {
        if (secondaryClickListener == listener) {
            secondaryClickListener = null;
            secondaryFab.setOnClickListener(null);
            if (secondaryFab.getVisibility() != View.GONE) {
                secondaryFab.setVisibility(View.GONE);
                secondaryFab.setAnimation(AccountManager2.fadeOut());
            }
        }
    }

    /**
     * Claims the filter button. The listener is cast to ClickDispatcher for storage, so any other
     * listener type throws ClassCastException; setChooser later releases the button by comparing
     * against this stored instance.
     */
    @Override
    public final void setRightAction(View.OnClickListener listener) {
        filterListener = (ClickDispatcher) listener;
        filterFab.setOnClickListener(listener);
        // The fade-in runs only when the button was not already visible, so repeated claims do not
        // restart the animation.
        if (filterFab.getVisibility() != View.VISIBLE) {
            filterFab.setVisibility(View.VISIBLE);
            filterFab.setAnimation(AccountManager2.fadeIn());
        }
    }

    /**
     * Opens the match report viewer; the event type is fixed to MATCH and the item travels as the
     * eventOrMatchItem extra.
     */
    @Override
    public final void showDetail(Serializable serializable, String matchId, String reportId) {
        LogUtil.logInfo("displayMatchReport", this.getClass());
        Intent intent = new Intent(this, DisplayMatchReportActivity.class);
        intent.putExtra("accountId", this.account.accountId);
        intent.putExtra("matchId", matchId);
        intent.putExtra("eventType", "MATCH");
        intent.putExtra("matchReportId", reportId);
        intent.putExtra("eventOrMatchItem", serializable);
        this.startActivity(intent);
    }

    /**
     * Opens the request editor; the requestId parameter is sent under the eventId extra key.
     */
    @Override
    public final void showMessage(String requestId, String eventType) {
        LogUtil.logInfo("editRequest", this.getClass());
        Intent intent = new Intent(this, EditRequestActivity.class);
        intent.putExtra("accountId", this.account.accountId);
        intent.putExtra("eventType", eventType);
        intent.putExtra("eventId", requestId);
        this.startActivity(intent);
    }

    /**
     * Opens the match report editor for a new report in the given scenario; unlike showEntry it
     * sends no matchReportId.
     */
    @Override
    public final void openScenario(MatchReportScenario scenario, String matchId, Serializable serializable) {
        LogUtil.logInfo("addMatchReport", this.getClass());
        Intent intent = new Intent(this, EditMatchReportActivity.class);
        intent.putExtra("accountId", this.account.accountId);
        intent.putExtra("matchId", matchId);
        intent.putExtra("eventType", "MATCH");
        intent.putExtra("scenario", scenario);
        intent.putExtra("eventOrMatchItem", serializable);
        this.startActivity(intent);
    }

    /**
     * Claims the bottom button. A new caller simply overwrites the stored listener, so only the
     * newest owner can release the button through setPrimaryAction.
     */
    @Override
    public final void setBottomAction(View.OnClickListener listener) {
        tertiaryClickListener = listener;
        tertiaryFab.setOnClickListener(listener);
        if(tertiaryFab.getVisibility() != View.VISIBLE){
            tertiaryFab.setVisibility(View.VISIBLE);
            tertiaryFab.setAnimation(AccountManager2.fadeIn());
        }
    }

    @Override
    public final void showTitle(String title) {
        setTitle(title);
    }

    /**
     * A null title hides the message line instead of showing empty text. messageText is assigned
     * only in setupActionBar, so that method must have run first.
     */
    @Override
    public final void setTitle(String title) {
        messageText.setText(title);
        messageText.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public final ActivityResultLauncher getNavigator() {
        return testTT;
    }

    /**
     * Pushes an event detail fragment. The tag joins the selected tab's menu id and the item id,
     * so tab id 7 with id abc gives 7/abc, and opening the same item again from the same tab
     * reuses the fragment still held under that tag. The tag also names the back stack entry.
     */
    @Override
    public final void showItem(Serializable serializable, String eventType, String reportId) {
        LogUtil.logInfo("navigateToMatch", this.getClass());
        String title = bottomNav.getSelectedItemId() + "/" + reportId;
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(title);
        if (fragment == null) {
            fragment = new EventHostFragment();
        }
        Bundle arguments = new Bundle();
        arguments.putString("eventId", reportId);
        arguments.putString("eventType", eventType);
        arguments.putSerializable("eventOrMatchItem", serializable);
        fragment.setArguments(arguments);
        fragment.setSelected(true);
        transaction = fragmentManager.beginTransaction();
        // replace removes whatever sits in R.id.top, and the back stack entry lets Back restore
        // it; onNavigationItemSelected pops these entries.
        transaction.replace(R.id.top, fragment, title);
        transaction.addToBackStack(title);
        transaction.commit();
    }

    /**
     * Uses the same tag and reuse scheme as showItem, keyed by the player's person id. A non-null
     * event id is stored under both requestId and eventId together with the event type; with a
     * null event id only the player is passed.
     */
    @Override
    public final void showPlayerInfo(Player player, String eventId, String eventType) {
        LogUtil.logInfo("navigateToPlayer", this.getClass());
        String title = bottomNav.getSelectedItemId() + "/" + player.personId;
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(title);
        if (fragment == null) {
            fragment = new PlayerTabsFragment();
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable("player", player);
        if (eventId != null) {
            arguments.putString("requestId", eventId);
            arguments.putString("eventType", eventType);
            arguments.putString("eventId", eventId);
        }
        fragment.setArguments(arguments);
        fragment.setSelected(true);
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.top, fragment, title);
        transaction.addToBackStack(title);
        transaction.commit();
    }

    /**
     * Writes a string resource into the same message line that setTitle uses and always makes it
     * visible.
     */
    @Override
    public final void showProgress(int messageId) {
        messageText.setText(messageId);
        messageText.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the overlay view that refresh shows.
     */
    @Override
    public final void showEmptyState() {
        progressOverlay.setVisibility(View.GONE);
    }

    /**
     * A null bitmap hides the banner image rather than leaving an empty slot.
     */
    @Override
    public final void setImage(Bitmap bitmap) {
        bannerImage.setImageBitmap(bitmap);
        bannerImage.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Pushes an event detail fragment for a request, with the request id also serving as the event
     * id; it uses the same tag scheme as showItem.
     */
    @Override
    public final void showDialog(String requestId, String eventType) {
        LogUtil.logInfo("navigateToRequest", this.getClass());
        String title = bottomNav.getSelectedItemId() + "/" + requestId;
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(title);
        if (fragment == null) {
            fragment = new EventHostFragment();
        }
        Bundle arguments = new Bundle();
        arguments.putString("requestId", requestId);
        arguments.putString("eventType", eventType);
        arguments.putString("eventId", requestId);
        fragment.setArguments(arguments);
        fragment.setSelected(true);
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.top, fragment, title);
        transaction.addToBackStack(title);
        transaction.commit();
    }

    /**
     * Opens the match report editor for an existing report identified by matchReportId.
     */
    @Override
    public final void showEntry(Serializable serializable, String matchId, String reportId) {
        LogUtil.logInfo("editMatchReport", this.getClass());
        Intent intent = new Intent(this, EditMatchReportActivity.class);
        intent.putExtra("accountId", this.account.accountId);
        intent.putExtra("matchId", matchId);
        intent.putExtra("eventType", "MATCH");
        intent.putExtra("matchReportId", reportId);
        intent.putExtra("eventOrMatchItem", serializable);
        this.startActivity(intent);
    }

    /**
     * Handles only broadcasts for this activity's account whose reason passes the mask check; the
     * two actions handled here are the ones createReceiverActions adds.
     */
    @Override
    public final void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        if (this.matchesAccount(intent) && PersistenceViewHelper.isReasonInMask(231, intent)){
            if ("Version".equals(intent.getAction())) {
                // Clearing this flag lets updateVersionState show the optional update banner
                // again, even after onNotificationButtonL dismissed it.
                AppController.initialized = false;
                updateVersionState();
            } else if ("Consent".equals(intent.getAction())) {
                loadConsent();
            }
        }
    }

    /**
     * Pushes a shortlist detail fragment with the tag scheme of showItem, keyed by the shortlist
     * id, which is stored as a serializable argument.
     */
    @Override
    public final void showError(String shortlistId) {
        LogUtil.logInfo("navigateToShortlist", this.getClass());
        String title = bottomNav.getSelectedItemId() + "/" + shortlistId;
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(title);
        if (fragment == null) {
            fragment = new ShortlistDetailFragment();
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable("shortlistId", shortlistId);
        fragment.setArguments(arguments);
        fragment.setSelected(true);
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.top, fragment, title);
        transaction.addToBackStack(title);
        transaction.commit();
    }

    /**
     * Adds Version and Consent to the inherited action set so that those broadcasts reach
     * onBroadcast.
     */
    @Override
    public final HashSet createReceiverActions() {
        HashSet result = super.createReceiverActions();
        result.add("Version");
        result.add("Consent");
        return result;
    }

    /**
     * Enables edge-to-edge drawing before the content view is set, then installs the toolbar from
     * that layout.
     */
    @Override
    public final void setupViews() {
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_start);
        Toolbar mActionBarToolbar = findViewById(R.id.toolbar);

        // install the toolbar as the support action bar; the theme has no window-decor action bar
        setSupportActionBar(mActionBarToolbar);
    }

    /**
     * Pushes a team detail fragment keyed by team id; the event id is passed as matchId and the
     * event type is fixed to MATCH.
     */
    @Override
    public final void showTeam(DetailedTeam team, String eventId) {
        LogUtil.logInfo("navigateToTeam", this.getClass());
        String title = bottomNav.getSelectedItemId() + "/" + team.teamId;
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(title);
        if (fragment == null) {
            fragment = new TeamTabsFragment();
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable("team", team);
        arguments.putString("matchId", eventId);
        arguments.putString("eventType", "MATCH");
        fragment.setArguments(arguments);
        fragment.setSelected(true);
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.top, fragment, title);
        transaction.addToBackStack(title);
        transaction.commit();
    }

    /**
     * Puts a custom header in the action bar that fills it, since -1 is MATCH_PARENT for both
     * sizes. It keeps the header's image and message views for setImage, setTitle and
     * showProgress, and turns off the default title so it is not drawn beside the custom view.
     */
    @Override
    public final void setupActionBar() {
        super.setupActionBar();
        View customHeader = getLayoutInflater().inflate(R.layout.action_bar_title, null);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(-1, -1);
        actionBar.setCustomView(customHeader, lp);

        View layout = actionBar.getCustomView();

        bannerImage = layout.findViewById(R.id.custom_image_view);
        messageText = layout.findViewById(R.id.warning_message_view);

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.show();
    }

    /**
     * Claims the header (secondary) button and fades it in only when it was not already visible.
     */
    @Override
    public final void setHeaderAction(View.OnClickListener listener) {
        secondaryClickListener = listener;
        secondaryFab.setOnClickListener(listener);
        if(secondaryFab.getVisibility() != View.VISIBLE){
            secondaryFab.setVisibility(View.VISIBLE);
            secondaryFab.setAnimation(AccountManager2.fadeIn());
        }
    }

    /**
     * Reads the launch navigation extras, wires the drawer and its header controls, registers the
     * back callback and the bottom navigation, and picks the first screen. Then it looks up the
     * action buttons and the update banner and registers the result launcher.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String navigateToRequestId = null;
        String navigateToShortlistId = null;
        String navigateToPersonId = null;
        String navigateToTarget = null;

        Intent intent = this.getIntent();
        // Each extra is removed right after it is read, so later reads of getIntent do not see the
        // navigation target again.
        if (intent != null) {
            navigateToRequestId = intent.getStringExtra("requestId");
            intent.removeExtra("requestId");

            navigateToShortlistId = intent.getStringExtra("shortlistId");
            intent.removeExtra("shortlistId");

            navigateToPersonId = intent.getStringExtra("personId");
            intent.removeExtra("personId");

            navigateToTarget = intent.getStringExtra("target");
            intent.removeExtra("target");
        }

        logParameter("navToRequestId", navigateToRequestId);
        logParameter("navToShortlistId", navigateToShortlistId);
        logParameter("navToPersonId", navigateToPersonId);
        logParameter("navToTarget", navigateToTarget);

        // setup accordion menu
        this.drawerLayout = findViewById(R.id.DrawerLayout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, this.drawerLayout, R.string.drawer_open, R.string.drawer_close);
        this.drawerLayout.addDrawerListener(toggle);
        // sync the toggle indicator with the current drawer state; the toggle drawable becomes
        // the home indicator
        toggle.syncState();

        TextView serialText = drawerLayout.findViewById(R.id.textView_serialNumber);
        // The drawer footer shows DiagnosticsReporter.serialNumber formatted into the
        // drawer_footer string.
        serialText.setText(this.getString(R.string.drawer_footer, DiagnosticsReporter.serialNumber));

        View header = drawerLayout.findViewById(R.id.NavigationView);
        // Each drawer control gets a StartClickListener with an integer that selects its action;
        // the avatar area and the all-accounts button share the value 4.
        header.setOnClickListener(new StartClickListener(this, 3));

        View avatarArea = header.findViewById(R.id.accountAvatar);
        avatarArea.setOnClickListener(new StartClickListener(this, 4));
        avatarArea.setOnLongClickListener(new ItemLongClickListener(2, this));
        this.nameText = avatarArea.findViewById(R.id.accountName);
        this.accountText = avatarArea.findViewById(R.id.accountDetail);
        this.avatarHolder = new AccountManager2(avatarArea.findViewById(R.id.accountIcon));
        this.badgeIcon = avatarArea.findViewById(R.id.errorIcon);
        this.alertIcon = avatarArea.findViewById(R.id.alertIcon);
        this.badgeCountText = avatarArea.findViewById(R.id.warningCount);

        View accountSettings = header.findViewById(R.id.button_account_settings);
        accountSettings.setOnClickListener(new StartClickListener(this, 5));

        View accountsList = header.findViewById(R.id.button_allAccounts);
        accountsList.setOnClickListener(new StartClickListener(this, 4));

        View consentNote = header.findViewById(R.id.button_userConsent);
        // Kept so that loadConsent can hide or show the consent entry.
        this.consentView = consentNote;
        consentNote.setOnClickListener(new StartClickListener(this, 7));

        View termsLink = header.findViewById(R.id.button_termsOfUse);
        termsLink.setOnClickListener(new StartClickListener(this, 6));

        View footer = header.findViewById(R.id.NavigationViewFooter);
        // detailsPanel is looked up on the drawer rather than on the header; switchDetails toggles
        // it.
        this.detailsPanel = drawerLayout.findViewById(R.id.footer_details);

        footer.setOnClickListener(new StartClickListener(this, 1));

        // Passing this as the lifecycle owner means the dispatcher drops the callback when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, this.backPressCallback);
        this.fragmentManager = getSupportFragmentManager();
        this.bottomNav = findViewById(R.id.bottom_navigation);
        this.reportsMenuItem = bottomNav.getMenu().findItem(R.id.bottom_navigation_reports);
        // The listener is registered before the setSelectedItemId calls below so that those
        // selections can reach onNavigationItemSelected.
        bottomNav.setOnItemSelectedListener(this);

        BaseFragment[] fragments = this.fragments;
        BaseFragment fragment;
        // Priority order: a request id wins over a shortlist id, which wins over a person id, and
        // with none of them the scout tab opens. For example, extras holding both requestId and
        // personId open the scout tab with only the request id argument.
        if (navigateToRequestId != null) {
            fragment = fragments[0];
            Bundle arguments = new Bundle();
            arguments.putString("requestId", navigateToRequestId);
            // The arguments go onto the long-lived tab fragment before its tab is selected, so the
            // fragment has them when it is shown.
            fragment.setArguments(arguments);
            this.hasPendingNavigation = true;
            bottomNav.setSelectedItemId(R.id.bottom_navigation_scout);
        } else if (navigateToShortlistId != null) {
            fragment = fragments[2];
            Bundle arguments = new Bundle();
            arguments.putString("shortlistId", navigateToShortlistId);
            fragment.setArguments(arguments);
            this.hasPendingNavigation = true;
            bottomNav.setSelectedItemId(R.id.bottom_navigation_shortlist);
        } else if (navigateToPersonId != null) {
            LogUtil.logInfo("navigateToPlayer via id", this.getClass());
            // The tag uses whatever item the bottom bar has selected at this point, because no tab
            // is selected in this branch.
            String title = bottomNav.getSelectedItemId() + "/" + navigateToPersonId;
            fragment = (BaseFragment) fragmentManager.findFragmentByTag(title);
            if (fragment == null) {
                fragment = new PlayerTabsFragment();
            }
            Bundle arguments = new Bundle();
            // The person id is a String stored with putSerializable under playerId, not a Player
            // object as in showPlayerInfo.
            arguments.putSerializable("playerId", navigateToPersonId);
            if (navigateToTarget != null) {
                arguments.putString("target", navigateToTarget);
            }
            fragment.setArguments(arguments);
            fragment.setSelected(true);
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.top, fragment, title);
            transaction.addToBackStack(title);
            transaction.commit();
        } else {
            bottomNav.setSelectedItemId(R.id.bottom_navigation_scout);
        }

        // The buttons are looked up after the initial transactions are committed; commit only
        // schedules a transaction, so the fragment callbacks that use these fields run later.
        this.primaryFab = this.findViewById(R.id.root_action);
        this.secondaryFab = this.findViewById(R.id.header_action);
        this.filterFab = this.findViewById(R.id.action_filter);
        this.tertiaryFab = this.findViewById(R.id.bottom_action);
        this.leftFab = this.findViewById(R.id.left_action);
        this.rightFab = this.findViewById(R.id.right_action);
        this.leftLabel = this.findViewById(R.id.minor_action_left);
        this.rightLabel = this.findViewById(R.id.minor_action_right);
        this.progressOverlay = this.findViewById(R.id.emptyView);

        this.updateBanner = drawerLayout.findViewById(R.id.UpdateAlert);
        this.updateText = drawerLayout.findViewById(R.id.alert_text);
        this.updateButtonView = drawerLayout.findViewById(R.id.alert_button_left);
        // The two banner buttons get StartClickListener values 0 and 2; updateVersionState changes
        // the visibility of the left one only.
        this.updateButtonView.setOnClickListener(new StartClickListener(this, 0));
        View updateDismissButton = drawerLayout.findViewById(R.id.alert_button_right);
        updateDismissButton.setOnClickListener(new StartClickListener(this, 2));

        // registerForActivityResult must be called before the activity reaches STARTED, and
        // calling it in onCreate meets that rule.
        this.testTT = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new androidx.compose.runtime.livedata.a_2(5, this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Sets the shared AppController flag that updateVersionState checks before it shows the
     * optional update banner, then reruns it so that an optional banner goes away at once; a
     * required update banner stays.
     */
    public void onNotificationButtonL(View clickSource) {
        AppController.initialized = true;
        updateVersionState();
    }

    /**
     * Opens the store page for the id held in DiagnosticsReporter.logPrefix. It asks the package
     * manager which activities handle the market URI and launches the one from the
     * com.android.vending package explicitly; when none matches, it opens the web store page over
     * https.
     */
    public void onNotificationButtonR(View clickSource) {
        PackageManager pm = this.getPackageManager();
        String id = DiagnosticsReporter.logPrefix;
        Intent marketPage = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + id));

        for (ResolveInfo resolveInfo : pm.queryIntentActivities(marketPage, 0)) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if ("com.android.vending".equals(activityInfo.applicationInfo.packageName)) {
                ComponentName componentName = new ComponentName(
                        activityInfo.applicationInfo.packageName,
                        activityInfo.name);
                // These flags launch the store activity in its own task rather than inside this
                // app's task.
                marketPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                marketPage.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                marketPage.setComponent(componentName);
                this.startActivity(marketPage);
                // Returning after the first match means the web page below opens only when no
                // store activity was found.
                return;
            }
        }

        this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
    }

    /**
     * The home button, which the drawer toggle drives, opens or closes the start drawer; every
     * other item goes to the base class.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawers();
            } else {
                // Throws when the layout has no start-gravity drawer.
                drawerLayout.openDrawer(GravityCompat.START);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A bottom navigation tab shows its fragment: scout, events, shortlists, reports or search. The
     * back stack of the previous tab is dropped.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Any menu id other than the first four maps to index 4, the search tab.
        int index = itemId == R.id.bottom_navigation_scout ? 0
                : itemId == R.id.bottom_navigation_events ? 1
                : itemId == R.id.bottom_navigation_shortlist ? 2
                : itemId == R.id.bottom_navigation_reports ? 3 : 4;
        BaseFragment fragment = fragments[index];
        // Pops every back stack entry, including the detail fragments pushed by the show methods,
        // before the tab fragment replaces R.id.top. The tab itself is not added to the back
        // stack, so Back does not return to the previous tab.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragment.setSelected(true);
        transaction = fragmentManager.beginTransaction();
        // Tab fragments are tagged with the bare menu id, unlike detail fragments, whose tags have
        // the form tabId/itemId.
        transaction.replace(R.id.top, fragment, String.valueOf(itemId));
        transaction.commit();
        return true;
    }

    /**
     * Refreshes the header, the consent entry and the version state each time the activity becomes
     * visible.
     */
    @Override
    public final void onStart() {
        super.onStart();
        updateHeader();
        loadConsent();
        updateVersionState();

        // updateVersionState above may just have hidden the reports item, so this check must come
        // after it; if the hidden reports tab is selected, the scout tab is chosen instead.
        if(!this.reportsMenuItem.isVisible()){
            if(bottomNav.getSelectedItemId() == R.id.bottom_navigation_reports){
                bottomNav.setSelectedItemId(R.id.bottom_navigation_scout);
            }
        }
    }

    /**
     * Passes the account id and server URL to settings, and the email only when the account has
     * one, so the extra is left out rather than set to null.
     */
    public void openSettings(View clickSource) {
        Intent settingsActivity = new Intent(this, SettingsActivity.class);
        settingsActivity.putExtra("accountId", this.account.accountId);
        settingsActivity.putExtra("serverUrl", this.account.serverUrl);
        String mail = account.email;
        if (mail != null) {
            settingsActivity.putExtra("email", mail);
        }
        this.startActivity(settingsActivity);
    }

    @Override
    public final void setPlayerListener(PlayerSelectionListener listener) {
        this.pageListener = listener;
    }

    /**
     * Opens the report editor with both the report id and the full report object.
     */
    @Override
    public final void showPlayerEntry(Player player, String reportId, Serializable serializable) {
        LogUtil.logInfo("editReport - with whole report", this.getClass());
        Intent intent = new Intent(this, EditReportActivity.class);
        intent.putExtra("accountId", this.account.accountId);
        intent.putExtra("player", player);
        intent.putExtra("reportId", reportId);
        intent.putExtra("scoutingReport", serializable);
        this.startActivity(intent);
    }

    /**
     * Rebuilds the header because the alert icon depends on whether the application is online.
     */
    @Override
    public final void onNetworkChanged() {
        updateHeader();
    }

    /**
     * A null value is logged as the text null, as in Parameter navToTarget: null.
     */
    public final void logParameter(String name, String value) {
        String message = "Parameter " + name + ": " + value;
        LogUtil.logInfo(message, this.getClass());
    }

    /**
     * Opens the report viewer with the report id only.
     */
    @Override
    public final void showPlayerDialog(Player player, String reportId) {
        LogUtil.logInfo("displayReport", this.getClass());
        Intent intent = new Intent(this, DisplayReportActivity.class);
        intent.putExtra("accountId", this.account.accountId);
        intent.putExtra("player", player);
        intent.putExtra("reportId", reportId);
        this.startActivity(intent);
    }

    /**
     * Reads the account's stored version info and applies it to the reports tab and the update
     * banner. With no stored version the reports item is hidden and the banner is left as it is.
     */
    public final void updateVersionState() {

        CachedAccount account = this.account;
        VersionPersistable persistable = (VersionPersistable) PersistenceViewHelper.getOrCreatePersistable(account, "Version");
        VersionInfo version = (VersionInfo) persistable.getValue();

        this.reportsMenuItem.setVisible(version != null && version.scoutingReportListFeature);

        if (version != null) {
            // The value of DiagnosticsReporter.networkType is the number compared against the
            // stored required and recommended client numbers.
            int buildNumber = DiagnosticsReporter.networkType;
            // Example with current 110: required 120 shows the required text with the left button
            // hidden. Required 100 and recommended 130 show the optional text with the button,
            // unless AppController.initialized is set. Required 100 and recommended 105 hide the
            // banner.
            if (version.clientRequired > buildNumber) {
                this.updateButtonView.setVisibility(View.GONE);
                this.updateText.setText(R.string.required_update_text);
                this.updateBanner.setVisibility(View.VISIBLE);
            } else if (version.clientRecommended > buildNumber && !AppController.initialized) {
                this.updateButtonView.setVisibility(View.VISIBLE);
                this.updateText.setText(R.string.optional_update_text);
                this.updateBanner.setVisibility(View.VISIBLE);
            } else {
                // Only when a visible banner is about to be hidden is a layout transition with the
                // disappearing animator put on overviewStack, if that container exists, so the
                // hide is animated.
                if (this.updateBanner.getVisibility() == View.VISIBLE) {
                    ViewGroup container = this.findViewById(R.id.overviewStack);
                    if (container != null) {
                        LayoutTransition layoutTransition = new LayoutTransition();
                        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING,
                                AnimatorInflater.loadAnimator(DiagnosticsReporter.context, R.animator.disappearing));
                        container.setLayoutTransition(layoutTransition);
                    }
                }
                this.updateBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty click handler, so a click on a view that uses it has no effect.
     */
    public void doNothing(View clickSource) {
    }

    public void sendLog(View clickSource) {
        AppController.sendLogByEmail(this, 0);
    }

    /**
     * Opens the account list, passing the current account id.
     */
    public void showAccounts(View clickSource) {
        Intent loginActivity = new Intent(this, AccountListActivity.class);
        loginActivity.putExtra("accountId", this.account.accountId);
        this.startActivity(loginActivity);
    }

    /**
     * NO_HISTORY keeps the viewer out of the back stack once the user leaves it; unlike
     * showUserConsent, this passes no account id.
     */
    public void showTermsOfUse(View clickSource) {
        Intent consentActivity = new Intent(this, ConsentViewer.class);
        consentActivity.putExtra("Agreement", false);
        consentActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        this.startActivity(consentActivity);
    }

    /**
     * Reads the account's stored consent message and shows the drawer's consent entry only when
     * one exists. It returns the message, or null, so showUserConsent can reuse the same lookup.
     */
    public final ConsentMessage loadConsent() {
        CachedAccount account = this.account;
        ConsentPersistable persistable = (ConsentPersistable) PersistenceViewHelper.getOrCreatePersistable(account, "Consent");
        ConsentMessage consent = (ConsentMessage) persistable.getValue();

        this.consentView.setVisibility(consent == null ? View.GONE : View.VISIBLE);
        return consent;
    }

    /**
     * Reloads the consent before opening the viewer, so a message removed since the drawer was
     * built opens nothing and hides the entry.
     */
    public void showUserConsent(View clickSource) {
        ConsentMessage consent = loadConsent();
        if(consent != null){
            String accountId = this.account.accountId;
            Intent intent = new Intent(this, ConsentViewer.class);
            intent.putExtra("accountId", accountId);
            intent.putExtra("ConsentMessage",consent);
            this.startActivity(intent);
        }
    }

    /**
     * Releases the primary button claimed by setCancelAction under the same ownership check; the
     * minor buttons are left as they are.
     */
    @Override
    public final void setConfirmAction(View.OnClickListener listener) {
        if (primaryClickListener == listener) {
            primaryClickListener = null;
            primaryFab.setOnClickListener(null);
            if (primaryFab.getVisibility() != View.GONE) {
                primaryFab.setVisibility(View.GONE);
                primaryFab.setAnimation(AccountManager2.fadeOut());
            }
        }
    }

    /**
     * Toggles the details panel: it fades in when the panel was not visible, which includes
     * INVISIBLE, and fades out otherwise.
     */
    public void switchDetails(View clickSource) {
        boolean hidden = this.detailsPanel.getVisibility() != View.VISIBLE;
        this.detailsPanel.setVisibility(hidden ? View.VISIBLE : View.GONE);
        this.detailsPanel.startAnimation(hidden ? AccountManager2.fadeIn() : AccountManager2.fadeOut());
    }

    /**
     * Releases the filter button claimed by setRightAction when the same dispatcher is passed.
     */
    @Override
    public final void setChooser(ClickDispatcher listener) {
        if (filterListener == listener) {
            filterListener = null;
            filterFab.setOnClickListener(null);
            if (filterFab.getVisibility() != View.GONE) {
                filterFab.setVisibility(View.GONE);
                filterFab.setAnimation(AccountManager2.fadeOut());
            }
        }
    }

    /**
     * Shows the overlay view that showEmptyState hides.
     */
    @Override
    public final void refresh() {
        progressOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Claims the primary button and resets its icon to ic_pager_details on every call, even when
     * the button is already visible.
     */
    @Override
    public final void setCancelAction(View.OnClickListener listener) {
        primaryFab.setImageResource(R.drawable.ic_pager_details);
        primaryClickListener = listener;
        primaryFab.setOnClickListener(listener);
        if(primaryFab.getVisibility() != View.VISIBLE){
            primaryFab.setVisibility(View.VISIBLE);
            primaryFab.setAnimation(AccountManager2.fadeIn());
        }
    }

    /**
     * Fills the drawer header from the account: name, tenant, avatar, the number of open requests
     * assigned to this user, and the state and alert icons.
     */
    public final void updateHeader() {
        nameText.setText(this.account.personName);
        accountText.setText(this.account.tenantName);

        AccountManager2 holder = this.avatarHolder;
        // When the tenant picture is cached the avatar bitmap is set to null, otherwise to the
        // tenant placeholder icon; holder.update runs after either case, and
        // PictureLoader.loadPicture receives the holder at the end.
        Bitmap badge = AppController.tenantCache.isCached(this.account.tenantPictureId) ? null : ViewUtils.getIconBitmap(IconManager.ICON.TENANT_PH);
        ((ImageView) holder.view).setImageBitmap(badge);
        holder.update();

        CachedAccount account = this.account;
        TextView countText = this.badgeCountText;
        ImageView iconView = this.badgeIcon;
        ImageView alertIcon = this.alertIcon;

        // Adds one for each to-do request entry whose scout list holds this account's person id,
        // so a person listed twice on one request counts twice. Example: three requests, two of
        // them to-do, one naming the user and one naming the user and another scout, give 2.
        List requests = (List) RequestCache.fromDatabase(account).getValue();
        int count = 0;

        if (requests != null) {
            Iterator requestIterator = requests.iterator();

            while (true) {
                while (true) {
                    ScoutingRequest request;
                    do {
                        // Running out of requests is the only way out of these loops: the badge
                        // views are set and the picture load starts here before returning, so the
                        // code after the loops runs only when the request list is null.
                        if (!requestIterator.hasNext()) {
                            countText.setText(Integer.toString(count));
                            countText.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                            // The badge icon shows for any nonzero account state; the alert icon
                            // shows when the account has unsynced changes or the application
                            // reports being offline.
                            iconView.setVisibility(account.state != 0 ? View.VISIBLE : View.GONE);
                            alertIcon.setVisibility(!account.isDirty && DiagnosticsReporter.application.isOnline() ? View.GONE : View.VISIBLE);
                            PictureLoader.loadPicture(this.account, this.account.tenantPictureId, avatarHolder, AppController.tenantCache);
                            return;
                        }

                        request = (ScoutingRequest)requestIterator.next();
                    } while(!request.isToDo());

                    List<Scout> scouts = request.scouts;
                    // A request with no scout list adds nothing; account.personId must be non-null
                    // because equals is called on it.
                    if (scouts != null) {
                        Iterator scoutIterator = scouts.iterator();

                        while(scoutIterator.hasNext()) {
                            Scout scout = (Scout)scoutIterator.next();
                            if (account.personId.equals(scout.personId)) {
                                ++count;
                            }
                        }
                    }
                }
            }
        }
        // Reached only with a null request list, so count is 0 and the count text is hidden.
        countText.setText(Integer.toString(count));
        countText.setVisibility(count == 0 ? View.GONE : View.VISIBLE);

        iconView.setVisibility(account.state != 0 ? View.VISIBLE : View.GONE);
        alertIcon.setVisibility(!account.isDirty && DiagnosticsReporter.application.isOnline() ? View.GONE : View.VISIBLE);

        PictureLoader.loadPicture(this.account, this.account.tenantPictureId, avatarHolder, AppController.tenantCache);
    }

    static {
        defaultFlag = 0;
    }
}
