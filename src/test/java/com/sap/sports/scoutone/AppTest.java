package com.sap.sports.scoutone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.diagnostics.DiagnosticsReporter;
import app.task.ManagedTask;

import com.sap.sports.scoutone.application.AppController;
import com.sap.sports.scoutone.application.StartActivity;
import com.sap.sports.scoutone.logon.LogonActivity;
import com.sap.sports.scoutone.logon.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import server.StandInServer;

/**
 * Base of the tests that run the app against the stand-in server: starts the server, logs on
 * through the app's own screens and waits for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    /** The seeded user of the tenant "club" (see stubs/server/LogonRoutes). */
    protected static final String USER = "scout";
    protected static final String PASSWORD = "secret";
    protected static final String TENANT = "club";

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Each test is a new process of the app: the statics of the last test's start go, and the
        // app starts afresh on this test's application.
        java.lang.reflect.Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        DiagnosticsReporter.application = null;
        ManagedTask.executor = null;
        LogonActivity.pendingOAuthAccount = null;
        // The application's own start ran moments ago; the test's start comes long after it, as a
        // new process does (else the app takes it for a crash loop).
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().remove("prefStartup").commit();
        AppController.init((Application) ApplicationProvider.getApplicationContext());
        // The test WorkManager replaces the one the manifest starts: it runs each work as it is
        // enqueued, on a thread of its own as on a device.
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext(),
                new Configuration.Builder().setExecutor(Executors.newCachedThreadPool()).build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        server = StandInServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The tenant's payment, which the stand-in server asks for (402) until it is made. */
    protected void pay(String tenant) {
        server.data.put("logon.paid." + tenant, Boolean.TRUE);
    }

    /** Logs on as the seeded user of a paid tenant and returns the home screen the app opens. */
    protected StartActivity logOn() throws Exception {
        pay(TENANT);
        return logOn(USER, PASSWORD);
    }

    /** Form logon at the stand-in server from the program's start; returns the home screen. */
    protected StartActivity logOn(String user, String password) throws Exception {
        logOnForm(openLogonForm(), server.url(), user, password);
        return started(StartActivity.class).get();
    }

    /** Starts the program (agreement accepted, which StartTest covers) up to its logon form. */
    protected LogonActivity openLogonForm() {
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().putInt("prefEula", 1).commit();
        Robolectric.buildActivity(NavigationActivity.class).setup();
        LogonActivity form = next(LogonActivity.class).get();
        settle();
        return form;
    }

    /** Types server, user and password into the form, clicks the logon button and waits. */
    protected void logOnForm(LogonActivity form, String serverUrl, String user, String password) {
        ((TextView) form.findViewById(R.id.serverInput)).setText(serverUrl);
        ((TextView) form.findViewById(R.id.userNameInput)).setText(user);
        ((TextView) form.findViewById(R.id.passwordInput)).setText(password);
        settle();
        assertTrue("logon button", form.findViewById(R.id.btnLogon).performClick());
        settle();
    }

    /**
     * Runs the main looper until the app's background work (its task threads, workers and what
     * they post) is done, at most 20 seconds.
     */
    protected void settle() {
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || working();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 20 : 10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Whether a thread other than this one runs the app's code. */
    private static boolean working() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread() || thread.getKey().getState() == Thread.State.WAITING) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (appClass(frame.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean appClass(String name) {
        for (String prefix : new String[] {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.robolectric.", "org.junit.", "kotlin.",
                "kotlinx.", "android.", "androidx.", "com.google.", "org.json.", "libcore.", "dalvik.", "com.android.", "org.conscrypt.",
                "org.bouncycastle.", "org.apache.", "server.", "org.objectweb.", "net.bytebuddy.", "org.mockito.", "com.sap.sports.scoutone.AppTest"}) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    /** Starts the activity that the last one started, as the system would. */
    protected static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Starts the last started activity of the type, dropping the others started since the last look. */
    protected static <T extends Activity> ActivityController<T> started(Class<T> type) {
        Intent found = null;
        for (Intent intent; (intent = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        assertNotNull("no " + type.getSimpleName() + " started", found);
        return Robolectric.buildActivity(type, found).setup();
    }

    /** Saves what the activity shows as a PNG under target/screens and prints its path. */
    protected static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file);
        return file;
    }

    /** The texts that a view and its children show. */
    protected static List<String> shownTexts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The first shown view of the type in a view's tree, or null. */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether an image view is shown and as wide as its image, not shrunk into a smaller box. */
    protected static boolean drawnWhole(android.widget.ImageView icon) {
        return icon.isShown() && icon.getWidth() >= icon.getDrawable().getIntrinsicWidth();
    }
}
