/*
 * Shows one player row in the scouting request picker. bind fills in the name, picture, shirt
 * number and a status icon that shows while the adapter's selectionMap ticks the player. It also
 * routes row clicks to an EventItemClickListener that carries this holder, the player and the
 * position.
 */
package com.sap.sports.scoutone.application;

import app.account2.AccountManager2;
import app.event.ui.RecyclerViewHolderBase;
import app.eventlist.EventItemClickListener;
import app.eventlist.PictureLoader;
import app.ui.interop.ViewUtils;

import android.view.View;

import com.sap.sports.scoutone.R;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.person.PlayerBinder;
import com.sap.sports.scoutone.person.ScoutingRequestPlayer;

import java.util.HashMap;

public final class ScoutingRequestViewHolder extends RecyclerViewHolderBase implements PlayerBinder {
    public final ScoutingRequestAdapter adapter;
    public final View divider;
    public final AccountManager2 pictureHolder;
    /**
     * The player last bound, replaced on each bind.
     */
    public ScoutingRequestPlayer player;
    public final TextView shirtNumberView;
    public final ImageView statusIcon;
    public final TextView nameView;

    public ScoutingRequestViewHolder(ScoutingRequestAdapter scoutingRequestAdapter, View view) {
        super(view);
        this.adapter = scoutingRequestAdapter;
        TextView textView = (TextView) view.findViewById(R.id.player_label);
        this.nameView = textView;
        this.divider = view.findViewById(R.id.section_divider);
        this.pictureHolder = new AccountManager2(view.findViewById(R.id.player_picture_container));
        ImageView imageView = (ImageView) view.findViewById(R.id.status_icon);
        this.statusIcon = imageView;
        TextView textView2 = (TextView) view.findViewById(R.id.subtitle_label);
        this.shirtNumberView = textView2;
    }

    @Override // com.sap.sports.scoutone.person.PlayerBinder
    public final void bind(int i, String str, int i2, boolean z, Player player) {
        ScoutingRequestPlayer scoutingRequestPlayer = (ScoutingRequestPlayer) player;
        this.player = scoutingRequestPlayer;
        String fullName = scoutingRequestPlayer.getFullName();
        TextView textView = this.nameView;
        textView.setText(fullName);
        ScoutingRequestAdapter scoutingRequestAdapter = this.adapter;
        // The default picture is applied when the picture is not in the account's profile cache.
        // Loading is started either way.
        boolean pictureMissing = !scoutingRequestAdapter.account.profileCache.contains(this.player.pictureId);
        ViewUtils.setIconOrClear(this.pictureHolder, pictureMissing, R.drawable.person_picture_default_trans);
        PictureLoader.loadPicture(scoutingRequestAdapter.account, this.player.pictureId, this.pictureHolder);
        // 8 is GONE and 0 is VISIBLE.
        this.divider.setVisibility(z ? 8 : 0);
        this.itemView.setOnClickListener(new EventItemClickListener(this, scoutingRequestPlayer, i, 1));
        ImageView imageView = this.statusIcon;
        imageView.setBackgroundResource(R.drawable.condition_batch_untreated);
        HashMap hashMap = scoutingRequestAdapter.selectionMap;
        // The icon shows (0) only when the map holds TRUE for this id. A missing or FALSE entry
        // makes it INVISIBLE (4), so it still keeps its space in the row.
        imageView.setVisibility((hashMap.get(scoutingRequestPlayer.personId) == null || !((Boolean) hashMap.get(scoutingRequestPlayer.personId)).booleanValue()) ? 4 : 0);
        this.shirtNumberView.setText(scoutingRequestPlayer.shirtNumber);
        // A missing shirt number leaves the label INVISIBLE (4) rather than gone, so the row
        // layout does not shift.
        this.shirtNumberView.setVisibility(scoutingRequestPlayer.shirtNumber == null ? 4 : 0);
    }
}
