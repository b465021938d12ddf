/*
 * Wraps one delegate object with an integer type tag and implements many callback interfaces by
 * casting that delegate to whatever each method needs. The constructors fix the tag. 13 wraps a
 * ContentInfo, 11 a content provider client, 15 and 17 pick a delegate class by SDK level, and 16
 * wraps an accessibility collection item. Only C, i, get and toString branch on the tag. Every
 * other method casts without checking, so a caller must invoke only the methods whose expected
 * delegate type matches this instance, or a ClassCastException follows. sendRequest posts a
 * gzip-compressed JSON payload over HTTP and maps each outcome to a status-bearing result object.
 */
package com.sap.sports.scoutone.application.fragment;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;

import app.account2.AccountManager2;
import app.lineup.RequestListAdapter;
import app.lineup.SuggestionFilter;
import app.ui.search.SearchBarController;

import com.google.firebase.encoders.EncodingException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * MultiTypeDelegate helps to support multiple types for an interface and delegates the method calls.
 */
public class MultiTypeDelegate implements o.V0_2, s0.p_2, n.k_2, o.G0_2, n.x_2, o.Y_2, o.n_2, o0.a_2, q1.b_2, r0.f_2, v1.a_2 {
	/**
	 * The wrapped object; its runtime class decides which of the interface methods can be called
	 * on this instance.
	 */
	public final Object delegate;
	/**
	 * Tag read by the switching methods; the fixed constructors use 11, 13, 15 and 17, the factory
	 * uses 16, and C and i treat 0 specially.
	 */
	public final int type;

	public MultiTypeDelegate(int type, Object delegate) {
		this.type = type;
		this.delegate = delegate;
	}
	/**
	 * requireNonNull rejects a null ContentInfo here, so k, b, j, m and toString never dereference
	 * null from this path.
	 */
	public MultiTypeDelegate(ContentInfo contentInfo) {
		this.type = 13;
		this.delegate = Objects.requireNonNull(contentInfo);
	}

	public MultiTypeDelegate(View view) {
		type = 15;
		// On API 30 and above the delegate is an r0.t_2 whose g field is also set to the view;
		// older releases get an m2.c_2 built from the same arguments.
		if(Build.VERSION.SDK_INT>=30) {
			r0.t_2 controller = new r0.t_2(9, view);
			controller.g = view;
			delegate = controller;
		} else {
			delegate = new m2.c_2(9, view);
		}
	}

	public MultiTypeDelegate(Context context, Uri contentUri) {
		type = 11;
		// acquireUnstableContentProviderClient returns null when no provider matches the URI,
		// which is why c and close both test for null.
		delegate = context.getContentResolver().acquireUnstableContentProviderClient(contentUri);
	}

	/**
	 * The heading flag passed to obtain is always false; only the selected state and the row and
	 * column position and spans vary.
	 */
	public static MultiTypeDelegate obtainCollectionItem(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
		return new MultiTypeDelegate(16, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
	}
	public MultiTypeDelegate(Uri uri, ClipDescription clipDescription, Uri uri2) {
		type = 17;
		// Both branches receive the same three arguments; API 25 marks where the delegate class
		// switches.
		if (Build.VERSION.SDK_INT >= 25) {
			delegate = new t0.g_2(uri, clipDescription, uri2);
		} else {
			delegate = new AccountManager2(uri, clipDescription, uri2);
		}
	}
	/**
	 * Clears the search view's focus for type 0.
	 */
	@Override
	public boolean C() {
		// Any tag other than 0 returns false without touching the delegate.
		switch (type) {
			case 0 : ((RequestListFragment)delegate).searchView.clearFocus(); break;
            default:
               return false;
        }
        return true;
	}

	/**
	 * Cancels only the handler messages posted with this menu as their token, such as the delayed
	 * runnable queued in n; the wrapper argument is ignored.
	 */
	@Override
	public void f(n.m_2 menu, n.o_2 wrapper) {
		((n.g_2)delegate).j.removeCallbacksAndMessages(menu);
	}

	@Override
	public void L(n.m_2 menu) {
		h.K_2 args = (h.K_2)delegate;
		// When args.a.a.q() holds, the panel is reported closed under feature 108; otherwise the
		// menu is reported opened only if onPreparePanel for panel 0 accepts it.
		if(args.a.a.q()) {
			args.b.onPanelClosed(108/*FEATURE_SUPPORT_ACTION_BAR*/, menu);
		} else if(args.b.onPreparePanel(0, null, menu)) {
			args.b.onMenuOpened(108/*FEATURE_SUPPORT_ACTION_BAR*/, menu);
		}
	}

	@Override
	public ContentInfo k() {
		return (ContentInfo)delegate;
	}
	@Override
	public ClipData b() {
		return ((ContentInfo)delegate).getClip();
	}
	@Override
	public int j() {
		return ((ContentInfo)delegate).getFlags();
	}
	@Override
	public int m() {
		return ((ContentInfo)delegate).getSource();
	}

	@Override
	public Cursor c(Uri uri, String[] projection, String[] selectionArgs) {
		ContentProviderClient client = (ContentProviderClient)delegate;
		if (client == null) {
			return null;
		} else {
			try {
				// The selection is fixed to "query = ?", so selectionArgs must supply exactly one
				// value; a RemoteException is logged and yields null, the same result as a missing
				// client.
				return client.query(uri, projection, "query = ?", selectionArgs, null, null);
			} catch (RemoteException e) {
				Log.w("FontsProvider", "Unable to query the content provider", e);
				return null;
			}
		}
	}
	@Override
	public void close() {
		ContentProviderClient client = (ContentProviderClient)delegate;
		if (client != null) {
			client.release();
		}
	}

	@Override
	public Object e() {
		t1.g_2 backend = (t1.g_2)delegate;
		SQLiteDatabase db = ((u1.g_2) backend.b).a();
		// The distinct join returns only transport contexts that have at least one event row; the
		// transaction is marked successful only after the cursor has been mapped, and
		// endTransaction always runs in the finally block.
		db.beginTransaction();

		List<o1.b_2> contexts;
		try {
			String querySql = "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id";
			contexts = (List<o1.b_2>) u1.g_2.j(db.rawQuery(querySql, new String[0]), u1.d_2.c);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		// Each context is passed to backend.c.a with 1 and false after the transaction has ended,
		// so no database transaction is open during these calls; the method always returns null.
		for (o1.b_2 context : contexts) {
			backend.c.a(context, 1, false);
		}
		return null;
	}

	@Override
	public boolean J(n.m_2 menu, MenuItem item) {
		// Never handles a menu item selection.
		return false;
	}
	@Override
	public boolean g(n.m_2 subMenu) {
		o.k_2 args = (o.k_2)delegate;
		// A submenu equal to args.g is refused; any other submenu must be an n.E_2, whose A.a_3 is
		// stored in C before forwarding to callback i, and the result is false when no callback is
		// set.
		if(subMenu == args.g) {
			return false;
		} else {
			args.C = ((n.E_2)subMenu).A.a_3;
			n.x_2 cb = args.i;
			return cb!=null?cb.g(subMenu):false;
		}
	}
	@Override
	public void n(n.m_2 menu, n.o_2 wrapper) {
		n.g_2 args = (n.g_2)delegate;
		Handler handler = args.j;
		// A null token removes every pending message on the handler, including those posted by
		// earlier calls here.
		handler.removeCallbacksAndMessages(null);
		ArrayList<n.f_2> items = args.l;
		int size = items.size();
		int index;
		// Linear scan for the entry whose b is this menu; index ends equal to size when none
		// matches, and nothing is posted then.
		for (index = 0; index<size && ((n.f_2)items.get(index)).b != menu; ++index) {}
		if (index < size) {
			int nextIndex = index + 1;
			// For example, with three entries and the menu at index 2, nextIndex is 3 and nextItem
			// is null; the runnable is posted 200 ms from now with the menu as token so f can
			// cancel it.
			n.f_2 nextItem = nextIndex < items.size() ? (n.f_2)items.get(nextIndex) : null;
			args.j.postAtTime(new n.e_2(this, nextItem, wrapper, menu), menu, SystemClock.uptimeMillis() + (long)200);
		}
	}
	@Override
	public void a(n.m_2 menu, boolean bl) {
		// An n.E_2 menu has its z.k() closed via c(false) before the close is forwarded to
		// callback i, which is skipped when null.
		if (menu instanceof n.E_2) {
			((n.E_2)menu).z.k().c(false);
		}
		o.k_2 args = (o.k_2)delegate;
		n.x_2 cb = args.i;
		if (cb != null) {
			cb.a(menu, bl);
		}

	}
	@Override
	public boolean h(View view) {
		// Targets the page before the one shown, e.g. item 3 gives 2; from item 0 this gives -1.
		// The pager moves only while its v flag is set, yet the method always returns true.
		int currentIndex = ((ViewPager2)view).getCurrentItem()-1;
		ViewPager2 pager = (ViewPager2)((j1.i)delegate).h;
		if (pager.v) {
			pager.b(currentIndex);
		}
		return true;
	}
	/**
	 * Intentionally empty callbacks, like l and o below.
	 */
	@Override
	public void d(int currentIndex) {
	}

	@Override
	public void l(int newSource) {
	}

	@Override
	public void o(int progress, float resultantProgress) {
	}

	@Override
	public void i(String query) {
		// Tag 0 filters the fragment's adapter; every other tag treats the delegate as a
		// SearchBarController, shows its progress bar only for a non-empty query, and submits the
		// query even when empty.
		switch (type) {
			case 0:
				RequestListAdapter adapter = ((RequestListFragment)delegate).adapter;
				new SuggestionFilter(adapter).filter(query);
				break;
			default:
				if(query.length()>0) {
					((ProgressBar) ((SearchBarController) delegate).cutAction).setVisibility(View.VISIBLE);
				}
				((SearchBarController) delegate).submitQuery(query);
		}
	}

	public m1.b_2 sendRequest(j1.m_2 request) throws IOException {
		m1.c_2 backend = (m1.c_2) delegate;
		URL url = (URL)request.f;

		J2.a_2.j("CctTransportBackend", "Making request to: %s", url);

		HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		// Connect timeout is fixed at 30000 ms while the read timeout comes from backend.g;
		// automatic redirects are off because 301, 302 and 307 are returned to the caller below.
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(backend.g);
		connection.setDoOutput(true);
		connection.setInstanceFollowRedirects(false);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("User-Agent", "datatransport/2.3.3 android/");
		connection.setRequestProperty("Content-Encoding", "gzip");
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setRequestProperty("Accept-Encoding", "gzip");
		String apiKey = (String)request.h;
		// The API key header is sent only when the request carries one.
		if (apiKey != null) {
			connection.setRequestProperty("X-Goog-Api-Key", apiKey);
		}

		// ConnectException and UnknownHostException are IOException subclasses, so they must be
		// caught first to map to 500; any other IOException or an EncodingException while writing
		// maps to 400.
		try (OutputStream os = connection.getOutputStream();
			 GZIPOutputStream gzipOutputStream = new GZIPOutputStream(os)) {
			m2.c_2 encoder = backend.a;
			n1.j_2 payload = (n1.j_2)request.g;
			BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
			m2.e_2 config = (m2.e_2)encoder.f;
			m2.f_2 writer = new m2.f_2(bufferedWriter, config.a, config.b, config.c, config.d);
			writer.a(payload);
			// The writer is finished and its buffer flushed before try-with-resources closes the
			// gzip stream, which writes the gzip trailer.
			writer.c();
			writer.b.flush();
		} catch (ConnectException | UnknownHostException e) {
			Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't open connection, returning with 500", e);
			return new m1.b_2(500, null, 0L);
		} catch (EncodingException | IOException e) {
			Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't encode request, returning with 400", e);
			return new m1.b_2(400, null, 0L);
		}

		// getResponseCode can throw IOException, which propagates to the caller rather than
		// becoming a result.
		int responseCode = connection.getResponseCode();
		String statusLine = androidx.compose.ui.text.input.s_2.j(responseCode, "Status Code: ");
		Log.i("TransportRuntime.".concat("CctTransportBackend"), statusLine);
		String headerLine = "Content-Type: " + connection.getHeaderField("Content-Type");
		Log.i("TransportRuntime.".concat("CctTransportBackend"), headerLine);
		headerLine = "Content-Encoding: " + connection.getHeaderField("Content-Encoding");
		Log.i("TransportRuntime.".concat("CctTransportBackend"), headerLine);
		// Redirect codes return the Location header as the new URL; any other non-200 code returns
		// that code with 0 as the next-request time.
		if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
			if (responseCode != 200) {
				return new m1.b_2(responseCode, null, 0L);
			} else {
				try (InputStream inputStream = connection.getInputStream();
					 InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
					// The next-request time is field a of the parsed response body.
					long nextRequestMillis = n1.n_2.a(new BufferedReader(new InputStreamReader(stream))).a;
					return new m1.b_2(responseCode, null, nextRequestMillis);
				}
			}
		} else {
			String redirect = connection.getHeaderField("Location");
			return new m1.b_2(responseCode, new URL(redirect), 0L);
		}
	}
	@Override
	public Object get() {
		// Tag 12 returns the delegate itself; any other tag expects the delegate to be another
		// MultiTypeDelegate holding a Context, and builds a new u1.j_2 on each call.
		switch (type) {
			case 12: return delegate;
			default:
				Context context = (Context)((MultiTypeDelegate)delegate).delegate;
				List list = u1.j_2.g;
				return new u1.j_2(context, 4, "com.google.android.datatransport.events");
		}
	}
	@Override
	public String toString() {
		// Tag 13 prints the wrapped ContentInfo inside braces; other tags fall back to the default
		// identity string.
		switch (type) {
			case 13:
				return "ContentInfoCompat{" + (ContentInfo)delegate + "}";
			default: return super.toString();
		}
	}
}
