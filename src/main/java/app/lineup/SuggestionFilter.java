/*
 * Filters for two owners, picked by the constructor: mode 0 narrows a RequestListAdapter's
 * ScoutingRequests by search words, and mode 1 runs search suggestion queries for a
 * SearchSuggestionsAdapter and returns a Cursor. performFiltering builds results off the UI thread
 * as Filter does, and publishResults hands them to the owner only when they differ from what it
 * already shows.
 */
package app.lineup;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import app.cursor.BaseCursorAdapter;
import app.search.SearchSuggestionsAdapter;

import com.sap.sports.scoutone.request.ScoutingRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class SuggestionFilter extends Filter{
    public final int mode;
    /**
     * Only the mode 0 constructor sets owner; a mode 1 filter needs owner assigned to a
     * SearchSuggestionsAdapter before filtering or conversion runs.
     */
    public Filterable owner;public SuggestionFilter(RequestListAdapter owner){this.mode=0;this.owner=owner;}
    public SuggestionFilter(){this.mode=1;}
    @Override
    public CharSequence convertResultToString(Object value){
        return switch(this.mode){
            case 1->((SearchSuggestionsAdapter)this.owner).convertToString((Cursor)value);
            default->super.convertResultToString(value);};}
    @Override
    public final Filter.FilterResults performFiltering(CharSequence constraint){
        switch(this.mode){
            case 0:{
                final String lowerCase=constraint.toString().toLowerCase(Locale.getDefault());
                ArrayList<ScoutingRequest> arrayList=new ArrayList<>();
                final RequestListAdapter dataList=(RequestListAdapter)this.owner;
                ArrayList<ScoutingRequest> list;
                // The source is myItems when showMine is set and allItems otherwise.
                if(dataList.showMine){
                    list=dataList.myItems;}
                else{list=dataList.allItems;}
                // An empty constraint returns the source list itself, not a copy.
                if(lowerCase.isEmpty()){arrayList=list;}
                else{
                    // Words come from splitting on single spaces; a request is kept only when its
                    // containsAllWords check passes for the word list, the activity string and the
                    // personId.
                    final ArrayList<String> constraintWords=new ArrayList<>(Arrays.asList(lowerCase.split(" ")));
                    final String titleMediaOfficial=dataList.activity.getString(2131886642);
                    for(final ScoutingRequest request:list){
                        if(request.containsAllWords(constraintWords,titleMediaOfficial,dataList.database.personId)){arrayList.add(request);}
                    }}
                final Filter.FilterResults filterResults=new Filter.FilterResults();
                filterResults.values=arrayList;
                filterResults.count=arrayList.size();
                return filterResults;}
            default:{
                final SearchSuggestionsAdapter suggestionAdapter=(SearchSuggestionsAdapter)this.owner;
                String searchTerm;
                if(constraint==null){searchTerm="";}
                else{
                    searchTerm=constraint.toString();}
                final View contentView=suggestionAdapter.searchView;
                Cursor cursor=null;
                // Queries only while the search view and its window are both VISIBLE (0);
                // otherwise the result is empty.
                if((contentView.getVisibility()==0)&&(contentView.getWindowVisibility()==0)){
                    try{
                        cursor=suggestionAdapter.querySuggestions(suggestionAdapter.searchable,searchTerm);
                        if(cursor!=null){
                            // Runs the query on this thread.
                            cursor.getCount();}}
                    catch(final RuntimeException e){
                        // A failing query is logged and treated as no suggestions rather than
                        // failing the filter.
                        Log.w("SuggestionsAdapter","Search suggestions query threw an exception.",e);
                        cursor=null;}}
                final Filter.FilterResults filterResults=new Filter.FilterResults();
                if(cursor!=null){
                    filterResults.count=cursor.getCount();
                    filterResults.values=cursor;}
                else{
                    filterResults.count=0;
                    filterResults.values=null;}
                return filterResults;}
        }
    }
    @Override
    public final void publishResults(CharSequence constraint,Filter.FilterResults results){
        switch(this.mode){
            case 0:{
                final RequestListAdapter exceptions=(RequestListAdapter)this.owner;
                // List.equals compares elements, so an unchanged result skips the refresh;
                // otherwise searchResults is replaced, the adapter redrawn and selectedIndex
                // recomputed from the new current list.
                if(!(exceptions.getCurrentList()).equals(results.values)){
                    exceptions.searchResults=(List<ScoutingRequest>)results.values;
                    exceptions.notifyDataSetChanged();
                    exceptions.selectedIndex=RequestListAdapter.findNearestIndex(exceptions.getCurrentList());}
                return;}
            default:{
                final BaseCursorAdapter dataList=(BaseCursorAdapter)this.owner;
                final Cursor notExceptions=dataList.cursor;
                final Object aims=results.values;
                // A null result or the cursor already shown leaves the adapter unchanged, so a
                // failed or hidden query keeps the previous suggestions.
                if((aims!=null)&&(aims!=notExceptions)){
                    ((SearchSuggestionsAdapter)dataList).changeCursor((Cursor)aims);
                }return;}
        }
    }}
