/*
 * Builds the full-screen filter dialog for the report list, and the scrolling form of filter
 * sections shown in it. ReportListFilterScreen wraps everything in a Dialog, and every dismissal
 * goes through model.closeFilterScreen. ReportListFilterScreenContent reads each section's current
 * selection from model.currentFilterState() on every recomposition. Each change is handed back
 * through model.setFilterState with a single named argument. A section is composed only when its
 * source collection on the model is non-empty, or for the age slider when birthYearRange is
 * non-null, so the view model holds all filter state and the composables keep only scroll
 * position.
 */
package com.sap.sports.scoutone.ui.compose.reportlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.age.ReportListAgeFilterSlider
import com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.extraordinary.ReportListExtraordinarySwitchItem
import com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.ratings.ReportListRatingsFilter
import com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.scoutingStatus.ReportListScoutingStatusFilter
import com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.simpleFilter.ReportListSimpleFilter
import com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.tags.ReportListTagFilter
import com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.DefaultReportListDivider
import app.reportlist.ReportListViewModel

/**
 * Compose's Dialog does not hide itself on dismiss: onDismissRequest only calls closeFilterScreen,
 * and the dialog disappears only once the caller stops composing this function. dismissOnBackPress
 * routes the back button into that same callback. usePlatformDefaultWidth = false lets the content
 * span the whole window, and decorFitsSystemWindows = false lets it draw behind the system bars.
 */
@Composable
fun ReportListFilterScreen(model : ReportListViewModel) {
   // One lambda serves both the dialog's dismissal and the content built below, so back press, an
   // outside tap and any close action in the content all end in closeFilterScreen.
   val close = { model.closeFilterScreen() }

   Dialog(
      onDismissRequest = close,
      properties = DialogProperties(
         dismissOnBackPress = true,
         usePlatformDefaultWidth = false,
         decorFitsSystemWindows = false
      )
   ) {
      // The trailing () invokes the composable that ReportListFilterScreenLambda returns, right
      // away, inside the dialog's content scope.
      ReportListFilterScreenLambda(model, close)()
   }
}


/**
 * Each toggle callback negates the value it reads from currentFilterState() at click time rather
 * than a value captured during composition, so a double tap flips the setting twice instead of
 * applying the same value twice.
 */
@Composable
fun ReportListFilterScreenContent(
   model: ReportListViewModel
) {


   // The Context is kept only to resolve string resources by id for the section headers below.
   val context = LocalContext.current
   val extraordinaryLabel = context.getString(2131886574)
   // Resolving the label and the colour once here keeps the switch item free of resource lookups;
   // colorResource must run inside composition, which is why this happens in the composable body.
   val extraordinaryColor = colorResource(id = 2131099784)

   // The outer Box paints the full-size background; the inner Box only adds 16dp of horizontal
   // padding, so section content never touches the dialog's side edges.
   Box (
      modifier = Modifier
         .fillMaxSize()
         .background(colorResource(id = 2131099771), RectangleShape)) {

   Box(
      modifier = Modifier
         .padding(horizontal = 16.dp)
         .fillMaxSize()
   ){

   // verticalScroll is applied before padding, so the 50dp bottom padding sits inside the scrolled
   // content and the last section can be scrolled clear of the bottom edge.
   Column(
      modifier = Modifier
         .verticalScroll(rememberScrollState())
         .padding(bottom = 50.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
      )
   {
      /// Extraordinary switch

      ReportListExtraordinarySwitchItem(
         modifier = Modifier.padding(top = 6.dp, bottom = 2.dp),
         text = extraordinaryLabel,
         textColor = extraordinaryColor,
         toggleValue = model.currentFilterState().extraordinaryEnabled.value == true,
         onToggle = {
            model.setFilterState(extraordinary = !model.currentFilterState().extraordinaryEnabled.value)
         }
      )


      //// Scouting status selection filter

         if (model.scoutingStatusItemConfigs.isNotEmpty())
        {
           // Every optional section starts with this divider, so separators appear only between
           // sections that are actually shown, and the extraordinary switch at the top never gets
           // one.
           DefaultReportListDivider(modifier = Modifier.padding(top = 2.dp,
                            bottom = 16.dp))
         // Every list section receives the same resolveSelectionMode and tryConsumeCount companion
         // functions, so mode detection and entry visibility behave alike across sections; only
         // the entries and the setFilterState argument differ.
         ReportListScoutingStatusFilter(
            modifier = Modifier
               .padding(bottom = 16.dp),

            boxHeader = context.getString(2131886309),
            entries = model.scoutingStatusItemConfigs,
            entrySelection = model.currentFilterState().scoutingStatusSelection,
            7,
            detectFilterMode = ReportListViewModel.Companion::resolveSelectionMode,
            entryIsVisible = ReportListViewModel.Companion::tryConsumeCount,
            changeSelectedState = { model.setFilterState(scoutingStatus = it) }
         )
      }


         /// Overall selection filter

         if (model.overallGrades.isNotEmpty())
         {
            DefaultReportListDivider(modifier = Modifier.padding(top = 2.dp, bottom = 16.dp))
            // The overall and potential sections use the same ratings component and differ only in
            // their grade list, header and the setFilterState parameter they write.
            ReportListRatingsFilter(
               modifier = Modifier.padding(bottom = 16.dp),

               boxHeader = context.getString(2131886302),
               grades = model.overallGrades,
               entrySelection = model.currentFilterState().overallSelection,
               7,
               detectFilterMode = ReportListViewModel.Companion::resolveSelectionMode,
               entryIsVisible = ReportListViewModel.Companion::tryConsumeCount,
               changeSelectedState = { model.setFilterState(overall = it) }
            )

         }


         /// Potential selection filter

         if (model.potentialGrades.isNotEmpty())
         {
            DefaultReportListDivider(modifier = Modifier.padding(top = 2.dp, bottom = 16.dp))
            // Writes to potential rather than overall; otherwise this mirrors the overall section
            // above.
            ReportListRatingsFilter(
               modifier = Modifier.padding(bottom = 16.dp),

               boxHeader = context.getString(2131886307),
               grades = model.potentialGrades,
               entrySelection = model.currentFilterState().potentialSelection,
               7,
               detectFilterMode = ReportListViewModel.Companion::resolveSelectionMode,
               entryIsVisible = ReportListViewModel.Companion::tryConsumeCount,
               changeSelectedState = { model.setFilterState(potential = it) }
            )

         }

         /// Position selection filter

         if (model.positionLabels.isNotEmpty())
         {
            DefaultReportListDivider(modifier = Modifier.padding(top = 2.dp, bottom = 16.dp))
            // Position labels are passed in the model's own order, unlike the age group, status
            // item and scout sections, which are re-sorted by value.
            ReportListSimpleFilter(
               modifier = Modifier.padding(bottom = 16.dp),

               boxHeader = context.getString(2131886304),
               entries = model.positionLabels,
               entrySelection =  model.currentFilterState().positionSelection,
               7,
               detectFilterMode = ReportListViewModel.Companion::resolveSelectionMode,
               entryIsVisible = ReportListViewModel.Companion::tryConsumeCount,
               changeSelectedState = { model.setFilterState(position = it) }
            )

         }

         /// Age group selection filter

         if (model.ageGroupLabels.isNotEmpty())
            {
               DefaultReportListDivider(modifier = Modifier.padding(top = 2.dp, bottom = 16.dp))
               // toList().sortedBy { it.second }.toMap() orders entries by value, and toMap keeps
               // that order. For example, {a=U19, b=U17} becomes {b=U17, a=U19}. The sort is
               // stable, so equal values keep their original relative order, and it is redone on
               // every recomposition.
               ReportListSimpleFilter(
                  modifier = Modifier.padding(bottom = 16.dp),

                  boxHeader = context.getString(2131886303),
                  entries = model.ageGroupLabels.toList().sortedBy { it.second }
                     .toMap(),
                  entrySelection =  model.currentFilterState().ageGroupSelection,
                  7,
                  detectFilterMode = ReportListViewModel.Companion::resolveSelectionMode,
                  entryIsVisible = ReportListViewModel.Companion::tryConsumeCount,
                  changeSelectedState = {
                     model.setFilterState(ageGroup = it)
                  }

               )

            }



         //// Age year slider

      model.birthYearRange?.let { birthYearRange ->

            DefaultReportListDivider(modifier = Modifier.padding(top = 2.dp, bottom = 16.dp))
            // Shown only when birthYearRange is non-null. The same object is both the slider's
            // model and the source of minAge and maxAge, which are read only in
            // onSliderUpdateFinished, so filter state receives the range once a drag ends rather
            // than on every intermediate position.
            ReportListAgeFilterSlider(
               modifier = Modifier.padding(bottom = 6.dp),

               enabled = model.currentFilterState().yearFilterEnabled.value == true,
               sliderModel = birthYearRange,
               toggleEnabled = {

                  model.setFilterState(enableYearFilter = !model.currentFilterState().yearFilterEnabled.value)
               },
               onSliderUpdateFinished = {

                  model.setFilterState(yearsRange = Pair(birthYearRange.minAge.value, birthYearRange.maxAge.value))
               }
            )

      }


         /// Status Item selection filter

         if (model.statusItemLabels.isNotEmpty())
         {
            DefaultReportListDivider(modifier = Modifier.padding(top = 2.dp, bottom = 16.dp))
            // Status items are ordered by value, as in the age group section.
            ReportListSimpleFilter(
               modifier = Modifier.padding(bottom = 16.dp),

               boxHeader = context.getString(2131886301),
               entries =  model.statusItemLabels.toList().sortedBy { it.second }
                  .toMap(),
               entrySelection =  model.currentFilterState().statusItemSelection,
               7,
               detectFilterMode = ReportListViewModel.Companion::resolveSelectionMode,
               entryIsVisible = ReportListViewModel.Companion::tryConsumeCount,
               changeSelectedState = { model.setFilterState(statusItem = it) }
            )

         }


         /// Scout selection filter

         if (model.scoutLabels.isNotEmpty())
         {
            DefaultReportListDivider(modifier = Modifier.padding(top = 2.dp, bottom = 16.dp))
            // Scouts are ordered by value before display, the same way as age groups and status
            // items.
            ReportListSimpleFilter(
               modifier = Modifier.padding(bottom = 16.dp),

               boxHeader = context.getString(2131886308),
               entries = model.scoutLabels.toList().sortedBy { it.second }
                  .toMap(),
               entrySelection = model.currentFilterState().scoutSelection,
               7,
               detectFilterMode = ReportListViewModel.Companion::resolveSelectionMode,
               entryIsVisible = ReportListViewModel.Companion::tryConsumeCount,
               changeSelectedState = { model.setFilterState(scout = it) }

            )

         }

         //// Tags selection filter


         if (model.rawStates.isNotEmpty())
         {

            DefaultReportListDivider(modifier = Modifier.padding(top = 2.dp, bottom = 16.dp))

            // The tag section is the only one sorted by key (it.first) rather than by value. It
            // reports changes through onEntryClick instead of changeSelectedState, and passes the
            // result to setFilterState(tag = it).
            ReportListTagFilter(
               modifier = Modifier
                  .padding(bottom = 16.dp),

               boxHeader = context.getString(2131886567),
               entries = model.rawStates.toList().sortedBy { it.first }
                  .toMap(),
               entrySelection = model.currentFilterState().tagSelection,
               7,
               detectFilterMode = ReportListViewModel.Companion::resolveSelectionMode,
               entryIsVisible = ReportListViewModel.Companion::tryConsumeCount,
               onEntryClick = { model.setFilterState(tag = it) }
            )
         }
      }
   }
}
}
