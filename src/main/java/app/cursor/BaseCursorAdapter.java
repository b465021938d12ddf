package app.cursor;

import android.database.Cursor;
import android.widget.BaseAdapter;
import android.widget.Filterable;

/**
 * A list adapter over the rows of a cursor. changeCursor replaces the cursor and closes the old one.
 */
public abstract class BaseCursorAdapter extends BaseAdapter implements Filterable {
    public Cursor cursor;

    public void changeCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        Cursor oldCursor = cursor;
        cursor = newCursor;
        if (newCursor != null) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    /** The text a row stands for; the cursor's own text unless a subclass knows better. */
    public CharSequence convertToString(Cursor rowCursor) {
        return rowCursor == null ? "" : rowCursor.toString();
    }

    @Override
    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        if (cursor == null || !cursor.moveToPosition(position)) {
            return null;
        }
        return cursor;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
