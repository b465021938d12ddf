/*
 * Shows the sync error log, sorted, in a list. The list reloads on start and whenever an "Error"
 * broadcast with a matching reason arrives. Swipe handling is attached only between onStart and
 * onStop. The menu offers up navigation and a confirmation dialog for deleting entries.
 * removeError drops every entry for the same persistence type and object id from the account's
 * stored error log, then removes the row from the adapter.
 */
package com.sap.sports.scoutone.application;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.R;

import app.account.Account;
import app.account2.AccountManager2;
import app.persistence.sync.PersistenceViewHelper;
import app.persistence.sync.SyncErrorLog;
import ui.DialogButtonListener;
import ui.ErrorAdapter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Lists and manages errors occurred during synchronization
 */
public class ErrorListActivity extends BaseActivity
{
  public static final int DEFAULT_FLAG = 0;

  public RecyclerView recyclerView;
  public ErrorAdapter errorAdapter;
  public ItemTouchHelper refreshHelper;

  @Override
  public final void onBroadcast(final Intent intent)
  {
    PersistenceViewHelper.logIntent(getClass(), "received broadcast", intent);

    // Both the reason mask and the action must match; the receiver is registered only for "Error",
    // as set up in createReceiverActions.
    if (PersistenceViewHelper.isReasonInMask(231, intent) && "Error".equals(intent.getAction()))
    {
      errorAdapter.items = SyncErrorLog.getAllErrors();
      // Sorted in the natural order of the error entries, the same way onStart sorts them.
      Collections.sort(errorAdapter.items);
      errorAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public final HashSet<String> createReceiverActions()
  {
    final HashSet<String> receiverActions = new HashSet<>();
    receiverActions.add("Error");
    return receiverActions;
  }

  @Override
  public final void setupViews()
  {
    setContentView(R.layout.activity_fragment_host);
  }

  @Override
  public final void setupActionBar()
  {
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.show();
    actionBar.setDisplayShowTitleEnabled(true);
    actionBar.setDisplayShowCustomEnabled(false);
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    recyclerView = (RecyclerView) findViewById(R.id.recycler);
    errorAdapter = new ErrorAdapter(this);
    recyclerView.setAdapter(errorAdapter);
    // Only created here; onStart attaches it to the list.
    refreshHelper = new ItemTouchHelper(new DeleteSwipeCallback(this, 1));
  }

  @Override
  public final boolean onCreateOptionsMenu(final Menu items)
  {
    getMenuInflater().inflate(R.menu.activity_list_error, items);
    return true;
  }

  @Override
  public final boolean onOptionsItemSelected(final MenuItem item)
  {
    final int itemId = item.getItemId();

    if (itemId == android.R.id.home)
    {
      finish();
      return true;
    }
    else if (itemId == R.id.menu_delete)
    {
      // Only the positive button acts, through DialogButtonListener. "no" just closes the dialog.
      new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
          .setTitle(R.string.Delete_Entry)
          .setMessage(R.string.Delete_Errors_Entry)
          .setPositiveButton(R.string.OK, new DialogButtonListener(2, this))
          .setNegativeButton(R.string.no, null)
          .setIcon(android.R.drawable.ic_dialog_alert)
          .show();
      return true;
    }
    else
    {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public final void onStart()
  {
    super.onStart();
    // Attached here and detached in onStop, so swipes are handled only while the screen is
    // visible.
    refreshHelper.attachToRecyclerView(recyclerView);
    // Reloads on every start, since errors may have changed while the screen was stopped.
    errorAdapter.items = SyncErrorLog.getAllErrors();
    Collections.sort(errorAdapter.items);
    errorAdapter.notifyDataSetChanged();
  }

  @Override
  public final void onStop()
  {
    refreshHelper.attachToRecyclerView(null);
    super.onStop();
  }

  /**
   * Removes the error information from the cache
   * @param position Position of the error in the list
   * @param item Error information to be removed
   */
  public final void removeError(final int position, final com.sap.sports.mobile.android.sync.Error item)
  {
    // A null item changes neither the log nor the list.
    if (item != null)
    {
      final Account account = (Account) AccountManager2.current.findAccountById(item.accountId);
      // When the account cannot be found, the stored log stays untouched, but the row is still
      // removed from the list below.
      if (account != null)
      {
        final String persistenceType = item.persistenceType;
        final String objectId = item.objectId;
        final SyncErrorLog errorLog = (SyncErrorLog) PersistenceViewHelper.getOrCreatePersistable(account, "Error");
        // The log object is locked while its list is filtered and stored.
        synchronized (errorLog)
        {
          final List errors = errorLog.getErrors();
          if (errors != null)
          {
            final Iterator iterator = errors.iterator();
            while (iterator.hasNext())
            {
              final com.sap.sports.mobile.android.sync.Error error = (com.sap.sports.mobile.android.sync.Error) iterator.next();
              // Removes every entry for the same object and persistence type, not just the one
              // that was swiped.
              if (persistenceType.equals(error.persistenceType) && objectId.equals(error.objectId)) iterator.remove();
            }
            errorLog.sortAndStore(errors);
          }
        }
      }
      // position must still point at this item in the adapter list, or a different row is removed.
      errorAdapter.items.remove(position);
      errorAdapter.notifyItemRemoved(position);
    }
  }
}
