/*
 * One view holder class serves three adapters. The constructor that is used records the adapter in
 * viewType (0 match report, 1 shortlist, 2 report section) and looks up views from that adapter's
 * layout, and bind(position) switches on viewType to fill them. The shared fields change meaning
 * with the layout: in the shortlist case commentView shows the owner, ratingContainer the favorite
 * indicator, commentContainer the personnel-request marker, and boundItem holds the player-count
 * TextView. In the report cases binder holds a GradeViewHolder that renders a category's rating.
 * bind must pair with the constructor that was used, because each branch casts adapter and fields
 * to the types that constructor set.
 */
package com.sap.sports.scoutone.application;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.ActionButtonClickListener;
import com.sap.sports.scoutone.configuration.Category;
import com.sap.sports.scoutone.configuration.Configuration;
import com.sap.sports.scoutone.configuration.Grade;
import com.sap.sports.scoutone.configuration.RatingSystem;
import com.sap.sports.scoutone.person.ShortlistPlayer;
import com.sap.sports.scoutone.shortlist.Group;
import com.sap.sports.scoutone.shortlist.Shortlist;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.comparator.ConfigurationAccessor;
import app.eventlist.ReportSectionAdapter;
import app.list.BaseViewHolder;
import app.report.list.GradeViewHolder;
import shortlist.ShortlistAdapter;
import androidx.appcompat.widget.TooltipCompat;
import util.AppLog;

public final class ChapterItemViewHolder extends BaseViewHolder {
   /**
    * Fixed at 0, 1 or 2 by the constructor; bind's switch relies on it, and any other value would
    * fall into the report-section branch.
    */
   public final int viewType;
   public final RecyclerView.Adapter adapter;

   public final TextView nameView;
   public final TextView commentView;
   public final View ratingContainer;
   public final View commentContainer;
   public final View rootView;
   /**
    * In the report cases bind sets this to the Category shown; in the shortlist case it is the
    * player-count TextView set by the constructor, and bind only writes into it.
    */
   public Object boundItem;
   /**
    * In the report cases this is the GradeViewHolder built by the constructor; in the shortlist
    * case it stays null until bind, which then stores the Shortlist at the bound position here.
    */
   public Object binder;

   public ChapterItemViewHolder(MatchReportAdapter adapter, View itemView){
      super(itemView);

      this.viewType = 0;
      this.adapter = adapter;

      this.nameView = (TextView) itemView.findViewById(R.id.item_matchreport_category_name);
      this.binder = new GradeViewHolder(adapter.activity.account, itemView, R.string.a11y_text_rating);

      this.commentView = (TextView) itemView.findViewById(R.id.item_matchreport_comment);
      // The comment field is disabled, so the text is shown but cannot be edited here.
      this.commentView.setEnabled(false);
      this.ratingContainer = itemView.findViewById(R.id.item_matchreport_rating_container);
      this.commentContainer = itemView.findViewById(R.id.item_matchreport_comment_container);

      this.rootView = itemView.findViewById(R.id.item_matchreport_root);
   }

   public ChapterItemViewHolder(ShortlistAdapter adapter, View itemView){
      super(itemView);

      this.viewType = 1;
      this.adapter = adapter;

      this.nameView = (TextView) itemView.findViewById(R.id.player_name);
      this.commentView = (TextView) itemView.findViewById(R.id.player_club);
      // Kept in boundItem; bind casts it back to TextView to write the player count, so the
      // shortlist branch never reassigns boundItem.
      this.boundItem = (TextView) itemView.findViewById(R.id.player_detail_text);

      this.ratingContainer = itemView.findViewById(R.id.favorite_shortlist_indicator);
      // The favorite and personnel-request indicators get tooltip text, giving these views a
      // readable label.
      TooltipCompat.setTooltipText(ratingContainer, adapter.context.getText(R.string.a11y_shortlist_favorite));

      this.commentContainer = itemView.findViewById(R.id.player_personnel_request_container);
      TooltipCompat.setTooltipText(commentContainer, adapter.context.getText(R.string.a11y_shortlist_personnel_request));
      
      // In the shortlist layout the whole row is the root, and bind attaches the click listener to
      // it.
      this.rootView = itemView;
   }

   public ChapterItemViewHolder(ReportSectionAdapter adapter, View itemView){
      super(itemView);

      this.viewType = 2;
      this.adapter = adapter;

      this.nameView = (TextView) itemView.findViewById(R.id.item_matchreport_category_name);
      // The adapter's host must be a DisplayReportActivity, or this cast throws; its account is
      // what the grade rendering uses.
      this.binder = new GradeViewHolder(((DisplayReportActivity)adapter.host).account, itemView, R.string.a11y_text_rating);

      this.commentView = (TextView) itemView.findViewById(R.id.item_matchreport_comment);
      this.commentView.setEnabled(false);
      this.ratingContainer = itemView.findViewById(R.id.item_matchreport_rating_container);

      this.commentContainer = itemView.findViewById(R.id.item_matchreport_comment_container);
      this.rootView = itemView.findViewById(R.id.item_matchreport_root);
   }

   @Override
   public void bind(int position) {
      switch (this.viewType) {
         case 0: {
            MatchReportAdapter matchReportAdapter = (MatchReportAdapter) this.adapter;
            // Only positions that indexChapterCategories filled are bound; for any other position
            // the holder's views are left unchanged.
            if(matchReportAdapter.categoryByPosition.indexOfKey(position) >= 0) {
               Category category = (Category) matchReportAdapter.categoryByPosition.get(position);
               this.boundItem = category;
   
               // A SparseArray key can be present with a null value, which is the case this guards
               // against.
               if(this.boundItem == null){
                  AppLog.logErrorMessage("Category not bound for display! Truly unexpected", ChapterItemViewHolder.class);
                  return;
               }
   
               Category categoryBinder = (Category) this.boundItem;
               this.nameView.setText(categoryBinder.name);
   
               // Without a rating system the grade view is not bound, and the visibility check
               // below also hides the rating container.
               if (matchReportAdapter.ratingSystem != null) {
                  Grade grade = matchReportAdapter.ratingSystem.getGrade(categoryBinder.rating);
                  GradeViewHolder gradeVH = (GradeViewHolder) this.binder;
                  gradeVH.bindGrade(grade, categoryBinder.rating, matchReportAdapter.ratingSystem.noRating);
               }
   
               // Both a rating and a rating system are needed; for example, a category with only a
               // comment shows its comment container but no rating.
               boolean showRating = categoryBinder.rating != null && matchReportAdapter.ratingSystem != null;
               this.ratingContainer.setVisibility(showRating ? View.VISIBLE : View.GONE);

               // An empty string counts as no comment, so "" hides the container just as null
               // does.
               boolean showComment = categoryBinder.comment != null && categoryBinder.comment.length() != 0;
               this.commentContainer.setVisibility(showComment ? View.VISIBLE : View.GONE);
               
               // The divider is hidden when the previous position in the activity's adapter is a
               // chapter row.
               this.rootView.setVisibility(matchReportAdapter.activity.adapter.getItemViewType(position - 1) != R.layout.item_matchreport_chapter ? View.VISIBLE : View.GONE);
   
               this.commentView.setText(categoryBinder.comment);
            }
         } break;
         case 1: {
            ShortlistAdapter shortlistAdapter = (ShortlistAdapter) this.adapter;
            // items is indexed by the raw position, so no header rows sit ahead of the shortlists.
            Shortlist shortlist = (Shortlist) shortlistAdapter.items.get(position);
            this.binder = shortlist;

            this.nameView.setText(shortlist.shortlistName);
            String owner;
            // When overrideNames is set it supplies the owner label for every row, looked up by
            // the shortlist's id; a missing entry gives a null text, which TextView shows as
            // empty.
            if (shortlistAdapter.overrideNames != null) {
               String ownerId = shortlist.shortlistId;
               owner = (String) shortlistAdapter.overrideNames.get(ownerId);
               // this is my shortlist
            } else if (((Shortlist)this.binder).ownerId.equals(shortlistAdapter.session.personId)) {
               owner = shortlistAdapter.context.getString(R.string.shortlist_owner_me);
            } else {
               owner = ((Shortlist)this.binder).getFullName();
            }
            this.commentView.setText(owner);
            this.ratingContainer.setVisibility(((Shortlist)this.binder).isFavoriteSl ? View.VISIBLE : View.GONE);
            this.commentContainer.setVisibility(((Shortlist)this.binder).useForRelevantPlayers ? View.VISIBLE : View.GONE);

            // A Set counts each player once even if that player is in several groups; for example,
            // groups {A, B} and {B, C} give a count of 3. Null groups and null player lists add
            // nothing.
            Set<String> playerIds = new HashSet<String>();
            List<Group> groups = ((Shortlist)this.binder).groups;
            if (null != groups) {
               for (Group group : groups) {
                  List<ShortlistPlayer> players = group.getPlayers();
                  if (null != players) {
                     for(ShortlistPlayer player : players) {
                        playerIds.add(player.personId);
                     }
                  }
               }
            }
            // The resource format string receives the distinct player count as its only argument.
            String text = String.format(shortlistAdapter.context.getString(R.string.shortlist_player_count), playerIds.size());
            ((TextView)this.boundItem).setText(text);

            // A new listener is created on each bind and tied to this holder, so a click refers to
            // whatever shortlist was bound last.
            this.rootView.setOnClickListener(new ActionButtonClickListener(2, this));
         } break;
         case 2:
         default: {
            ReportSectionAdapter errorAdapter = (ReportSectionAdapter) this.adapter;
            // Section header rows come first, so the category index is the position minus the
            // number of section ids; for example, with 3 section ids, position 5 shows items[2].
            int adjustedACPosition = position - errorAdapter.getSectionIds().length;
            // Positions outside the category range, such as the section header rows, return
            // without touching the views.
            if(adjustedACPosition < 0 || adjustedACPosition >= ((List) errorAdapter.items).size()){
               return; // Fail gracefully
            }
            Category category = (Category) ((List) errorAdapter.items).get(adjustedACPosition);
            this.boundItem = category;
            this.nameView.setText(category.name);

            DisplayReportActivity reportActivity = (DisplayReportActivity) errorAdapter.host;
            // The rating system is read from the account's configuration on every bind; if there
            // is no configuration, grade binding is skipped.
            Configuration configuration = (Configuration) ConfigurationAccessor.obtain(reportActivity.account).get();
            RatingSystem ratingSystem = configuration == null ? null : configuration.categoryRatingSystem;
            if (ratingSystem != null) {
               Grade grade = ratingSystem.getGrade(category.rating);

               GradeViewHolder gradeVH = (GradeViewHolder) this.binder;
               gradeVH.bindGrade(grade, category.rating, ratingSystem.noRating);
            }
            // Unlike the match report branch, visibility here depends only on whether the category
            // has a rating.
            this.ratingContainer.setVisibility(category.rating == null ? View.GONE : View.VISIBLE);

            boolean showComment = category.comment != null && category.comment.length() != 0;
            this.commentContainer.setVisibility(showComment ? View.VISIBLE : View.GONE);
            
            // The root is visible only when the row above in the activity's adapter is also an
            // item_report_category row, the reverse of the match report branch, which hides it
            // after a chapter row.
            this.rootView.setVisibility(reportActivity.adapter.getItemViewType(position - 1) == R.layout.item_report_category ? View.VISIBLE : View.GONE);

            this.commentView.setText(category.comment);
         } break;
      }

   }
}
