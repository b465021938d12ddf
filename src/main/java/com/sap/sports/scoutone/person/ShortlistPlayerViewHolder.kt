/*
 * Fills one recycler row with a shortlist player's name, picture, favorite tint, comment controls
 * and color tile. Callers reach it through bind from PlayerBinder, which casts to ShortlistPlayer
 * and calls showPlayer. showPlayer stores the player in boundPlayer so that a row click can hand
 * it to the listener's showPlayerInfo. The views are looked up once in init and reused on every
 * rebind, so each non-null bind sets every visibility it controls again. The comment button's
 * clicks go through an ActionClickListener built with the constant 15 and the player.
 */
package com.sap.sports.scoutone.person

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.account2.AccountManager2
import app.account2.CachedAccount
import app.diagnostics.DiagnosticsReporter
import androidx.recyclerview.widget.RecyclerView.ViewHolder as RecyclerViewHolderBase
import app.eventlist.ActionClickListener
import app.eventlist.PictureLoader
import app.ui.interop.ViewUtils
import app.util.BitmapUtil
import app.util.LogUtil
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.fragment.base.ReportFragmentListener
import androidx.core.content.ContextCompat as ColorResources

open class ShortlistPlayerViewHolder(
    view: View,
    val account: CachedAccount,
    val listener: ReportFragmentListener?,
    val showComments: Boolean,
    val onActionClick: (ShortlistPlayer, Int) -> Unit,
    val onDetailClick: (ShortlistPlayer) -> Unit
) : RecyclerViewHolderBase(view), PlayerBinder, View.OnClickListener {
    val nameView: TextView
    val hiddenView: View
    val pictureHolder: AccountManager2
    val container: View
    val favoriteIcon: ImageView
    val subtitleView: TextView
    val commentButton: ImageView
    val colorTile: ImageView
    val commentIndicator: ImageView
    /**
     * Set by every showPlayer call, null included; onClick reads it with !!, so it must be
     * non-null when the row is clicked.
     */
    var boundPlayer: ShortlistPlayer? = null

    /** The row's position in its adapter, passed along with an action click. */
    fun currentPosition(): Int = bindingAdapterPosition

    /**
     * Only a ShortlistPlayer or null is accepted here; any other Player subtype makes the cast
     * throw ClassCastException.
     */
    override fun bind(position: Int, label: String?, jersey: Int, assigned: Boolean, player: Player<*>?) {
        showPlayer(position, label, jersey, assigned, player as ShortlistPlayer?)
    }

    open fun showPlayer(position: Int, label: String?, jersey: Int, assigned: Boolean, player: ShortlistPlayer?) {
        boundPlayer = player
        // A null player is logged and returns early, so the views keep the previous binding's
        // content while boundPlayer is already null.
        if (player == null) {
            LogUtil.logErrorMessage("player is null", javaClass)
            return
        }
        nameView.setText(player.fullName)
        val account = this.account
        // hasPicture is true when the profile cache does not yet hold the picture id. That flag
        // and the placeholder drawable go to setIconOrClear before PictureLoader loads into
        // pictureHolder.
        val hasPicture = !account.profileCache.isCached(player.pictureId)
        ViewUtils.setIconOrClear(pictureHolder, hasPicture, R.drawable.teamvisror)
        PictureLoader.load(account, player.pictureId, pictureHolder)
        val favoriteStateList = ColorStateList.valueOf(
            BitmapUtil.getColor(itemView.context, if (player.isFavorite) R.color.tileDarkRed else R.color.gray))
        androidx.core.widget.ImageViewCompat.setImageTintList(favoriteIcon, favoriteStateList)
        container.visibility = View.VISIBLE
        hiddenView.visibility = if (assigned) View.GONE else View.VISIBLE
        itemView.setOnClickListener(this)
        // The button is hidden only when showComments is true and the comment is null or empty.
        // For example, showComments false with comment "" still shows it.
        commentButton.visibility = if (showComments && (player.comment == null || player.comment == "")) View.GONE else View.VISIBLE
        commentButton.setOnClickListener(ActionClickListener(this, 15, player))
        commentButton.setClickable(true)
        // Reset on each bind so a recycled row does not keep the previous player's tile. "white"
        // and unknown names map to null and leave it hidden.
        colorTile.visibility = View.INVISIBLE
        player.tileColor?.let {
            val colorRes = when (it) {
                "white" -> null
                "gray" -> R.color.tileGray
                "lightGray" -> R.color.lightGray
                "darkGray" -> R.color.darkGray
                "green" -> R.color.green
                "lightGreen" -> R.color.lightGreen
                "darkGreen" -> R.color.darkGreen
                "pink" -> R.color.pink
                "violet" -> R.color.violet
                "yellow" -> R.color.yellow
                "darkYellow" -> R.color.darkYellow
                "red" -> R.color.red
                "bloodRed" -> R.color.bloodRed
                "orange" -> R.color.orange
                "blue" -> R.color.blue
                "lightBlue" -> R.color.lightBlue
                "darkBlue" -> R.color.darkBlue
                "coral" -> R.color.coral
                else -> null
            }

            if (colorRes != null) {
                colorTile.visibility = View.VISIBLE
                // SRC_ATOP paints the resolved color over the tile image's opaque pixels. The
                // color is looked up through DiagnosticsReporter.context, not the row's context.
                colorTile.setColorFilter(ColorResources.getColor(DiagnosticsReporter.context, colorRes), PorterDuff.Mode.SRC_ATOP)
            }
        }
        // INVISIBLE rather than GONE keeps the indicator's layout space when there is no comment.
        commentIndicator.visibility = if (player!!.comment == null || player.comment == "") View.INVISIBLE else View.VISIBLE
    }

    final override fun onClick(view: View) {
        // Does nothing when no listener was given; the two extra arguments are always null.
        listener?.showPlayerInfo(boundPlayer!!, null, null)
    }

    init {
        // Each lookup uses !!, so a layout without one of these ids makes construction throw
        // NullPointerException.
        nameView = view.findViewById<TextView>(R.id.name)!!
        hiddenView = view.findViewById<View>(R.id.hidden)!!
        pictureHolder = AccountManager2(view.findViewById(R.id.picture))
        container = view.findViewById<View>(R.id.container)!!
        favoriteIcon = view.findViewById<ImageView>(R.id.favoriteIcon)!!
        subtitleView = view.findViewById<TextView>(R.id.subtitle)!!
        commentButton = view.findViewById<ImageView>(R.id.commentButton)!!
        colorTile = view.findViewById<ImageView>(R.id.colorTile)!!
        commentIndicator = view.findViewById<ImageView>(R.id.commentIndicator)!!
    }
}
