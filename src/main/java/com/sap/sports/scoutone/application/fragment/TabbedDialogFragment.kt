/*
 * Builds a themed alert dialog with tabbed pages: a ViewPager2 filled by TagBoardPagerAdapter,
 * tied to a TabLayout through TabLayoutMediator, with a page-change callback and a close button
 * handled by ActionDispatcher. All views and collaborators are created in onCreateDialog, and
 * onResume then stretches the window to fill the screen.
 */
package com.sap.sports.scoutone.application.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sap.sports.scoutone.R
import app.eventlist.ActionDispatcher
import app.tabs.PageChangeCallback
import app.tagging.TagSelectionViewModel as TagBoardViewModel
import widgets.TabConfigurator

open class TabbedDialogFragment : DialogFragment() {
    lateinit var titleView: TextView

    /**
     * Like pagerAdapter and titleView, assigned only in onCreateDialog; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: TagBoardViewModel

    @JvmField
    var fragmentManager: androidx.fragment.app.Fragment? = null

    lateinit var pagerAdapter: TagBoardPagerAdapter

    /** The fragment this dialog was opened for. */
    val currentFragment: androidx.fragment.app.Fragment?
        get() = fragmentManager

    final override fun onCreateDialog(savedInstanceState: Bundle?) : Dialog {
        // The theme wraps only the builder's context, so it applies to the dialog frame and
        // button, while the custom view is inflated through the fragment's own layoutInflater.
        val dialogBuilder = ContextThemeWrapper(activity, R.style.Theme_StWidgetsDialog).let {
            AlertDialog.Builder(it).setPositiveButton(R.string.close, ActionDispatcher(8, this))
        }

        // Inflate the tab layout that becomes the dialog's custom view.
        val view = layoutInflater.inflate(R.layout.tabbed_dialog, null)

        // The !! calls make a missing id in tabbed_dialog fail right here with a
        // NullPointerException instead of later during tab setup.
        val viewPager: ViewPager2 = view.findViewById<ViewPager2>(R.id.dialog_tabs_viewpager)!!
        titleView = view.findViewById<TextView>(R.id.tabbed_dialog_title)!!
        val tabs : TabLayout = view.findViewById<TabLayout>(R.id.tabs)!!

        // Scoped to the hosting activity, so this is the same instance other fragments of that
        // activity receive, and it outlives the dialog.
        viewModel = ViewModelProvider(requireActivity())[TagBoardViewModel::class.java]
        pagerAdapter = TagBoardPagerAdapter(this)

        // add adapter to view pager2
        viewPager.adapter = pagerAdapter

        // register callback for page change
        viewPager.registerOnPageChangeCallback(PageChangeCallback(1, this))

        // attach tabs from tab layout to tabLayout, viewpager page is selected according to it
        TabLayoutMediator(tabs, viewPager, TabConfigurator(19, this)).attach()

        pagerAdapter.notifyDataSetChanged()

        // set view on dialog
        dialogBuilder.setView(view)

        return dialogBuilder.create()
    }

    final override fun onResume() {
        super.onResume()

        val width = WindowManager.LayoutParams.MATCH_PARENT
        val height = WindowManager.LayoutParams.MATCH_PARENT
        // Both !! assume the fragment is shown as a dialog; if it is used as an embedded fragment,
        // dialog is null and this throws.
        dialog!!.window!!.setLayout(width, height)
    }
}
