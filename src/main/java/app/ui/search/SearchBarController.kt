/*
 * Runs a team search bar: the constructor wires a SearchView, ProgressBar and RecyclerView from a
 * layout, and submitQuery refills the adapter with the account's teams before starting a remote
 * SearchRequest for non-empty text. The same six untyped fields are cast to other types by the
 * other members, so each member works only when the fields were filled for its role. build reads
 * them as event values and a metadata map, get as Providers, resolveColorStateList partly as id
 * arrays, and the action-menu methods as callbacks. The companion object and ThemeColors hold
 * stateless helpers for menu items, tint lists, progress layers and colour filters.
 */
package app.ui.search

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.ThemeUtils
import androidx.recyclerview.widget.RecyclerView
import app.account2.CachedAccount
import com.google.android.datatransport.runtime.time.WallTimeClock
import app.scout.SearchRequest
import app.util.BitmapUtil as ColorUtil
import androidx.core.graphics.ColorUtils
import com.sap.sports.scoutone.person.SearchCallback
import app.team.BaseAdapter
import app.team.TeamRepository
import androidx.appcompat.content.res.AppCompatResources as ColorResources
import kotlin.jvm.functions.Function0
import javax.inject.Provider
import androidx.appcompat.widget.ResourceManagerInternal as DrawableResources
import androidx.appcompat.widget.ResourceManagerInternal
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.EventInternal as EventRecord
import com.google.android.datatransport.runtime.backends.BackendRegistry as LoginStore
import javax.inject.Provider as ActionModeProvider
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler as ConfigHelper
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader as ReportRepository
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore as NetworkClient
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard as Clock
import java.util.concurrent.Executor

/**
 * Its fields are shared by several roles: the search bar, the event record builder,
 * the repository provider, the color state lookup and the action-mode menu.
 */
class SearchBarController : ActionModeProvider<Any> {
    /**
     * In the search-bar role this holds the BaseAdapter that submitQuery fills; the constructor
     * never sets it, so it must be assigned before submitQuery runs. Other members read it as a
     * metadata HashMap, a Provider or an id array.
     */
    @JvmField
    var adapter: Any? = null
    @JvmField
    var account: Any? = null
    @JvmField
    var copyAction: Any? = null
    /**
     * hostContext, searchView, progressBar and recyclerView are aliases that read and write
     * copyAction, pasteAction, cutAction and listView, so setting either name changes the other.
     */
    var hostContext: Any? get() = copyAction; set(value) { copyAction = value }
    @JvmField
    var pasteAction: Any? = null
    var searchView: Any? get() = pasteAction; set(value) { pasteAction = value }
    @JvmField
    var cutAction: Any? = null
    var progressBar: Any? get() = cutAction; set(value) { cutAction = value }
    @JvmField
    var listView: Any? = null
    var recyclerView: Any? get() = listView; set(value) { listView = value }
    /** The host context of the search-bar role. */
    val context: Any? get() = copyAction

    /**
     * The SearchView lookup uses !! and throws if the id is missing, while the progress bar,
     * search plate and RecyclerView may be absent; the query listener keeps a reference to this
     * controller.
     */
    constructor(account: CachedAccount, view: View) {
        this.account = account
        val context = view.context
        hostContext = context
        val searchView = view.findViewById<SearchView>(2131296977)!!
        this.searchView = searchView
        progressBar = view.findViewById<ProgressBar>(2131296978)
        val searchPlate = searchView.findViewById<View>(2131296989)
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(ColorUtil.getColor(context, 2131100531))
        }
        searchView.setQueryHint(context.getString(2131886674))
        searchView.setOnQueryTextListener(SearchBarQueryListener(3, this))
        recyclerView = view.findViewById<RecyclerView>(2131296679)
    }

    /**
     * A null adapter fails with IllegalStateException, and an adapter of another type fails the
     * cast instead; an existing key is overwritten.
     */
    fun putMetadata(key: String?, value: String?) {
        val metadata = adapter as HashMap<String?, String?>?
            ?: throw IllegalStateException("Property \"autoMetadata\" has not been set")
        metadata[key] = value
    }

    /**
     * Collects the name of each missing value, so with account and adapter both null the check
     * fails with "Missing required properties: transportName autoMetadata". hostContext is not
     * checked and goes to setCode as a nullable Int.
     */
    fun build(): EventRecord {
        var missing = ""
        if (account == null) {
            missing += " transportName"
        }
        if (searchView == null) {
            missing += " encodedPayload"
        }
        if (progressBar == null) {
            missing += " eventMillis"
        }
        if (recyclerView == null) {
            missing += " uptimeMillis"
        }
        if (adapter == null) {
            missing += " autoMetadata"
        }
        check(missing.isEmpty()) { "Missing required properties:$missing" }
        // The casts require account to be a String, searchView an EncodedPayload and progressBar
        // and recyclerView Long values; each entry of the adapter map is added as metadata before
        // build().
        return EventRecord.builder().setTransportName(account as String).setCode(hostContext as Int?)
            .setEncodedPayload(searchView as EncodedPayload).setEventMillis(progressBar as Long).setUptimeMillis(recyclerView as Long)
            .apply { (adapter as HashMap<String, String>).forEach { (key, value) -> addMetadata(key, value) } }.build()
    }

    /** Same as [submitQuery]: a null query restores the account's team list. */
    fun filter(query: String?) = submitQuery(query)

    /**
     * The adapter is reset to the account's team list on every call, before any search, so a null
     * or empty query only restores that list. For other text the progress bar is shown and a
     * SearchRequest is enqueued with 4, its callback getting the query, progress bar and search
     * view.
     */
    fun submitQuery(query: String?) {
        val adapterV7 = adapter as BaseAdapter<Any?>
        val account = this.account as CachedAccount
        adapterV7.setData(TeamRepository.forAccount(account)!!.data as List<*>?, null)
        if (query != null && query.length > 0) {
            (progressBar as ProgressBar?)?.visibility = View.VISIBLE
            SearchRequest(
                account, query,
                SearchCallback(this, query, progressBar as ProgressBar?, searchView as SearchView?, 1), 0
            ).enqueue(4)
        }
    }

    /**
     * Each call reads six fields as Providers, in the order account, hostContext, searchView,
     * progressBar, recyclerView and adapter. It builds a new ReportRepository from their values
     * plus a fresh WallTimeClock. Any null field throws on !! before construction.
     */
    override fun get(): Any {
        val context = (account as Provider<*>?)!!.get() as Context?
        val listener = (hostContext as Provider<*>?)!!.get() as LoginStore?
        val executor = (searchView as Provider<*>?)!!.get() as NetworkClient?
        val baseUrl = (progressBar as Provider<*>?)!!.get() as ConfigHelper?
        val restClient = (recyclerView as Provider<*>?)!!.get() as Executor?
        val logger = (adapter as Provider<*>?)!!.get() as Clock?
        val metrics = WallTimeClock()
        return ReportRepository(context, listener, executor, baseUrl, restClient, logger, metrics)
    }

    /**
     * Tests the id against fixed ids in a fixed order and returns the first match. An id listed in
     * more than one of the arrays held by hostContext, recyclerView and adapter takes the earlier
     * array, and those fields must hold IntArrays once that point is reached. Unknown ids give
     * null.
     */
    fun resolveColorStateList(context: Context, viewId: Int): ColorStateList? {
        if (viewId == 2131230791) {
            return ColorResources.getColorStateList(context, 2131099669)
        }
        if (viewId == 2131230837) {
            return ColorResources.getColorStateList(context, 2131099672)
        }
        if (viewId == 2131230836) {
            // ColorStateList takes the first state set that matches, and the empty default set
            // matches every state, so it sits last; placed earlier, it would hide the disabled and
            // checked colours.
            val stateList = Array(3) { IntArray(0) }
            val colors = IntArray(3)
            val textColorState = ThemeColors.resolveStateList(context, 2130968888)
            // A stateful theme list supplies both the disabled colour (0 if it has no entry for
            // that state) and the default colour; otherwise one theme colour is used, in its
            // disabled form for the disabled state.
            if ((textColorState != null) && textColorState.isStateful()) {
                stateList[0] = ThemeColors.STATE_DISABLED
                colors[0] = textColorState.getColorForState(stateList[0], 0)
                stateList[1] = ThemeColors.STATE_CHECKED
                colors[1] =
                    ThemeColors.resolveColorAttr(context, 2130968836)
                stateList[2] = ThemeColors.STATE_DEFAULT
                colors[2] = textColorState.getDefaultColor()
            } else {
                stateList[0] = ThemeColors.STATE_DISABLED
                colors[0] =
                    ThemeColors.resolveColor(context, 2130968888)
                stateList[1] = ThemeColors.STATE_CHECKED
                colors[1] =
                    ThemeColors.resolveColorAttr(context, 2130968836)
                stateList[2] = ThemeColors.STATE_DEFAULT
                colors[2] =
                    ThemeColors.resolveColorAttr(context, 2130968888)
            }
            return ColorStateList(stateList, colors)
        }
        if (viewId == 2131230779) {
            return createTintList(
                context,
                ThemeColors.resolveColorAttr(context, 2130968834)
            )
        }
        if (viewId == 2131230773) {
            // With tint 0, which is fully transparent, createTintList gives pressed and focused
            // colours equal to the resolved theme colour and a transparent default.
            return createTintList(context, 0)
        }
        if (viewId == 2131230778) {
            return createTintList(
                context,
                ThemeColors.resolveColorAttr(context, 2130968832)
            )
        }
        if (viewId == 2131230832 || viewId == 2131230833) {
            return ColorResources.getColorStateList(context, 2131099671)
        }
        if (containsState(hostContext as IntArray, viewId)) {
            return ThemeColors.resolveStateList(context, 2130968838)
        }
        if (containsState(recyclerView as IntArray, viewId)) {
            return ColorResources.getColorStateList(context, 2131099668)
        }
        if (containsState(adapter as IntArray, viewId)) {
            return ColorResources.getColorStateList(context, 2131099667)
        }
        if (viewId == 2131230829) {
            return ColorResources.getColorStateList(context, 2131099670)
        }
        return null
    }

    /**
     * Handles clicks on the action-mode menu items that map to a known [MenuItemOption].
     */
    fun onActionItemClicked(actionMode: ActionMode?, menuItem: MenuItem?): Boolean {
        // menuItem must not be null. A known option id runs that option's callback if one is set,
        // then finishes the mode and returns true even when the callback was null; any other id
        // returns false and leaves the mode open.
        val itemId = menuItem!!.getItemId()
        if (itemId == MenuItemOption.Copy.id) {
            (hostContext as Function0<*>?)?.invoke()
        } else if (itemId == MenuItemOption.Paste.id) {
            (searchView as Function0<*>?)?.invoke()
        } else if (itemId == MenuItemOption.Cut.id) {
            (progressBar as Function0<*>?)?.invoke()
        } else if (itemId == MenuItemOption.SelectAll.id) {
            (recyclerView as Function0<*>?)?.invoke()
        } else {
            return false
        }
        actionMode?.finish()
        return true
    }

    /**
     * Adds one item for each set callback; where each item appears on screen comes from its
     * option's order value, not from the order of these calls.
     */
    fun prepareActionMenu(actionMode: ActionMode?, menu: Menu?) {
        if (menu == null) {
            throw IllegalArgumentException("onCreateActionMode requires a non-null menu")
        }
        if (actionMode == null) {
            throw IllegalArgumentException("onCreateActionMode requires a non-null mode")
        }
        if ((hostContext as Function0<*>?) != null) {
            addMenuItem(menu, MenuItemOption.Copy)
        }
        if ((searchView as Function0<*>?) != null) {
            addMenuItem(menu, MenuItemOption.Paste)
        }
        if ((progressBar as Function0<*>?) != null) {
            addMenuItem(menu, MenuItemOption.Cut)
        }
        if ((recyclerView as Function0<*>?) != null) {
            addMenuItem(menu, MenuItemOption.SelectAll)
        }
    }

    /**
     * Unlike prepareActionMenu, null arguments give false rather than an exception. Each item is
     * added or removed to match whether its callback is set now, and true is returned whether or
     * not anything changed.
     */
    fun refreshActionMenu(actionMode: ActionMode?, menu: Menu?): Boolean {
        if (actionMode == null || menu == null) {
            return false
        }
        updateMenuItem(menu, MenuItemOption.Copy, hostContext as Function0<*>?)
        updateMenuItem(menu, MenuItemOption.Paste, searchView as Function0<*>?)
        updateMenuItem(menu, MenuItemOption.Cut, progressBar as Function0<*>?)
        updateMenuItem(menu, MenuItemOption.SelectAll, recyclerView as Function0<*>?)
        return true
    }

    /**
     * Leaves every field null, for roles that assign them afterwards.
     */
    constructor()

    companion object {
        @JvmStatic
        fun addMenuItem(menu: Menu?, option: MenuItemOption) {
            menu!!.add(Menu.NONE, option.id, option.order, option.titleResource).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        @JvmStatic
        fun updateMenuItem(menu: Menu?, option: MenuItemOption, action: Function0<*>?) {
            // Adds only when the item is missing and removes only when it is present, so repeated
            // calls never duplicate an item; menu must be non-null once it is checked.
            if ((action != null) && (menu!!.findItem(option.id) == null)) {
                addMenuItem(menu, option)
            } else if ((action == null) && (menu!!.findItem(option.id) != null)) {
                menu.removeItem(option.id)
            }
        }

        @JvmStatic
        fun containsState(states: IntArray, target: Int): Boolean {
            for (state in states) {
                if (state == target) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun createTintList(context: Context, tintColor: Int): ColorStateList {
            val primary = ThemeColors.resolveColorAttr(context, 2130968837)
            // Sets run from most to least specific and end with the empty default; pressed and
            // focused share the resolved theme colour composited over tintColor as background.
            val states = arrayOf(
                ThemeColors.STATE_DISABLED,
                ThemeColors.STATE_PRESSED,
                ThemeColors.STATE_FOCUSED,
                ThemeColors.STATE_DEFAULT
            )
            val colors = intArrayOf(
                ThemeColors.resolveColor(context, 2130968834),
                ColorUtils.compositeColors(primary, tintColor),
                ColorUtils.compositeColors(primary, tintColor),
                tintColor
            )
            return ColorStateList(states, colors)
        }

        @JvmStatic
        fun createProgressDrawable(
            drawables: DrawableResources,
            context: Context,
            sizeResId: Int
        ): LayerDrawable {
            val strokeWidth = context.resources.getDimensionPixelSize(sizeResId)
            val background = drawables.getDrawable(context, 2131230834)
            val progress = drawables.getDrawable(context, 2131230835)

            val secondary: BitmapDrawable?
            val keylineProgress2: BitmapDrawable
            // A bitmap drawable already strokeWidth pixels square is reused for layer 0, and layer
            // 2 gets its own BitmapDrawable over the same bitmap, so the tile mode set on it
            // leaves layer 0 untouched. Any other drawable is drawn once into a square bitmap that
            // both layers share.
            if (background is BitmapDrawable && background.intrinsicWidth == strokeWidth && background.intrinsicHeight == strokeWidth
            ) {
                secondary = background
                keylineProgress2 = BitmapDrawable(background.bitmap)
            } else {
                val backgroundBitmap = Bitmap.createBitmap(
                    strokeWidth,
                    strokeWidth,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(backgroundBitmap)
                background.setBounds(0, 0, strokeWidth, strokeWidth)
                background.draw(canvas)
                secondary = BitmapDrawable(backgroundBitmap)
                keylineProgress2 = BitmapDrawable(backgroundBitmap)
            }
            // Only the third layer repeats its bitmap horizontally across its bounds.
            keylineProgress2.tileModeX = Shader.TileMode.REPEAT

            val primary: BitmapDrawable?
            if (progress is BitmapDrawable && progress.intrinsicWidth == strokeWidth && progress.intrinsicHeight == strokeWidth
            ) {
                primary = progress
            } else {
                val progressBitmap =
                    Bitmap.createBitmap(strokeWidth, strokeWidth, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(progressBitmap)
                progress.setBounds(0, 0, strokeWidth, strokeWidth)
                progress.draw(canvas)
                primary = BitmapDrawable(progressBitmap)
            }

            val layers = LayerDrawable(
                arrayOf(
                    secondary,
                    primary,
                    keylineProgress2
                ) as Array<Drawable>
            )
            // ProgressBar finds layers by these ids: the first layer is the background, the second
            // drawable is the secondary progress, and the repeating layer is the progress.
            layers.setId(0, android.R.id.background)
            layers.setId(1, android.R.id.secondaryProgress)
            layers.setId(2, android.R.id.progress)
            return layers
        }

        @JvmStatic
        fun applyTint(drawable: Drawable?, color: Int, mode: PorterDuff.Mode?) {
            // mutate() gives the drawable its own state, so the filter does not tint other
            // drawables loaded from the same resource; a null mode means SRC_IN, and a null
            // drawable throws.
            drawable!!.mutate().colorFilter =
                ResourceManagerInternal.getPorterDuffColorFilter(color, mode ?: PorterDuff.Mode.SRC_IN)
        }
    }
}

/**
 * Theme lookups of the tint role through AppCompat's ThemeUtils, with the state sets its tint
 * lists use.
 */
private object ThemeColors {
    /**
     * The minus sign makes this set match when the view is not enabled.
     */
    @JvmField
    val STATE_DISABLED = intArrayOf(-android.R.attr.state_enabled)
    @JvmField
    val STATE_FOCUSED = intArrayOf(android.R.attr.state_focused)
    @JvmField
    val STATE_PRESSED = intArrayOf(android.R.attr.state_pressed)
    @JvmField
    val STATE_CHECKED = intArrayOf(android.R.attr.state_checked)
    /**
     * Empty, so it matches any state and must come last in a state list.
     */
    @JvmField
    val STATE_DEFAULT = IntArray(0)

    fun resolveStateList(context: Context, attr: Int): ColorStateList? = ThemeUtils.getThemeAttrColorStateList(context, attr)

    fun resolveColorAttr(context: Context, attr: Int): Int = ThemeUtils.getThemeAttrColor(context, attr)

    /**
     * Returns the disabled form of the attribute's colour, not the colour itself.
     */
    fun resolveColor(context: Context, attr: Int): Int = ThemeUtils.getDisabledThemeAttrColor(context, attr)
}
