/*
 * Static helpers: one truncates a timestamp to local midnight using a single shared Calendar. The
 * other copies a Serializable object graph through Java serialization.
 */
package app.list;

import app.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.Collator;
import java.util.Calendar;

public abstract class MiscUtils {

	public static final Calendar calendar;
	public static final Collator collator;

	static {
		collator = Collator.getInstance();
		calendar = Calendar.getInstance();
	}

	public static long truncateToDay(long timeMs) {
		Calendar calendar = MiscUtils.calendar;
		// Every call reuses and overwrites the one static Calendar, which uses the default time
		// zone.
		calendar.setTimeInMillis(timeMs);

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		calendar.set(year, month, day, 0, 0, 0);
		// set(year, month, day, h, m, s) leaves milliseconds untouched, so they are zeroed
		// separately; 14:30:12.345 becomes 00:00:00.000 on the same day.
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar.getTimeInMillis();
	}

	public static Object deepCopy(Serializable object) {
		if (object == null) {
			return null;
		}
		
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(baos);
			out.writeObject(object);

			ByteArrayInputStream bais =
				new ByteArrayInputStream(baos.toByteArray());

			// Writing to bytes and reading them back yields new instances of every object reached
			// by serialization.
			return new ObjectInputStream(bais).readObject();
		} catch (Exception e) {
			// Any failure, such as a non-serializable member, returns null, the same result a null
			// input gives.
			LogUtil.logError(MiscUtils.class, "Cannot deep copy object", e);
			return null;
		}
	}
}
