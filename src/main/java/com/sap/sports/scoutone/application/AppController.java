/*
 * Sets up and holds the app's process-wide state. init does its work only while no application
 * instance exists. It reads preferences for the log level, day/night mode and the day window,
 * caches system service handles, records version strings, sets up the memory caches and the tenant
 * cache, and starts network monitoring. When device storage is not reported as encrypted, it first
 * takes a database password from the Android key store alias "db", creating a new key pair if
 * needed, and exits the process if neither works. Later calls use the static fields and the
 * controller instance: network events become local "network" broadcasts, and memory pressure,
 * account errors and log export are handled here.
 */
package com.sap.sports.scoutone.application;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.security.KeyPairGeneratorSpec;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.sap.sports.mobile.android.network.ex.PaymentRequiredException;
import com.sap.sports.mobile.android.util.IoUtils;
import com.sap.sports.scoutone.logon.LogonActivity;
import com.sap.sports.scoutone.logon.NavigationActivity;

import app.account2.CachedAccount;
import app.account2.AccountManager2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.storage.BitmapSerializer;
import app.storage.LruMemoryCache;
import app.work.LogWriter;
import app.diagnostics.DiagnosticsReporter;
import androidx.core.view.WindowInsetsControllerCompat;
import app.util.comparator.RemoteDataLoader;
import androidx.appcompat.app.AppCompatDelegate;
import app.account.Account;
import app.account.SportsOneUrlResolver;
import network.NetworkCallback;
import security.PasswordStore;
import app.persistence.sync.PersistenceViewHelper;
import util.AppLog;
import app.util.BitmapUtil;
import app.util.DateTimeUtil;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.CookieHandler;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * Its fields (context, application, storageDir, crashLogFile, sessionName and the service
 * managers) are inherited statics from DiagnosticsReporter, written once by init and read
 * everywhere else.
 */
public final class AppController extends DiagnosticsReporter
{
	public static boolean initialized;
	/**
	 * Launch time recorded by the previous run, read in init before it is overwritten; 0 on the
	 * very first run.
	 */
	public static long startupTime;
	public static long launchTime;
	/**
	 * General LRU cache sized at 64 MiB in init; evictMemory clears it at level 3 and above.
	 */
	public static LruMemoryCache memoryCache;
	/**
	 * 1 MiB LRU cache, shared with the tenant cache and cleared only at eviction level 4.
	 */
	public static LruMemoryCache smallCache;
	public static BitmapSerializer tenantCache;
	/**
	 * Device models for which isEncrypted skips the storage-encryption check.
	 */
	public static final Set exemptDeviceKeys;

	/**
	 * Filled by the static block below from the clamped core count.
	 */
	public final static int[] threadCounts = new int[3];

	public final static int[][] priorityGroups = {{0},{0,1},{0,2}};

	static
	{
		// Cores are clamped to 1..4, so 8 cores give {4, 2, 1}, 3 cores give {3, 2, 1} and 1 core
		// gives {1, 1, 1}.
		int cores = Runtime.getRuntime().availableProcessors();
		cores = Math.min(Math.max(cores, 1), 4);

		threadCounts[0] = cores;
		threadCounts[1] = (cores + 1) / 2;
		threadCounts[2] = 1;
	}

	/**
	 * Builds a one-element unmodifiable set, rejecting a null or duplicate key the way Set.of
	 * would.
	 */
	static
	{
		Object[] deviceKeys = new Object[] {
				"TB65GA-CS23D2A-G",
		};
		HashSet keys = new HashSet<>(1);
		Object key = deviceKeys[0];

		Objects.requireNonNull(key);

		if (!keys.add(key))
			throw new IllegalArgumentException("duplicate element: " + key);

		exemptDeviceKeys = Collections.unmodifiableSet(keys);
	}

	/**
	 * Default window is 7 days, so one day is 86,400,000 ms and 7 days add 604,800,000 ms to now.
	 */
	public static long getAheadTime()
	{
		int aheadDays = AppController.readPrefInt(7, "prefDaysAhead");
		return System.currentTimeMillis() + 24 * 3600000L * aheadDays;
	}

	/**
	 * Defaults to 14 days, giving now minus 1,209,600,000 ms.
	 */
	public static long getPastTime()
	{
		int pastDays = AppController.readPrefInt(2*7, "prefDaysPast");
		return System.currentTimeMillis() - 24 * 3600000L * pastDays;
	}

	/**
	 * Integer preferences are stored as strings, and an absent key reads as "0". A value only
	 * counts if it parses to a positive number; otherwise the default wins. For example, "abc" or
	 * "0" with default 7 both return 7.
	 */
	public static int readPrefInt(int defaultValue, String key)
	{
		String temp = PreferenceManager.getDefaultSharedPreferences(DiagnosticsReporter.context).getString(key, "0");
		int right = defaultValue;

		try
		{
			int number = Integer.parseInt(temp);

			if (number > 0)
				right = number;
		}
		catch (final NumberFormatException ignored)
		{
		}

		//store back value
		if (!Integer.toString(right).equals(temp))
		{
			// Writes the effective value back whenever it differs from the stored text, so a later
			// read finds "7" and writes nothing.
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(DiagnosticsReporter.context).edit();
			editor.putString(key, Integer.toString(right));
			editor.apply();
		}

		return right;
	}

	/**
	 * The status bar gets dark icons (light appearance) unless color equals
	 * Configuration.UI_MODE_NIGHT_YES.
	 */
	public static void applyStatusBarStyle(Window window, int color)
	{
		WindowInsetsControllerCompat helper = new WindowInsetsControllerCompat(window, window.getDecorView());

		helper.setAppearanceLightStatusBars(color != Configuration.UI_MODE_NIGHT_YES);
	}

	/**
	 * Call before anything reads the shared statics. Later calls do nothing once application is
	 * set, so the guard makes repeated calls harmless.
	 */
	public static void init(ContextWrapper contextWrapper)
	{
		if (DiagnosticsReporter.application == null)
		{
			AppController controller = new AppController();

			// context must be set first because every step below reads AppController.context.
			AppController.context = contextWrapper;
			AppController.application = controller;

			PersistenceViewHelper.instance = new PersistenceViewHelper(0);
			// Installed early so that uncaught exceptions from the rest of startup, on any thread,
			// reach the crash handler.
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

			// Debug logging chosen in settings gives level 2, otherwise 4; masking with 7 keeps
			// the value within 0..7.
			int logLevel = PreferenceManager.getDefaultSharedPreferences(AppController.context).getBoolean("prefLogDebug", false) ?
					2 : 4;

			AppLog.logLevel = logLevel & 7;

			startupTime = PreferenceManager.getDefaultSharedPreferences(AppController.context).getLong("prefStartup", 0);
			launchTime = System.currentTimeMillis();

			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppController.context).edit();

			editor.putLong("prefStartup", launchTime);
			editor.apply();

			//init night/day mode
			String mode = PreferenceManager.getDefaultSharedPreferences(AppController.context).getString("prefDayNightMode", "2");

			// "0" maps to MODE_NIGHT_NO (1) and "1" to MODE_NIGHT_YES (2). Anything else follows
			// the system (-1) on Android 9 and later, or uses MODE_NIGHT_AUTO_TIME (0) before it.
			switch(mode)
			{
				case "0":
					AppCompatDelegate.setDefaultNightMode(1);
					break;

				case "1":
					AppCompatDelegate.setDefaultNightMode(2);
					break;

				default:
					AppCompatDelegate.setDefaultNightMode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? -1 : 0);
					break;
			}

			// The string names are the values of the Context service-name constants.
			AppController.keyguardManager = (KeyguardManager) AppController.context.getSystemService("keyguard");
			AppController.devicePolicyManager = (DevicePolicyManager) AppController.context.getSystemService("device_policy");
			AppController.connectivityManager = (ConnectivityManager) AppController.context.getSystemService("connectivity");
			PowerManager powerManager = (PowerManager) AppController.context.getSystemService("power");
			AppController.windowManager = (WindowManager) AppController.context.getSystemService("window");

			AccountManager accountManager = (AccountManager) AppController.context.getSystemService("account");
			NotificationManager notificationManager = (NotificationManager) AppController.context.getSystemService("notification");
			InputMethodManager inputMethodManager = (InputMethodManager) AppController.context.getSystemService("input_method");
			ClipboardManager clipboardManager = (ClipboardManager) AppController.context.getSystemService("clipboard");
			AppController.contentResolver = AppController.context.getContentResolver();
			AppController.storageDir = AppController.context.getFilesDir();
			AppController.crashLogFile = AppController.context.getCacheDir();

			AppController.logPrefix = AppController.context.getApplicationContext().getPackageName();
			AppController.context.getString(2131886126);
			AppController.context.getString(2131886529);
			Settings.Secure.getString(AppController.contentResolver, "android_id");

			try
			{
				//fetch build properties
				PackageInfo packageInfo = AppController.context.getPackageManager().getPackageInfo(AppController.context.getPackageName(), 0);

				// With versionName "3.1" and versionCode 57, sessionName becomes "3.1.57".
				AppController.networkType = packageInfo.versionCode;
				AppController.serialNumber = packageInfo.versionName;
				AppController.sessionName = AppController.serialNumber + "." + AppController.networkType;
			}
			catch (final PackageManager.NameNotFoundException e)
			{
				// networkType keeps its previous value here; only the two string fields fall back
				// to "unknown".
				AppLog.logError(AppController.class, "Cannot determine app version", e);
				AppController.serialNumber = "unknown";
				AppController.sessionName = "unknown";
			}

			try
			{
				// Runs logcat -P with this app's uid and waits for it to finish; any failure is
				// only logged.
				Process process = Runtime.getRuntime().exec("logcat -P '" + android.os.Process.myUid() + "'");

				try
				{
					process.waitFor();
				}
				finally
				{
					// The streams are closed and the process is destroyed even if waitFor is
					// interrupted, so no pipe handles stay open.
					process.getOutputStream().close();
					process.getInputStream().close();
					process.getErrorStream().close();
					process.destroy();
				}
			}
			catch (Exception e)
			{
				AppLog.logError(AppController.class, "Error calling logcat -P", e);
			}

			// Starts each launch's log section with the header from writeHeader.
			LogWriter writer = new LogWriter(AppController.class);

			writer.writeLine("----------------    Start application    ----------------");
			controller.writeHeader(writer);

			// Removes any process-wide cookie handler, so java.net connections keep no cookie
			// store unless one is installed later.
			CookieHandler.setDefault(null);

			//check for software encryption
			AppController.encryptionKey = null;
			// On devices reported as encrypted, encryptionKey stays null and no key-store work
			// happens.
			if (!controller.isEncrypted())
			{
				String password;

				//read the password derived from the stored key pair
				readPassword:
				{
					try
					{
						KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
						// AndroidKeyStore takes no stream or password; load(null) just opens it.
						keyStore.load(null);

						try
						{
							KeyStore.Entry entry = keyStore.getEntry("db", null);

							if (entry != null)
							{
								if (entry instanceof KeyStore.PrivateKeyEntry)
								{
									password = PasswordStore.derivePassword(((KeyStore.PrivateKeyEntry) entry).getPrivateKey());

									if (password == null)
										AppLog.logErrorMessage("getPassword: password is null", PasswordStore.class);
									else
										AppLog.logInfo("getPassword: got password of length " + password.length(), PasswordStore.class);

									// Leaves the labelled block keeping whatever derivePassword
									// returned; a null result still leads to regeneration below.
									break readPassword;
								}

								// An entry of another type is logged and falls through to the null
								// exit.
								AppLog.logErrorMessage("getPassword: corrupt keystore entry. Did not expect "
										+ String.valueOf(entry.getClass()), PasswordStore.class);
							}
						}
						catch (Exception e)
						{
							AppLog.logError(PasswordStore.class, "getPassword: corrupt keystore entry", e);
						}
					}
					catch (Exception e)
					{
						AppLog.logError(PasswordStore.class, "getPassword: cannot access keystore", e);
					}

					// Reached on every path except the break above: missing entry, wrong entry
					// type, or key-store failure.
					AppLog.logErrorMessage("getPassword: null exit", PasswordStore.class);
					password = null;
				}

				AppController.encryptionKey = password;

				if (password == null)
				{
					//generate a new key pair and derive the password from it
					String generated = null;

					try
					{
						KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
						keyStore.load(null);
						// Any stale or unusable "db" entry is removed before a new pair is
						// generated under the same alias.
						keyStore.deleteEntry("db");

						// The certificate from the BKS store bundled in the assets becomes the
						// chain for the new private-key entry.
						KeyStore bundledStore = KeyStore.getInstance("BKS");

						try (InputStream stream = AppController.context.getAssets().open("cert.bks"))
						{
							bundledStore.load(stream, "KEYSTORE_PASSWORD".toCharArray());
						}

						Certificate certificate = bundledStore.getCertificate("mykeystore");
						long now = System.currentTimeMillis();
						KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

						// The validity period is 3,153,600,000,000 ms, which is 36,500 days, with
						// subject cn=db and serial number 1.
						generator.initialize(new KeyPairGeneratorSpec.Builder(AppController.context).setAlias("db")
								.setStartDate(new Date(now))
								.setEndDate(new Date(now + 3153600000000L))
								.setSubject(new X500Principal("cn=db")).setSerialNumber(BigInteger.ONE).build());

						KeyPair pair = generator.generateKeyPair();
						// Stores the generated private key again under "db" with the bundled
						// certificate, so the next launch's lookup finds a PrivateKeyEntry.
						keyStore.setKeyEntry("db", pair.getPrivate(), null, new Certificate[]{certificate});

						String derived = PasswordStore.derivePassword(pair.getPrivate());

						if (derived == null)
							AppLog.logErrorMessage("generatePassword: password is null", PasswordStore.class);
						else
							AppLog.logInfo("generatePassword: got password of length " + derived.length(), PasswordStore.class);

						generated = derived;
					}
					catch (Exception e)
					{
						AppLog.logError(PasswordStore.class, "generatePassword: cannot access keystore", e);
						AppLog.logErrorMessage("generatePassword: null exit", PasswordStore.class);
					}

					AppController.encryptionKey = generated;

					// Without a key the app cannot continue, so the whole process ends with status
					// -1.
					if (generated == null)
					{
						AppLog.logErrorMessage("Could not establish encryption key", AppController.class);
						System.exit(-1);
					}
				}

				// Only the length is logged, never the key itself.
				if (AppController.encryptionKey != null)
					AppLog.logInfo("Obtained encryption key of length " + Integer.toString(AppController.encryptionKey.length()), AppController.class);
			}

			//memory cache default size is 64mb.
			memoryCache = new LruMemoryCache(Integer.toUnsignedLong(64 * 1024 * 1024));
			// 1,048,576 bytes; toUnsignedLong only widens the positive int.
			smallCache = new LruMemoryCache(Integer.toUnsignedLong(1024 * 1024));

			// Both are created only for their constructors' effects; the references are not kept
			// here.
			new SportsOneUrlResolver();
			new AccountManager2(0);

			//move legacy tenant cache
			File legacyFile = new File(crashLogFile, "default");

			// The legacy tenant data lives in the cache directory. It must be moved before the
			// serializer opens "tenants" and before clearDirectory below wipes the cache
			// directory.
			IoUtils.moveFile(new File(legacyFile, "tenant"), new File(storageDir, "tenants"));

			tenantCache = new BitmapSerializer(storageDir, "tenants", smallCache);

			AppLog.logInfo("Entries in tenant cache    : " + AppController.tenantCache.countEntries(), AppController.class);

			// Fills BitmapUtil's shared DisplayMetrics object in place, so later bitmap sizing
			// sees this display.
			DisplayMetrics displayMetrics = BitmapUtil.displayMetrics;
			Display display = AppController.windowManager.getDefaultDisplay();

			display.getMetrics(displayMetrics);

			AppLog.logInfo("Display density: " + Float.toString(displayMetrics.density), BitmapUtil.class);
			AppLog.logInfo("Display width:   " + Integer.toString(displayMetrics.widthPixels), BitmapUtil.class);
			AppLog.logInfo("Display height:  " + Integer.toString(displayMetrics.heightPixels), BitmapUtil.class);

			// crashLogFile holds getCacheDir(), so the whole cache directory is emptied on each
			// launch.
			IoUtils.clearDirectory(AppController.crashLogFile);

			controller.refreshConnection();

			// The initial Wi-Fi state is set under the controller's lock, the same lock
			// onConnected and onDisconnected take.
			synchronized (controller)
			{
				NetworkInfo info = AppController.connectivityManager.getActiveNetworkInfo();

				if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI)
					controller.markWifiConnected();
				else
					controller.markWifiDisconnected();
			}

			// Capability 12 is NET_CAPABILITY_INTERNET, so the callback follows networks that
			// offer internet access.
			NetworkRequest request = new NetworkRequest.Builder().addCapability(12).build();
			AppController.connectivityManager.registerNetworkCallback(request, new NetworkCallback(1, controller));
		}
	}

	/**
	 * Writes the log and crash files into one file and offers it to a send-capable app through a
	 * chooser. Any failure shows a non-cancelable dialog with the exception message instead.
	 */
	public static void sendLogByEmail(Activity activity, int requestCode)
	{
		try
		{
			File file = DiagnosticsReporter.application.writeLogFile("log.txt", "crash.txt");

			// The file is exposed as a content Uri under the authority "<package>.fileprovider".
			Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
			String[] types = { "text/plain" };

			Intent intent = new Intent(Intent.ACTION_SEND);

			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ "support@talenttracker.example" });
			intent.putExtra(Intent.EXTRA_SUBJECT, "Talent Tracker " + AppController.sessionName +
					" Android " + AppController.osRelease + " on " + AppController.deviceModel);
			intent.putExtra(Intent.EXTRA_STREAM, uri);

			//grant read access to the attached log
			intent.setClipData(new ClipData("Talent Tracker Log", types, new ClipData.Item(uri)));
			// The ClipData set above, together with this flag, lets the receiving app read the
			// attached Uri.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			activity.startActivityForResult(Intent.createChooser(intent, AppController.context.getString(2131886163)), requestCode);
		}
		catch(Exception e)
		{
			AlertDialog dialog = new AlertDialog.Builder(activity).
					setTitle(activity.getString(2131886234)).
					setIcon(android.R.drawable.ic_dialog_alert).
					setPositiveButton(2131886167, null).
					setMessage(e.getMessage()).setCancelable(false).create();

			dialog.show();
		}
	}

	public static void showErrorDialog(final Context context, int titleId, int messageId)
	{
		// Wraps the caller's context in a fixed theme so the dialog is styled the same from any
		// screen.
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, 2131951910);
		new AlertDialog.Builder(contextThemeWrapper).
				setTitle(context.getString(titleId)).setIcon(android.R.drawable.ic_dialog_alert).
				setPositiveButton(2131886167, null).
				setMessage(messageId).setCancelable(false).show();
	}

	public static void showToast(int messageId)
	{
		// Uses the stored application context, so it works without an activity.
		Toast.makeText(AppController.context, messageId, Toast.LENGTH_LONG).show();
	}

	/**
	 * Called by init right after the start banner. The readPrefInt calls can also write normalized
	 * day values back to preferences.
	 */
	@Override
	public final void writeHeader(LogWriter writer)
	{
		writer.writeLine("Timestamp   : " + DateTimeUtil.formatIso(System.currentTimeMillis()));
		writer.writeLine("App version : " + AppController.sessionName);
		writer.writeLine("OS version  : " + AppController.osRelease);
		writer.writeLine("Device type : " + AppController.deviceModel);
		writer.writeLine("Encryption  : " + (this.isEncrypted() ? "ENC" : "NOENC"));
		writer.writeLine("Log Level   : " + AppLog.levelNames[AppLog.logLevel]);
		writer.writeLine("Days Past   : " + Integer.toString(readPrefInt(2 * 7, "prefDaysPast")));
		writer.writeLine("Days Ahead  : " + Integer.toString(readPrefInt(7, "prefDaysAhead")));
	}

	/**
	 * The "network" broadcast carries online=true and reason 0, which the accounts' screens accept. Only the connected path triggers
	 * outbound sync.
	 */
	@Override
	public final void onConnected()
	{
		synchronized (this)
		{
			AppLog.logInfo("Network status: connected", AppController.class);
		}

		Intent intent = new Intent("network");
		intent.putExtra("online", true);
		intent.putExtra("reason", 0);
		LocalBroadcastManager.getInstance(AppController.context).sendBroadcast(intent);

		PersistenceViewHelper.logIntent(PersistenceViewHelper.class, "sending broadcast", intent);

		AppLog.logInfo("Triggering outbound processing", AppController.class);
		PersistenceViewHelper.syncAllOutbound();
	}

	/**
	 * Sends the same "network" broadcast with online=false and does not start any sync.
	 */
	@Override
	public final void onDisconnected()
	{
		synchronized (this)
		{
			AppLog.logInfo("Network status: disconnected", AppController.class);
		}

		Intent intent = new Intent("network");
		intent.putExtra("online", false);
		intent.putExtra("reason", 0);
		LocalBroadcastManager.getInstance(AppController.context).sendBroadcast(intent);

		PersistenceViewHelper.logIntent(PersistenceViewHelper.class, "sending broadcast", intent);
	}

	/**
	 * Returns true when device storage reports active encryption. Otherwise init falls back to the
	 * key-store-derived password.
	 */
	public final boolean isEncrypted()
	{
		//debug builds and exempt devices count as encrypted
		if ((AppController.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0
				&& !exemptDeviceKeys.contains(deviceModel))
		{
			DevicePolicyManager policyManager = devicePolicyManager;
			// A missing policy manager gives status 0 (ENCRYPTION_STATUS_UNSUPPORTED), which
			// counts as not encrypted.
			int status = policyManager == null ? 0 : policyManager.getStorageEncryptionStatus();

			// Any of the three active statuses (plain, default key or per user) counts as
			// encrypted.
			if (status != DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE
					&& status != DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_DEFAULT_KEY
					&& status != DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER)
				return false;
		}

		return true;
	}

	/**
	 * Levels below 3 only log. Level 3 clears memoryCache and level 4 or higher also clears
	 * smallCache, which is how the data reset clears both.
	 */
	public final void evictMemory(int limit)
	{
		AppLog.logInfo("Evicting memory, eviction level " + Integer.toString(limit), AppController.class);

		if (limit >= 3)
		{
			if (AppController.memoryCache != null)
				AppController.memoryCache.clear2();

			if (limit >= 4)
				if (AppController.smallCache != null)
					AppController.smallCache.clear2();
		}
	}

	/**
	 * A payment-required error queues a remote load for the account. Any other error restarts the
	 * app for the account, but only when the current screen is navigation or logon, or its intent
	 * carries the same accountId.
	 */
	public final void handleAccountError(Account account, Exception exception)
	{
		if (exception instanceof PaymentRequiredException)
		{
			// Queued with the byte 4, the same value the data reset uses when it executes its
			// loaders.
			new RemoteDataLoader((CachedAccount)account, 1).enqueue((byte) 4);
		}
		else
		{
			Activity activity = AppLifecycleCallbacks.getCurrentActivity();

			if (activity instanceof NavigationActivity || activity instanceof LogonActivity)
			{
				NavigationActivity.restartAppForAccount("credentials", activity, (CachedAccount)account);
			}
			else
			{
				//get account from intent
				String idInIntent = null;
				Intent intent = activity == null ? null : activity.getIntent();

				if (intent != null)
					idInIntent = intent.getStringExtra("accountId");

				// When there is no current activity or no "accountId" extra, idInIntent is null,
				// equals fails, and the case is only logged.
				if (account.accountId.equals(idInIntent))
					NavigationActivity.restartAppForAccount("credentials", activity, (CachedAccount)account);
				else
					AppLog.logErrorMessage("Unhandled account state escalation for accountId/uiAccountId " + account.accountId + "-" + idInIntent, AppController.class);
			}
		}
	}
}
