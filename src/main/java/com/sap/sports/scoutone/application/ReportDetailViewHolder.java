/*
 * Binds the top rows of three report screens from the host's current state on every call. Case 0
 * reads the displayed report of DisplayReportActivity, case 1 the scouting request in
 * CreateRequestFragment's view model, and case 2 the edited report held by the section adapter's
 * owner. Only the editable variant attaches listeners in its constructor: a text watcher on the
 * comment and a checked-change listener on the extraordinary switch. Click listeners are recreated
 * in bind so they refer to the current holder and position.
 */
package com.sap.sports.scoutone.application;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.ActionClickListener;
import com.sap.sports.scoutone.application.fragment.DetailsAdapter;
import com.sap.sports.scoutone.application.fragment.CreateRequestFragment;
import com.sap.sports.scoutone.application.fragment.GradeDialogClickListener;
import com.sap.sports.scoutone.application.fragment.ReportSectionAdapter;
import com.sap.sports.scoutone.application.fragment.base.BaseEventFragment;
import com.sap.sports.scoutone.attachment.AttachmentInfo;
import com.sap.sports.scoutone.configuration.Grade;
import com.sap.sports.scoutone.request.ScoutingRequest;

import app.account.Account;
import app.eventlist.ClickDispatcher;
import app.list.BaseViewHolder;
import listener.ReportCheckedChangeListener;
import app.report.list.GradeViewHolder;
import app.report.list.GradeFieldHolder;

/**
 * Three layouts share these fields, and viewType picks their meaning. 0 is the overall report
 * summary for ErrorAdapter, 1 the request card for DetailsAdapter, 2 the editable header for
 * ReportSectionAdapter. Field names fit only some layouts. toggleView is a Button, a
 * GradeViewHolder or a SwitchCompat, and gradeView is a TextView or a GradeFieldHolder.
 */
public final class ReportDetailViewHolder extends BaseViewHolder {
   public final int viewType;
   public final Object gradeView;
   public final Object toggleView;
   public final RecyclerView.Adapter owner;
   public final View commentView;
   public final View extraordinaryView;
   public final View emptyCommentView;

   public ReportDetailViewHolder(DetailsAdapter adapter, View itemView) {
      super(itemView);
      this.viewType = 1;
      this.owner = adapter;
      // For the request card, toggleView is the start-request button, emptyCommentView the
      // attachment header, commentView the card, and gradeView the attachment count text.
      this.toggleView = (Button) itemView.findViewById(R.id.item_report_start_request_button);
      this.emptyCommentView = (View) itemView.findViewById(R.id.item_report_map_header_container);
      this.commentView =  itemView.findViewById(R.id.item_report_card);
      this.gradeView = (TextView) itemView.findViewById(R.id.item_report_map_header_image_text);
      ((TextView) itemView.findViewById(R.id.item_report_map_header_tite)).setText(R.string.report);

      // Here extraordinaryView is the divider area, which bind makes clickable only when the
      // attachment has a navigation path.
      this.extraordinaryView = (View) itemView.findViewById(R.id.divider_area);
   }


   public ReportDetailViewHolder(app.eventlist.ReportSectionAdapter adapter, View itemView) {
      super(itemView);
      this.viewType = 0;
      this.owner = adapter;
      this.extraordinaryView = (View) itemView.findViewById(R.id.item_report_extraordinary);
      this.emptyCommentView = (View) itemView.findViewById(R.id.item_matchreport_comment_container);
      // The rating display needs DisplayReportActivity's account; a host of any other type fails
      // this cast.
      this.toggleView = new GradeViewHolder(((DisplayReportActivity)adapter.host).account, itemView, R.string.a11y_text_rating);
      this.gradeView = (TextView) itemView.findViewById(R.id.item_matchreport_comment);
      // commentView is the top perspective container, shown or hidden together with the comment.
      this.commentView = itemView.findViewById(R.id.content_perspective_top);
   }

   public ReportDetailViewHolder(ReportSectionAdapter adapter, View itemView) {
      super(itemView);
      this.viewType = 2;
      this.owner = adapter;
      
      ((TextView) itemView.findViewById(R.id.title)).setText(R.string.header);

      Account account = adapter.owner.account;
      // Wraps the rating field; bind gives its payload TextView the grade dialog click listener.
      this.gradeView = new GradeFieldHolder(itemView);
      this.commentView = (EditText) itemView.findViewById(R.id.report_position_comment_text_edit);
      this.extraordinaryView = (TextInputLayout) itemView.findViewById(R.id.report_position_comment_layout);
      ((TextView)this.commentView).addTextChangedListener(new FieldTextWatcher(2, this));

      this.emptyCommentView = (View) itemView.findViewById(R.id.report_position_extraordinary_container);
      this.toggleView = (SwitchCompat) itemView.findViewById(R.id.report_position_extraordinary);
      ((SwitchCompat) this.toggleView).setOnCheckedChangeListener(new ReportCheckedChangeListener(3, this));
   }

   @Override
   public void bind(int position) {
      switch (this.viewType) {
         case 0: {
            app.eventlist.ReportSectionAdapter errorAdapter = (app.eventlist.ReportSectionAdapter) this.owner;
            DisplayReportActivity reportActivity = (DisplayReportActivity) errorAdapter.host;

            // Only null hides the comment parts; an empty string still shows both containers,
            // unlike the category rows.
            this.extraordinaryView.setVisibility(reportActivity.scoutingReport.extraordinary ? View.VISIBLE : View.GONE);
            this.emptyCommentView.setVisibility(reportActivity.scoutingReport.comment == null ? View.GONE : View.VISIBLE);
            this.commentView.setVisibility(reportActivity.scoutingReport.comment != null ? View.VISIBLE : View.GONE);

            ((TextView) this.gradeView).setText(reportActivity.scoutingReport.comment);

            GradeViewHolder gradeViewHolder = (GradeViewHolder) this.toggleView;
            gradeViewHolder.bindOverall(reportActivity.scoutingReport);
         } break;
         case 1: {
            DetailsAdapter detailsAdapter = (DetailsAdapter) this.owner;

            // Until the view model is initialized the whole card is hidden and nothing else is
            // bound.
            if (!((CreateRequestFragment) detailsAdapter.host).viewModel.isInitialized()) {
               this.itemView.setVisibility(View.GONE);
               return;
            }

            this.itemView.setVisibility(View.VISIBLE);
            BaseEventFragment dispatcherFragment = (CreateRequestFragment) detailsAdapter.host;

            // The button is visible only when the request allows updates and the user can edit,
            // but its click listener depends on canEdit alone.
            boolean hasAction = ((ScoutingRequest)dispatcherFragment.viewModel.scoutingRequestState.getValue()).updateAllowed && dispatcherFragment.viewModel.canEdit();
            ((Button) this.toggleView).setVisibility(hasAction ? View.VISIBLE : View.GONE);

            ((Button) this.toggleView).setOnClickListener(dispatcherFragment.viewModel.canEdit() ? new ActionClickListener(5, this) : null);

            AttachmentInfo attachmentInfo = ((ScoutingRequest)dispatcherFragment.viewModel.scoutingRequestState.getValue()).attachmentInfo;
            // With no attachment info the header is hidden and the divider area loses its click
            // handler.
            if (attachmentInfo == null) {
               this.emptyCommentView.setVisibility(View.GONE);
               this.extraordinaryView.setOnClickListener(null);
            } else {
               this.emptyCommentView.setVisibility(View.VISIBLE);
               // The card and the navigation click both need a navigation path, while the count is
               // shown whenever attachment info exists; for example, a count of 0 shows "0".
               this.commentView.setVisibility(attachmentInfo.getWebShellNavigationPath() != null ? View.VISIBLE : View.GONE);
               ((TextView) this.gradeView).setText(String.valueOf(attachmentInfo.getCount()));
               this.extraordinaryView.setOnClickListener(attachmentInfo.getWebShellNavigationPath() != null ? new ActionClickListener(6, this) : null);
            }
         } break;
         case 2:
         default: {
            ReportSectionAdapter reportSectionAdapter = (ReportSectionAdapter)this.owner;
            // The grade is looked up in fallbackRatingSystem from the report's rating; updateHint
            // also receives the raw rating and that system's noRating.
            Grade grade = reportSectionAdapter.owner.fallbackRatingSystem.getGrade(reportSectionAdapter.owner.scoutingReport.rating);
            GradeFieldHolder gradeStyleHelper = (GradeFieldHolder)this.gradeView;
            gradeStyleHelper.updateHint(grade,  reportSectionAdapter.owner.scoutingReport.rating, reportSectionAdapter.owner.fallbackRatingSystem.noRating);

            // A new listener is created on each bind so that it carries the current position.
            GradeDialogClickListener clickListener = new GradeDialogClickListener(this, position);
            ((TextView) gradeStyleHelper.payload).setOnClickListener(clickListener);

            String comment = reportSectionAdapter.owner.scoutingReport.comment;
            // A non-empty comment selects the a11y_report hint, and null or "" selects the comment
            // hint.
            int commentLabelRes = comment != null && comment.length() != 0 ? R.string.a11y_report : R.string.comment;
            ((TextInputLayout) this.extraordinaryView).setHint(commentLabelRes);
            ((EditText) this.commentView).setText(comment);

            ((SwitchCompat) this.toggleView).setChecked(reportSectionAdapter.owner.scoutingReport.extraordinary);
            // A new ClickDispatcher is created per bind and tied to this holder.
            this.emptyCommentView.setOnClickListener(new ClickDispatcher(19, this));
         } break;
      }
   }
}
