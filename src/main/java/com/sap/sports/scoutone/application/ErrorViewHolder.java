/*
 * View holder for one row of the error list. The constructor looks up the row's icon, text, badge
 * and more views once. A long press shows a confirmation dialog whose positive button passes a
 * DialogButtonListener built with 3 and this holder, while the negative button only dismisses the
 * dialog. The error field holds the row's item.
 */
package com.sap.sports.scoutone.application;

import androidx.recyclerview.widget.RecyclerView;
import com.sap.sports.scoutone.R;
import ui.DialogButtonListener;
import ui.ErrorAdapter;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ErrorViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

  public final ErrorAdapter adapter;

  public final ImageView iconView;
  public final TextView titleView;
  public final TextView subtitleView;
  public final TextView timeView;
  public final TextView detailView;
  public final TextView badgeView;
  public final View moreView;

  public final int[] resIds =
      new int[] {
        R.string.ok,
        R.string.error_sendAll,
        R.string.error_clearQueue,
        R.string.error_resolveAll,
      };

  public ErrorViewHolder(ErrorAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;
    this.iconView = view.findViewById(R.id.error_list_icon);
    this.titleView = view.findViewById(R.id.error_list_item_primary);
    this.subtitleView = view.findViewById(R.id.error_list_item_secondary);
    this.timeView = view.findViewById(R.id.error_list_item_tertiary);
    this.detailView = view.findViewById(R.id.error_list_item_quaternary);
    this.badgeView = view.findViewById(R.id.error_list_badge);
    this.moreView = view.findViewById(R.id.error_list_more);
  }

  /**
   * Assigned outside the constructor; null until set.
   */
  public com.sap.sports.mobile.android.sync.Error error;

  @Override
  public final boolean onLongClick(View view) {
    // The dialog context is the adapter's host cast to ErrorListActivity, so a host of any other
    // type causes a ClassCastException here.
    new AlertDialog.Builder(new ContextThemeWrapper((ErrorListActivity) adapter.host, R.style.DialogPlugin))
        .setTitle(R.string.error_alert_title)
        .setMessage(R.string.error_alert_msg)
        .setPositiveButton(R.string.ok, new DialogButtonListener(3, this))
        .setNegativeButton(2131886153, null)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .show();
    // Reports the long click as not consumed.
    return false;
  }
}
