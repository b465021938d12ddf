/*
 * Shows one tag board in a recycler view. The board id comes from the fragment arguments, and the
 * board is looked up among the items of a view model shared with the activity. Its non-empty
 * groups are collected into groups. onCreateView must run before onViewCreated because it sets
 * viewModel and adapter, and the adapter is redrawn on every resume.
 */
package com.sap.sports.scoutone.application.fragment

import app.report.list.MultiTypeAdapter as TagBoardAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.tagging.TagBoard
import com.sap.sports.scoutone.tagging.TagBoardGroup
import app.tagging.TagSelectionViewModel as TagBoardViewModel

open class TagBoardFragment : Fragment() {
    lateinit var viewModel: TagBoardViewModel
    lateinit var adapter: TagBoardAdapter
    /**
     * Cleared before refilling in onViewCreated, so a recreated view does not add the same groups
     * twice.
     */
    @JvmField val groups = arrayListOf<TagBoardGroup>()
    var tagBoardId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing key leaves tagBoardId null.
            tagBoardId = requireArguments().getString("tagBoardId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_tag_board, container, false)
        val recyclerView = v.findViewById<RecyclerView>(R.id.rv_fragment_tag_board)
        // Scoped to the activity, so every fragment of that activity gets the same instance.
        viewModel = ViewModelProvider(requireActivity()).get(TagBoardViewModel::class.java)
        adapter = TagBoardAdapter(4, this)
        recyclerView!!.adapter = adapter
        return v
    }

    override fun onResume() {
        super.onResume()
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var tagBoard: TagBoard? = null
        val boards = viewModel.items as List<TagBoard>?
        if (boards != null) {
            val count = boards.size
            var i = 0
            while (i < count) {
                val board = boards.get(i)
                // The first board whose id equals tagBoardId wins; with no match tagBoard stays
                // null.
                if (board.tagBoardId == tagBoardId) {
                    tagBoard = board
                    break
                }
                ++i
            }
        }
        groups.clear()
        // Collect the non-empty groups of all non-empty categories of this board
        val categories = tagBoard!!.categories
        if (categories != null && !categories.isEmpty()) {
            for (category in categories) {
                if (!category.isEmpty()) {
                    for (group in category.groups) {
                        if (!group.isEmpty()) {
                            groups.add(group)
                        }
                    }
                }
            }
        }
    }
}
