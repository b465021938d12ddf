/*
 * Supplies the rows of the match report list: positions 0 and 1 are header rows, then chapter and
 * category rows, then one extra spacer row after itemCount. The public fields are filled from
 * outside: categoryByPosition through indexChapterCategories, plus ratedRows, itemCount and
 * ratingSystem. getItemViewType turns a position into a layout id, onCreateViewHolder inflates
 * that layout and picks the holder class, and onBindViewHolder passes the position to the holder's
 * bind. ratedRows must be set before the list asks for view types, because getItemViewType reads
 * it directly.
 */
package com.sap.sports.scoutone.application;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.configuration.Category;
import com.sap.sports.scoutone.configuration.RatingSystem;
import com.sap.sports.scoutone.matchreport.ReportChapter;

import app.eventlist.MultiTypeViewHolder;
import app.eventlist.ReportItemHolder;
import app.list.BaseViewHolder;

/**
 * An implementation of the {@link RecyclerView.Adapter} for
 * {@link DisplayMatchReportActivity}.
 */
public final class MatchReportAdapter extends RecyclerView.Adapter {

   public final DisplayMatchReportActivity activity;

   /**
    * Maps a row position to the Category shown there; ChapterItemViewHolder binds only the
    * positions found here.
    */
   public SparseArray categoryByPosition;
   /**
    * Only key presence is read: a position that is present here is a chapter row.
    */
   public SparseArray ratedRows;
   /**
    * Counts the rows without the trailing spacer, which getItemCount adds.
    */
   public int itemCount;
   public RatingSystem ratingSystem;

   /**
    * Creates an instance of {@link MatchReportAdapter} for the given
    * {@link DisplayMatchReportActivity}.
    * 
    * @param activity
    *           the owning activity
    */
   public MatchReportAdapter(DisplayMatchReportActivity activity) {
      this.activity = activity;
   }

   @Override
   public int getItemCount() {
      return itemCount + 1;
   }

   @Override
   public int getItemViewType(int position) {
      // This is checked first, so position itemCount (the extra row) is always the spacer, even
      // when itemCount is 0 or 1.
      if (position >= itemCount) {
         return R.layout.item_error_vertical_spacer;
      }
      if (position < 2) {
         return DisplayMatchReportActivity.layoutIds[position]; // Header Rows
      }
      if (this.ratedRows.indexOfKey(position) >= 0) {
         return R.layout.item_matchreport_chapter;
      }
      return R.layout.item_report_category;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((BaseViewHolder) holder).bind(position);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // viewType is itself a layout resource id, so it can be inflated directly; attachToRoot is
      // false because RecyclerView attaches the view itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

      if(viewType == R.layout.item_multitype){
         return new ReportItemHolder(this, view);
      }
      else if(viewType == R.layout.item_error_spacer_header){
         return new BaseViewHolder(view);
      }
      else if(viewType == R.layout.item_report_category) {
         // Category rows use ChapterItemViewHolder's match-report constructor, while chapter rows
         // use MultiTypeViewHolder.
         return new ChapterItemViewHolder(this, view);
      } else if (viewType == R.layout.item_matchreport_chapter) {
         return new MultiTypeViewHolder(this, view);
      }
      // Any other layout, including the header and spacer layouts, gets a plain holder.
      return new BaseViewHolder(view);
   }

   /**
    * Copy rated or commented chapter categories to the categoryByPosition slots array
    * @param position, starting at THIS position
    * @param chapter, may be <code>null</code>
    * @return the number of slots filled
    */
   public int indexChapterCategories(int position, ReportChapter chapter) {
      // Example: at position 5, a chapter whose only rated category has two subcategories, one of
      // them commented, fills slots 5 and 6 and returns 2. A category with neither rating nor
      // comment is skipped, but its subcategories are still checked.
      int nextPosition = position;
      if(chapter != null && chapter.categories != null){
         for(Category category : chapter.categories){
            if(category.rating != null || category.comment != null){
               this.categoryByPosition.put(nextPosition++, category);
            }
            if(category.subcategories != null){
               for(Category subcategory : category.subcategories){
                  if(subcategory.rating != null || subcategory.comment != null){
                     this.categoryByPosition.put(nextPosition++, subcategory);
                  }
               }
            }
         }
      }
      return nextPosition - position;
   }
}
