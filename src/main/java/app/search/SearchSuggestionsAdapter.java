package app.search;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.Filter;

import app.cursor.BaseCursorAdapter;
import app.lineup.SuggestionFilter;

/**
 * The suggestions of a search field, queried from the content provider its searchable names.
 * The query runs through SuggestionFilter (mode 1) while the search view is shown.
 */
public abstract class SearchSuggestionsAdapter extends BaseCursorAdapter {
    public final Context context;
    public final View searchView;
    public final SearchableInfo searchable;

    public SearchSuggestionsAdapter(Context context, View searchView, SearchableInfo searchable) {
        this.context = context;
        this.searchView = searchView;
        this.searchable = searchable;
    }

    /**
     * Asks the searchable's suggestion provider for the query: content://authority/path/
     * search_suggest_query, with the query as selection argument when the searchable has a
     * selection, else as the last path segment. Null without a searchable or authority.
     */
    public Cursor querySuggestions(SearchableInfo searchable, String query) {
        if (searchable == null) {
            return null;
        }
        String authority = searchable.getSuggestAuthority();
        if (authority == null) {
            return null;
        }
        Uri.Builder uriBuilder = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                .query("").fragment("");
        String contentPath = searchable.getSuggestPath();
        if (contentPath != null) {
            uriBuilder.appendEncodedPath(contentPath);
        }
        uriBuilder.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
        String selection = searchable.getSuggestSelection();
        String[] selectionArgs = null;
        if (selection != null) {
            selectionArgs = new String[] { query };
        } else {
            uriBuilder.appendPath(query);
        }
        return context.getContentResolver().query(uriBuilder.build(), null, selection, selectionArgs, null);
    }

    @Override
    public Filter getFilter() {
        SuggestionFilter filter = new SuggestionFilter();
        filter.owner = this;
        return filter;
    }
}
