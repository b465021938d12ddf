/*
 * Page-change listener for two report editors selected by kind: 0 drives the match report editor,
 * and any other kind drives the player report editor. Only onPageSelected does work. On each page
 * change it hides the soft keyboard if a text field has focus, sets the title for the new page,
 * enables or disables the activity's back callbacks and updates the selection state of the
 * fragments. The scroll callbacks do nothing for either kind.
 */
package com.sap.sports.scoutone.application;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.eventlist.PictureLoader;
import androidx.viewpager.widget.ViewPager;

import com.sap.sports.scoutone.application.fragment.base.BaseFragment;

public final class ReportPageListener implements ViewPager.OnPageChangeListener
{
   public final int kind;
   public final BaseAccountActivity target;

   public ReportPageListener(BaseAccountActivity target, int kind)
   {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onPageScrollStateChanged(int state)
   {
      switch (kind)
      {
      case 0:
         break;

      default:
         break;
      }
   }

   @Override
   public void onPageScrolled(int arg0, float arg1, int arg2)
   {
      switch (kind)
      {
      case 0:
         break;

      default:
         break;
      }
   }

   private void onProgressChanged(int newProgress, float density)
   {
      switch (kind)
      {
      case 0:
         break;

      default:
         break;
      }

   }

   @Override
   public void onPageSelected(int position)
   {
      String title;
      switch (kind)
      {
      case 0:
         EditMatchReportActivity editMatchReportActivity = (EditMatchReportActivity)target;

         View focus = editMatchReportActivity.getCurrentFocus();
         // The keyboard is hidden only when the focused view is a TextView, so it doesn't stay
         // open over the next page.
         if (focus instanceof TextView)
         {
            InputMethodManager imm = (InputMethodManager)editMatchReportActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
               imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
         }

         // Page 0 shows the scenario name with no image. Later pages show the chapter title, with
         // the category appended on page 2, and load the chapter picture. Pages beyond 2 keep the
         // previous title but still load the picture.
         if (position == 0)
         {
            title = editMatchReportActivity.currentReport.scenarioName;
            editMatchReportActivity.updateTitle(title);
            editMatchReportActivity.setImage(null);
         }
         else
         {
            if (position == 1)
               editMatchReportActivity.updateTitle(editMatchReportActivity.chapterTitle);
            else if (position == 2)
               editMatchReportActivity.updateTitle(editMatchReportActivity.chapterTitle + " - " + editMatchReportActivity.categoryName);
            // title is reused here to hold the chapter picture id passed to PictureLoader.
            title = editMatchReportActivity.chapterPictureId;
            PictureLoader.load(editMatchReportActivity.account, title, null, editMatchReportActivity, false);
         }

         // Both callbacks are enabled only when the pager is off the first page.
         editMatchReportActivity.exitCallback.setEnabled(position > 0);
         editMatchReportActivity.updateBackCallback(position > 0, null);
         BaseFragment.updateSelection(editMatchReportActivity.pages, position);
         break;

      default:
         EditReportActivity editReportActivity = (EditReportActivity)target;

         View focused = editReportActivity.getCurrentFocus();
         if (focused instanceof TextView)
         {
            InputMethodManager imm = (InputMethodManager)editReportActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
               imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
         }

         // Page 0 is titled with the player's full name, and page 1 appends the category as "<full
         // name> - <category>"; other positions leave the title unchanged.
         if (position == 0)
            editReportActivity.updateTitle(editReportActivity.player.getFullName());
         else if (position == 1)
            editReportActivity.updateTitle(editReportActivity.player.getFullName() + " - " + editReportActivity.categoryName);

         // Both the pager back callback and the discard callback are enabled only on page 1.
         editReportActivity.pagerBackCallback.setEnabled(position == 1);
         editReportActivity.updateDiscardCallback(position == 1, null);
         BaseFragment.updateSelection(editReportActivity.fragments, position);
         break;
      }
   }

   private void onTabReselected(int position)
   {
      switch (kind)
      {
      case 0:
         break;

      default:
         break;
      }
   }

   private void onTabUnselected(int position)
   {
      switch (kind)
      {
      case 0:
         break;

      default:
         break;
      }
   }

   private void onOffsetChanged(int verticalOffset, float scrollUnit)
   {
      switch (kind)
      {
      case 0:
         break;

      default:
         break;
      }
   }
}
