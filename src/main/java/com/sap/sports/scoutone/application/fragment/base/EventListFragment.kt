/*
 * Base fragment for a scrolling event list with a notification banner. onCreateView inflates
 * event_list and binds its views by hand, and initActivity then sets up the layout manager, the
 * scroll listener, the fade animations and tap-to-hide on the banner, so it must run after binding
 * exists. showNotification fades the banner in and starts a coroutine that hides it again,
 * cancelling any earlier timer. scrollTarget holds the position to jump to, with -1 meaning none,
 * and scrollToNextItem uses it. preloadPictures queues missing team pictures in the background,
 * with a higher priority for matches that have already started.
 */
package com.sap.sports.scoutone.application.fragment.base

import com.sap.sports.scoutone.application.ex.GoBackException
import com.sap.sports.scoutone.application.ex.RestartAppException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.ui.ScrollListener
import app.event.ui.databinding.EventListBinding
import app.picture.PictureCache
import app.scout.PictureLoader
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.eventList.EventList
import com.sap.sports.scoutone.match.MatchItem
import com.sap.sports.scoutone.util.PrefetchLayoutManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class EventListFragment : ListenerForwardingFragment() {

    var eventList: EventList? = null
    /**
     * -1 means there is no target, and scrollToPosition then does nothing.
     */
    var scrollTarget = -1
    /**
     * Mode 0 calls scrollToNextItem; onPause sets it as the primary action.
     */
    val clickListener = EventListClickListener(this, 0)
    private lateinit var fadeInAnimation: AlphaAnimation
    private lateinit var fadeOutAnimation: AlphaAnimation
    private var notificationJob: Job? = null
    lateinit var binding: EventListBinding

    @Throws(GoBackException::class, RestartAppException::class)
    override fun initActivity() {
        super.initActivity()

        val layoutManager = PrefetchLayoutManager(1)

        binding.eventListView.layoutManager = layoutManager
        // Tapping the banner hides it at once, before the timer fires.
        binding.eventListView.addOnScrollListener(ScrollListener(2, this))

        fadeInAnimation = AlphaAnimation(0.0f, 1.0f)
        fadeInAnimation.duration = 600
        fadeOutAnimation = AlphaAnimation(1.0f, 0.0f)
        fadeOutAnimation.duration = 400

        binding.notificationView.setOnClickListener(EventListClickListener(this, 1))
    }

    fun showNotification(stringResource: Int, content: String?) {
        if (content == null)
            binding.notificationView.setText(stringResource)
        else {
            var string: String = getString(stringResource)
            // String.format fills the resource's placeholders with content; when content is null,
            // the resource text is shown unchanged.
            string = String.format(string, content)
            binding.notificationView.text = string
        }

        // 0 is View.VISIBLE.
        binding.notificationView.visibility = 0
        binding.notificationView.startAnimation(fadeInAnimation)

        // the notification hides itself after a short while
        notificationJob?.cancel()
        // Cancelling the earlier job gives each new message the full 2.7 seconds; lifecycleScope
        // cancels the timer when the lifecycle is destroyed.
        notificationJob = lifecycleScope.launch {
            delay(2700)
            hideNotification()
        }
    }

    fun hideNotification() {
        // 8 is View.GONE; this check stops a second call, such as the timer firing after a tap,
        // from replaying the fade-out.
        if (binding.notificationView.visibility != 8) {
            binding.notificationView.startAnimation(fadeOutAnimation)
            binding.notificationView.visibility = 8
        }
    }

    abstract fun hasNextItem(): Boolean

    abstract fun isCurrentItemAvailable(): Boolean

    fun scrollToPosition(scrollTarget: Int) {
        if (scrollTarget == -1)
            return

        // A fling in progress is stopped first, so its momentum cannot move the list away from the
        // jump target.
        if (binding.eventListView.scrollState != 0)
            binding.eventListView.stopScroll()

        // The cast depends on PrefetchLayoutManager being a LinearLayoutManager; offset 0 puts the
        // target item at the top.
        val layoutManager = binding.eventListView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(scrollTarget, 0)
    }

    fun scrollToNextItem() {
        scrollToPosition(scrollTarget)
        // The prompt appears only when the current item is unavailable but another one follows.
        if (!isCurrentItemAvailable() && hasNextItem())
            showNotification(R.string.msg_activate_live, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.event_list, null, false)
        // id always holds the last ID looked up, so the exception names the first view that is
        // missing. Example: if notification_view is absent, the message carries that resource
        // name.
        var id = R.id.action_button
        var roundButton = view.findViewById<Button>(id)

        if (roundButton != null) {
            id = R.id.action_button_symbol
            var imageView = view.findViewById<ImageView>(id)

            if (imageView != null) {
                id = R.id.action_button_label
                var textView = view.findViewById<TextView>(id)

                if (textView != null) {
                    id = R.id.event_list_view
                    var eventListView = view.findViewById<RecyclerView>(id)

                    if (eventListView != null) {
                        id = R.id.notification_view
                        var notificationView = view.findViewById<TextView>(id)

                        if (notificationView != null) {
                            id = R.id.scroll_view

                            val scrollView = view.findViewById<LinearLayout>(id)

                            if (scrollView != null) {
                                // The layout root must be a RelativeLayout, or the cast throws.
                                binding = EventListBinding(
                                    view as RelativeLayout,
                                    roundButton,
                                    imageView,
                                    textView,
                                    eventListView,
                                    notificationView,
                                    scrollView
                                )

                                setHasOptionsMenu(true)
                                return binding.root
                            }
                        }
                    }
                }
            }
        }

        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onPause() {
        super.onPause()
        setPrimaryAction(clickListener)
        showEmptyState()
    }

    /** The hosting activity. */
    val baseActivity: FragmentActivity
        get() = requireActivity()

    /** The position the list scrolls to next; the same as scrollTarget. */
    var currentPosition: Int
        get() = scrollTarget
        set(value) {
            scrollTarget = value
        }

    fun setTitle(titleRes: Int) {
        showTitle(getString(titleRes))
    }

    fun isShowing(): Boolean = isActive()

    fun showEmptyView() {
        binding.eventListView.visibility = View.GONE
    }

    fun showList() {
        binding.eventListView.visibility = View.VISIBLE
    }

    /** Opens the tapped match. */
    fun onMatch(item: MatchItem) {
        showItem(item, "MATCH", item.matchId)
    }

    fun preloadPictures(matchItems: List<MatchItem>) {
        // The items are copied before launch, so the coroutine walks a snapshot even if the
        // caller's list changes.
        val param = arrayOf(*matchItems.toTypedArray())
        val matches = param.toList()

        lifecycleScope.launch {
            for (item in matches) {
                // matches that already started use priority 2, upcoming ones 4
                val priority = if (item.startDateTime < System.currentTimeMillis())
                    2
                else
                    4

                var id = item.awayTeamPictureId
                // A picture is queued only if its id is set, it is not in profileCache and
                // PictureCache reports status 0; the away team is checked before the home team.
                if (id != null && !account.profileCache.contains(id))
                    if (PictureCache.getStatus(account, id) == 0)
                        PictureLoader(account, id, null, account.profileCache, null).enqueue(
                            priority.toByte()
                        )

                id = item.homeTeamPictureId
                if (id != null && !account.profileCache.contains(id))
                    if (PictureCache.getStatus(account, id) == 0)
                        PictureLoader(account, id, null, account.profileCache, null).enqueue(
                            priority.toByte()
                        )
            }
        }
    }
}
