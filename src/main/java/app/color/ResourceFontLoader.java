package app.color;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads font resources through ResourcesCompat.
 */
public final class ResourceFontLoader {

	/** A TypedValue per thread for callers that resolve a resource before loading it. */
	public static final ThreadLocal<TypedValue> cache = new ThreadLocal<>();

	private ResourceFontLoader() {
	}

	/**
	 * Loads font resource id in the given style. With cachedOnly only an already loaded font is
	 * returned (null otherwise); with a callback, a downloadable font is reported to it when
	 * fetched and null is returned meanwhile.
	 */
	public static Typeface load(Context context, int id, TypedValue value, int style,
			ResourcesCompat.FontCallback callback, boolean fromLayoutInflater, boolean cachedOnly) {
		if (cachedOnly) {
			return ResourcesCompat.getCachedFont(context, id);
		}
		return ResourcesCompat.getFont(context, id, value, style, callback);
	}
}
