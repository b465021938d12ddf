package com.sap.sports.scoutone.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sap.sports.scoutone.AppTest;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.StartActivity;
import com.sap.sports.scoutone.request.ScoutingRequest;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the home screen's and the requests' tests. */
abstract class HomeBase extends AppTest {
    StartActivity home;

    /** Logs on and waits until the home screen has loaded the requests. */
    StartActivity openHome() throws Exception {
        // The user agreed to the current terms at an earlier logon.
        server.data.put("logon.consent." + USER, "M1");
        home = logOn();
        settle();
        return home;
    }

    /** What the home screen shows in its content area. */
    Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.top);
    }

    /** Clicks a view of the home screen (a bottom navigation tab, a drawer entry) and waits. */
    void click(int id) {
        assertTrue(home.findViewById(id).performClick());
        settle();
    }

    /** The entity ids of the requests the request list shows. */
    List<String> listed() {
        List<String> ids = new ArrayList<>();
        for (Object request : home.scoutFragment.adapter.getCurrentList()) {
            ids.add(((ScoutingRequest) request).entityId);
        }
        return ids;
    }

    /** The row of the request list that shows a request. */
    View row(String entityId) {
        RecyclerView list = home.scoutFragment.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        int position = listed().indexOf(entityId);
        assertTrue(entityId + " listed in " + listed(), position >= 0);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.request_content);
    }

    /** Whether an icon, drawn on the drawer's light background, shows anything there. */
    static boolean showsOnLight(android.widget.ImageView icon) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(24, 24, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.WHITE);
        icon.getDrawable().setBounds(0, 0, 24, 24);
        icon.getDrawable().draw(new android.graphics.Canvas(bitmap));
        for (int x = 0; x < 24; x++) {
            for (int y = 0; y < 24; y++) {
                if (android.graphics.Color.luminance(bitmap.getPixel(x, y)) < 0.7f) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The activity the app started last, or null. */
    static Intent started() {
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
    }

    /** The texts of the views under a view, joined by "|". */
    static String texts(View view) {
        StringBuilder found = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            found.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found.toString();
    }
}
