package com.sap.sports.scoutone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.AccountListActivity;
import com.sap.sports.scoutone.application.ConsentViewer;
import com.sap.sports.scoutone.application.SettingsActivity;
import com.sap.sports.scoutone.application.fragment.EventHostFragment;
import com.sap.sports.scoutone.application.fragment.EventListFragment;
import com.sap.sports.scoutone.application.fragment.ScoutingFragment;
import com.sap.sports.scoutone.application.fragment.SearchTabsFragment;

import org.junit.Test;

/** H1-H4: the home screen, its drawer header and actions, and the update banner. */
public class HomeScreenTest extends HomeBase {
    /** H1: the tabs show their fragments; a request's detail goes on the back stack and back leaves it. */
    @Test
    public void tabsShowTheirFragmentsAndBackLeavesADetail() throws Exception {
        openHome();
        assertTrue(shown() instanceof ScoutingFragment);
        assertEquals(5, home.bottomNav.getMenu().size());
        assertFalse("scout and events tabs look alike", androidx.core.graphics.drawable.DrawableKt.toBitmap(home.bottomNav.getMenu().findItem(R.id.bottom_navigation_scout).getIcon(), 24, 24, null)
                .sameAs(androidx.core.graphics.drawable.DrawableKt.toBitmap(home.bottomNav.getMenu().findItem(R.id.bottom_navigation_events).getIcon(), 24, 24, null)));
        click(R.id.bottom_navigation_events);
        assertTrue(shown() instanceof EventListFragment);
        click(R.id.bottom_navigation_search);
        assertTrue(shown() instanceof SearchTabsFragment);
        click(R.id.bottom_navigation_scout);
        assertTrue(row("e1").performClick());
        settle();
        assertTrue(shown() instanceof EventHostFragment);
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
        home.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertTrue(shown() instanceof ScoutingFragment);
        screenshot(home, "home-requests");
    }

    /** H1: the reports tab shows only while the server's version info enables the report list. */
    @Test
    public void reportsTabFollowsTheFeature() throws Exception {
        server.data.put("logon.versions", "{\"current\":\"V1\",\"server\":{\"major\":1,\"minor\":0,\"patch\":0},\"features\":{},"
                + "\"clients\":{\"scoutOneAndroid\":{\"required\":1,\"recommended\":1}}}");
        openHome();
        assertFalse(home.reportsMenuItem.isVisible());
        assertTrue(home.bottomNav.getMenu().findItem(R.id.bottom_navigation_events).isVisible());
    }

    /** H2: the drawer header names the person and tenant and counts my open requests. */
    @Test
    public void drawerHeaderCountsMyOpenRequests() throws Exception {
        openHome();
        assertEquals("Sam Scout", ((TextView) home.findViewById(R.id.accountName)).getText().toString());
        assertEquals("FC club", ((TextView) home.findViewById(R.id.accountDetail)).getText().toString());
        // The server has no picture of the club, so its badge shows the placeholder.
        assertNotNull(((android.graphics.drawable.BitmapDrawable) ((ImageView) home.avatarHolder.view).getDrawable()).getBitmap());
        // m1 (OPEN) and e1 (ACCEPT) name me; m3 names another scout.
        assertEquals("2", home.badgeCountText.getText().toString());
        assertEquals(View.VISIBLE, home.badgeCountText.getVisibility());
        assertEquals(View.GONE, home.badgeIcon.getVisibility());
        assertTrue("error and offline icons show on the drawer", showsOnLight(home.badgeIcon) && showsOnLight(home.alertIcon));
    }

    /** H3: each drawer entry opens its own screen. */
    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        openHome();
        started();
        click(R.id.button_allAccounts);
        assertEquals(AccountListActivity.class.getName(), started().getComponent().getClassName());
        click(R.id.button_termsOfUse);
        assertEquals(ConsentViewer.class.getName(), started().getComponent().getClassName());
        click(R.id.button_account_settings);
        assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());
        click(R.id.accountAvatar);
        assertEquals(AccountListActivity.class.getName(), started().getComponent().getClassName());
    }

    /** H4: a recommended update shows a banner that "later" hides. */
    @Test
    public void updateBannerFollowsTheVersionInfo() throws Exception {
        server.data.put("logon.versions", "{\"current\":\"V1\",\"server\":{\"major\":1,\"minor\":0,\"patch\":0},\"features\":{\"scoutingReportList\":true},"
                + "\"clients\":{\"scoutOneAndroid\":{\"required\":1,\"recommended\":5}}}");
        openHome();
        assertEquals(View.VISIBLE, home.updateBanner.getVisibility());
        // On the home screen itself, not in the closed drawer.
        assertEquals(R.id.overviewStack, ((View) home.updateBanner.getParent()).getId());
        assertEquals(home.getString(R.string.optional_update_text), home.updateText.getText().toString());
        click(R.id.alert_button_left);
        assertEquals(View.GONE, home.updateBanner.getVisibility());
    }

    /** H4: a required update hides "later", so the banner stays. */
    @Test
    public void requiredUpdateCannotBeDismissed() throws Exception {
        server.data.put("logon.versions", "{\"current\":\"V1\",\"server\":{\"major\":1,\"minor\":0,\"patch\":0},\"features\":{},"
                + "\"clients\":{\"scoutOneAndroid\":{\"required\":5,\"recommended\":5}}}");
        openHome();
        assertEquals(View.VISIBLE, home.updateBanner.getVisibility());
        assertEquals(View.GONE, home.updateButtonView.getVisibility());
        assertEquals(home.getString(R.string.required_update_text), home.updateText.getText().toString());
    }
}
