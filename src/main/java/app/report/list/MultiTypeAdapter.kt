/*
 * A RecyclerView adapter serving five different lists, picked by viewType: source is an ArrayList
 * in mode 0, a CategoryFragment in mode 1, a ReportSectionAdapter in mode 2, a LinkedList of
 * ScoutingStatusItemSelection in mode 3 and a TagBoardFragment otherwise. getItemCount,
 * getItemViewType, onCreateViewHolder and onBindViewHolder all switch on that same field, so a new
 * mode must be added to each. The layout id that getItemViewType returns is what
 * onCreateViewHolder inflates, except in mode 3, which inflates one fixed layout and builds its
 * binding by hand. Mode 1 spends three rows on each category.
 */
package app.report.list

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder as l0_2
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.eventlist.ActionClickListener
import app.eventlist.ReportItemHolder
import app.list.BaseViewHolder
import app.util.LogUtil
import com.sap.sports.scoutone.application.fragment.CategoryFragment
import com.sap.sports.scoutone.application.fragment.CategoryViewHolder
import com.sap.sports.scoutone.application.fragment.CategoryViewHolder2
import com.sap.sports.scoutone.application.fragment.ConstraintItemViewHolder
import com.sap.sports.scoutone.application.fragment.ReportSectionAdapter
import com.sap.sports.scoutone.application.fragment.ScoutingStatusItemSelection
import com.sap.sports.scoutone.application.fragment.TagBoardFragment
import com.sap.sports.scoutone.configuration.Category
import databinding.CompetitionBinding
import java.util.LinkedList

// [viewType] selects which list this adapter serves and what [source] holds.
class MultiTypeAdapter @JvmOverloads constructor(
    @JvmField val viewType: Int,
    @JvmField var source: Any? = null
) : RecyclerView.Adapter<l0_2>() {

    /** The fragment this adapter serves: [source] seen as the owning fragment. */
    val fragment: Any?
        get() = source

    companion object {
        @JvmStatic
        fun categoryAt(multiTypeAdapter: MultiTypeAdapter, position: Int): Category? {
            // Rows come in groups of three, so position / 3 picks the category: group 0 is the
            // fragment's own category and group n is subcategory n - 1. Example: position 7 gives
            // group 2, which is subcategories[1].
            var index = position / 3
            val category = (multiTypeAdapter.source as CategoryFragment).category
            if (index == 0) {
                return category
            }
            val subcategories = category!!.subcategories
            index--
            return subcategories!![index]
        }
    }

    /** Rebinds the row at position, the category opened last, so its edited rating shows. */
    fun setProgress(position: Int) {
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        when (this.viewType) {
            0 -> return (this.source as ArrayList<*>).size
            1 -> {
                val category = (this.source as CategoryFragment).category
                var count: Int
                if (category != null) {
                    val subcategories = category.subcategories
                    // Three rows for the category plus three per subcategory; example: two
                    // subcategories give 3 + 6 = 9 rows. Without a category the list is empty.
                    count = 3
                    if (subcategories != null) {
                        count = 3 + subcategories.size * 3
                    }
                } else {
                    count = 0
                }
                return count
            }
            2 -> {
                val categories = (this.source as ReportSectionAdapter).owner.scoutingReport.categories
                // A report with no categories list shows no rows.
                return if (categories == null) 0 else categories.size
            }
            3 -> return (this.source as LinkedList<*>).size
            else -> return (this.source as TagBoardFragment).groups.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        when (this.viewType) {
            0 -> return 2131493079
            1 -> {
                // Column 0 uses one layout for group 0 and another for every subcategory group,
                // while columns 1 and 2 each use one layout regardless of group. Example: position
                // 4 is group 1, column 1, so it gets 2131492913.
                val row = position / 3
                val column = position % 3
                return if (column != 1) (if (column != 2) (if (row == 0) 2131492912 else 2131493126) else 2131492910) else 2131492913
            }
            2 -> return 2131492901
            4 -> return 2131493128
            else -> return super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: l0_2, position: Int) {
        when (this.viewType) {
            0 -> {
                (holder as BaseViewHolder).bind(position)
                return
            }
            1 -> {
                (holder as BaseViewHolder).bind(position)
                return
            }
            2 -> {
                (holder as CategoryViewHolder2).bind(position)
                return
            }
            3 -> {
                val constraintItemViewHolderVar = holder as ConstraintItemViewHolder
                val scoutingStatusItemSelection = (this.source as LinkedList<*>)[position] as ScoutingStatusItemSelection
                val config = scoutingStatusItemSelection.config
                val binding = constraintItemViewHolderVar.binding
                // An empty color string hides the indicator without trying to parse it.
                if (config.color != "") {
                    try {
                        binding.statusSelectedView.setColorFilter(Color.parseColor(config.color))
                        binding.statusSelectedView.setVisibility(0)
                    } catch (e: IllegalArgumentException) {
                        LogUtil.logErrorMessage("Error parsing color string " + config.color + ":" + e.message, ConstraintItemViewHolder::class.java)
                        // Visibility 4 is View.INVISIBLE, so the hidden indicator still keeps its
                        // space in the row.
                        binding.statusSelectedView.setVisibility(4)
                    }
                } else {
                    binding.statusSelectedView.setVisibility(4)
                }
                binding.descriptionText.setText(config.description)
                if (scoutingStatusItemSelection.isSelected) {
                    binding.checkIcon.setVisibility(0)
                } else {
                    binding.checkIcon.setVisibility(4)
                }
                // A new listener is set on every bind so a recycled holder acts on the item now at
                // this position, not the one it showed before.
                binding.container.setOnClickListener(ActionClickListener(constraintItemViewHolderVar, 13, scoutingStatusItemSelection))
                return
            }
            else -> {
                (holder as BaseViewHolder).bind(position)
                return
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): l0_2 {
        when (this.viewType) {
            0 -> {
                val viewInflate = android.view.LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                return ItemViewHolder(this, viewInflate)
            }
            1 -> {
                val viewInflate = android.view.LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                // Each of the four mode-1 layouts maps to its own holder; the two column-0 layouts
                // share CategoryViewHolder and differ only in its last argument, 0 for the top
                // category and 1 for subcategories.
                if (viewType == 2131492912) {
                    return CategoryViewHolder(this, viewInflate, 0)
                }
                if (viewType == 2131493126) {
                    return CategoryViewHolder(this, viewInflate, 1)
                }
                if (viewType == 2131492913) {
                    return ReportItemHolder(this, viewInflate)
                }
                if (viewType == 2131492910) {
                    // The byte argument only picks a different ItemViewHolder constructor from the
                    // two-argument one in mode 0 and the char one in the default branch.
                    return ItemViewHolder(this, viewInflate, 0.toByte())
                }
                return BaseViewHolder(viewInflate)
            }
            2 -> {
                val viewInflate = android.view.LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                return CategoryViewHolder2(this.source as ReportSectionAdapter, viewInflate)
            }
            3 -> {
                // The viewType argument is ignored here; one fixed layout is inflated and its
                // children are looked up one at a time.
                val viewInflate2 = LayoutInflater.from(parent.context).inflate(2131493113, parent, false)
                val constraintLayout = viewInflate2 as ConstraintLayout
                // missingId always holds the id being checked, so if a lookup fails the exception
                // names the first absent child.
                var missingId = 2131296517
                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(viewInflate2, 2131296517) != null) {
                    missingId = 2131296969
                    val imageView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(viewInflate2, 2131296969) as ImageView?
                    if (imageView != null) {
                        missingId = 2131296970
                        val imageView2 = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(viewInflate2, 2131296970) as ImageView?
                        if (imageView2 != null) {
                            missingId = 2131297060
                            val textView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(viewInflate2, 2131297060) as TextView?
                            if (textView != null) {
                                return ConstraintItemViewHolder(CompetitionBinding(constraintLayout, constraintLayout, imageView, imageView2, textView))
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + viewInflate2.resources.getResourceName(missingId))
            }
            else -> {
                val viewInflate = android.view.LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                return ItemViewHolder(this, viewInflate, '\u0000')
            }
        }
    }
}
