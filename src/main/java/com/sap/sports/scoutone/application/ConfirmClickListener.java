/*
 * Handles the positive button of the app's confirmation dialogs. kind picks the action, and owner
 * and target are cast to the types that action needs. The actions are: set the birth year from a
 * number picker, remove a player marker from a lineup, apply a report title, reset all stored
 * data, and (any other kind) delete a team from a list and its cached filter. Callers must pair
 * each kind with matching owner and target types, or the casts throw ClassCastException.
 */
package com.sap.sports.scoutone.application;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.preference.SwitchPreference;

import com.sap.sports.mobile.android.util.IoUtils;
import com.sap.sports.scoutone.application.fragment.SettingsFragment;
import com.sap.sports.scoutone.logon.LogonActivity;
import com.sap.sports.scoutone.team.DetailedTeam;

import app.account2.CachedAccount;
import app.account2.AccountManager2;
import app.diagnostics.DiagnosticsReporter;
import app.persistence.BaseListFilter;
import app.lineup.PlayerMarker;
import app.lineup.ItemViewHolder;
import app.util.comparator.RemoteDataLoader;
import app.account.Account;
import app.minolor.ServerRequest;
import app.teams.TeamListAdapter;
import app.team.TeamRepository;
import app.task.ManagedTask;
import util.AppLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ConfirmClickListener implements DialogInterface.OnClickListener
{
	public final int kind;
	public final Object owner;
	public final Object target;

	public ConfirmClickListener(Object owner, int kind, Object target)
	{
		super();

		this.kind = kind;
		this.owner = owner;
		this.target = target;
	}

	/**
	 * Holds the account store's lock for the whole wipe. It records each active account's state,
	 * raises every account's state to at least 100, cancels tasks, closes accounts, clears both
	 * caches and the files and cache directories, then restores and re-registers only the active
	 * accounts.
	 */
	private void resetDataAndRefresh(DialogInterface dialog, int which)
	{
		SettingsFragment owner = (SettingsFragment) this.owner;
		SwitchPreference target = (SwitchPreference) this.target;

		AppController.showToast(2131886511);

		AccountManager2 store = AccountManager2.current;

		synchronized (store)
		{
			ArrayList<Account> list = store.getActiveAccounts();
			// Snapshot taken before the states are raised, so the restore loop below can put back
			// each active account's original value.
			HashMap<String, Integer> map = new HashMap<>();

			for (Account account : list)
			{
				map.put(account.accountId, account.state);
			}

			List<Account> accounts = store.listAccounts();
			for (Account account : accounts)
			{
				if (account.state < 100)
					account.state = 100;
			}

			ManagedTask.cancelByKey(null);

			for (Account entry : accounts)
			{
				entry.onClose();
			}

			((androidx.compose.ui.platform.b_2) store._target).v();
			DiagnosticsReporter.application.evictMemory(4);

			IoUtils.clearDirectory(DiagnosticsReporter.storageDir);
			IoUtils.clearDirectory(DiagnosticsReporter.crashLogFile);

			//restore the states of the active accounts
			for (Account account : list)
			{
				// Every active account was put in the map above, so the unboxing here always finds
				// a value.
				account.state = map.get(account.accountId);
				((androidx.compose.ui.platform.b_2) store._target).r(account, account.accountId);
			}

			AppLog.logInfo("Global persistence refreshed", AccountManager2.class);

			store.dumpAllAccounts();
		}

		// After the lock is released, the settings screen is refreshed, the switch is turned off,
		// and the account from the settings intent reloads from the server.
		owner.updateErrorLogSummary();

		target.setChecked(false);

		String accountId = owner.settingsActivity.getIntent().getStringExtra("accountId");
		CachedAccount account = (CachedAccount) AccountManager2.current.findAccountById(accountId);
		// The refresh is skipped if the settings screen's accountId no longer matches an account.
		if (account != null)
		{
			new ServerRequest(account, (LogonActivity) null).execute((byte) 4);
			new RemoteDataLoader(account, null).execute((byte) 4);
			new RemoteDataLoader(account, 3).execute((byte) 4);
		}
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (this.kind)
		{
			case 0:
			{
				int selectedYear = CreatePlayerActivity.NO_VALUE;
				CreatePlayerActivity ctx = (CreatePlayerActivity) this.owner;
				NumberPicker np = (NumberPicker) this.target;

				// Only the year of the birthday calendar changes; month and day are kept.
				selectedYear = np.getValue();

				ctx.getBirthdayCalendar().set(Calendar.YEAR, selectedYear);
				ctx.updateBirthdayText();
			}
			break;

			case 1:
				LineupEditorSection section = (LineupEditorSection) this.owner;
				PlayerMarker slot = (PlayerMarker) this.target;
				RelativeLayout layout = slot.view;

				section.fieldView.removeView(layout);
				// The marker's view, its visible id and its lineup entry are all removed, so the
				// field, the empty label and the save button stay in step.
				section.visibleIds.remove(slot.player.personId);

				EditLineUpActivity activity = section.activity;

				activity.lineup.lineupPlayers.remove(slot.player);
				section.slotAdapter.refreshOccupancy();
				// The empty label shows once the last marker is gone.
				section.emptyLabel.setVisibility(section.visibleIds.isEmpty() ? View.VISIBLE
						: View.GONE);

				activity.updateSaveButton();
				break;

			case 2:
			{
				String title = EditReportActivity.pendingTitle;
				EditReportActivity activity2 = (EditReportActivity) this.owner;

				// The static pendingTitle is updated even when the text is empty, but an empty
				// title leaves the report's eventName unchanged.
				EditReportActivity.pendingTitle = ((EditText) this.target).getText().toString();

				if (!EditReportActivity.pendingTitle.isEmpty())
					activity2.report.eventName = EditReportActivity.pendingTitle;

				// Row 0 is refreshed because it shows the title.
				activity2.firstFragment.adapter.notifyItemChanged(0);
			}
			break;

			case 3:
				this.resetDataAndRefresh(dialog, which);
				break;

			default:
			{
				ItemViewHolder holder = (ItemViewHolder) this.owner;
				DetailedTeam team = (DetailedTeam) this.target;
				// Worked out before the removal. In a list of 3, removing index 2 notifies removal
				// at 2 and a change at 1, so the new last row redraws.
				boolean lastItem = ((TeamListAdapter) holder.owner).teams.indexOf(team) == ((TeamListAdapter) holder.owner).teams.size()-1;

				((TeamListAdapter) holder.owner).teams.remove(team);
				BaseListFilter filter = TeamRepository.getFilter(((TeamListAdapter) holder.owner).teamKey);

				synchronized (filter)
				{
					// The cached filter list is pruned by teamId under the filter's lock, so
					// copies of the same team that are not the same object are removed too.
					List<DetailedTeam> teams = (List<DetailedTeam>) filter.getItems();
					String key = team.teamId;

					if (teams != null)
					{
						Iterator<DetailedTeam> it = teams.iterator();

						while (it.hasNext())
						{
							DetailedTeam toRef = it.next();

							if (key.equals(toRef.teamId)) // Compare teamId
							{
								it.remove();
							}
						}
					}

					filter.setItems(teams);
				}

				// An empty list is cleared as a whole instead of removing a single row.
				if (((TeamListAdapter) holder.owner).teams.isEmpty())
				{
					((TeamListAdapter) holder.owner).clearItems();
				}
				else
				{
					int position = holder.getAdapterPosition();
					((TeamListAdapter) holder.owner).notifyItemRemoved(position);

					if (lastItem)
						((TeamListAdapter) holder.owner).notifyItemChanged(position-1);
				}
			}
		}
	}
}
