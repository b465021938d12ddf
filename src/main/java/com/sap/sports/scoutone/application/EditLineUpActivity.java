/*
 * Lets the user edit one team's lineup for a match, meaning its formation name and its players,
 * against a deep copy of the stored lineup kept for comparison. validateState loads the match,
 * deep-copies the team's lineup as originalLineup, deep-copies the whole match, and takes the
 * editable lineup from the copied team, finishing if the two differ at the start. onCreate wires
 * up the title editor, save button, header section, swipe-enabled player list, result launcher and
 * back-press callback. updateSaveButton shows the save button only for a changed lineup that has a
 * formation, and enables the back callback whenever anything changed. showPlayerPicker opens a
 * dialog whose list adapter and buttons work on the same lineup player set.
 */
package com.sap.sports.scoutone.application;

import com.sap.sports.scoutone.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.AccountManager2;
import app.dispatch2.BackPressedCallback;
import app.dispatch2.ClearButtonListener;
import androidx.recyclerview.widget.ItemTouchHelper;
import app.eventlist.ClickDispatcher;
import app.eventlist.PictureLoader;
import app.list.MiscUtils;
import app.sportstype.SportsTypePersistable;
import app.sync.match.MatchKey;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sap.sports.scoutone.application.ex.FinishException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.PlayerListenerHost;
import com.sap.sports.scoutone.application.fragment.base.PlayerSelectionListener;
import com.sap.sports.scoutone.application.fragment.base.ReportViewCallbacks;
import com.sap.sports.scoutone.match.Lineup;
import com.sap.sports.scoutone.match.Match;
import com.sap.sports.scoutone.match.Team;
import com.sap.sports.scoutone.sportstype.SportsType;

import java.util.HashSet;

public class EditLineUpActivity extends BaseAccountActivity implements ReportViewCallbacks,
	PlayerListenerHost {

	// arguments params
	public Lineup			originalLineup;
	/**
	 * The editable lineup. It is the same object as team.lineup inside the copied match, and
	 * equals is used to compare it with originalLineup.
	 */
	public Lineup			lineup;
	/**
	 * Header section built in onCreate; onStart refreshes it with the current players.
	 */
	public LineupEditorSection			lineupSection;
	/** The same lineup and header section under the names the apply listener uses. */
	public Lineup			editedLineup;
	public LineupEditorSection			lineupHeader;
	public ImageView		teamImage;
	public EditText		titleEdit;
	/**
	 * Made visible by setTitle when there is no formation. Nothing in this class hides it again.
	 */
	public ImageView		clearButton;
	public Team			team;
	public SportsType		sportsType;
	public Match			match;

	/**
	 * Created disabled; updateSaveButton enables it once the lineup differs from the original.
	 */
	public final BackPressedCallback backPressedCallback = new BackPressedCallback(5, this, false);
	public EditLineupAdapter playerAdapter;

	/**
	 * Registered in onCreate, since androidx accepts result registrations only before the activity
	 * is started.
	 */
	public androidx.activity.result.ActivityResultLauncher activityResultLauncher;
	public FloatingActionButton saveButton;

	@Override
	public final void setTitle(final String formationId) {
		// The clear button is shown when the formation is empty or blank, and the field carries a
		// hint for that case.
		this.titleEdit.setText(formationId);

		if (!this.hasFormation()) {
			this.clearButton.setVisibility(View.VISIBLE);
		}

		this.titleEdit.setHint(2131886314);
		this.titleEdit.setVisibility(View.VISIBLE);

		this.titleEdit.addTextChangedListener(new FieldTextWatcher(0, this));
	}

	@Override
	public final void setImage(Bitmap bitmap) {
		this.teamImage.setImageBitmap(bitmap);
		this.teamImage.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
	}

	// save button only shown for a lineup with formation that differs from the original
	public final void updateSaveButton() {
		// Hidden when there is no formation or nothing changed. Visibility is checked first, so a
		// fade runs only when the state actually flips.
		if (!this.hasFormation() || this.lineup.equals(this.originalLineup)) {
			if (this.saveButton.getVisibility() != View.GONE) {
				this.saveButton.setVisibility(View.GONE);
				this.saveButton.setAnimation(AccountManager2.fadeOut());
			}
		} else {
			if (this.saveButton.getVisibility() != View.VISIBLE) {
				this.saveButton.setVisibility(View.VISIBLE);
				this.saveButton.setAnimation(AccountManager2.fadeIn());
			}
		}

		// Depends only on whether anything changed, so clearing the formation still keeps the back
		// guard active.
		this.backPressedCallback.setEnabled(!this.lineup.equals(this.originalLineup));
	}

	@Override
	public final void setupViews() {
		setContentView(2131492988);
	}

	@Override
	public final void setupActionBar() {
		// custom action bar layout with editable title
		this.actionBar.setCustomView(2131492895);
		View v = this.actionBar.getCustomView();
		this.teamImage = (ImageView) v.findViewById(R.id.customActionBarImageView);
		this.titleEdit = (EditText) v.findViewById(R.id.customActionBarTitleTextView);
		this.clearButton = (ImageView) v.findViewById(R.id.customActionBarTitleClear);
		this.clearButton.setOnClickListener(new LineUpHintClickListener());
		this.actionBar.setDisplayHomeAsUpEnabled(false);
		this.actionBar.show();
		this.actionBar.setDisplayShowTitleEnabled(false);
		this.actionBar.setDisplayShowCustomEnabled(true);
	}

	@Override
	public final void validateState() throws FinishException, RestartAppException {
		super.validateState();

		Intent intent = this.getIntent();

		// Without a match id there is nothing to load, so the screen finishes.
		String matchId = intent.getStringExtra("matchId");
		if (matchId == null) {
			throw new FinishException("Fatal Error: no match id", this.getClass(), this);
		}

		Match incomingMatch = (Match) MatchKey.find(this.account, matchId).load();
		if (incomingMatch == null) {
			throw new FinishException("Fatal Error: match not found", this.getClass(), this);
		} else {
			// home or away team
			boolean isHomeTeam = intent.getBooleanExtra("forHomeTeam", true);
			// team linked to the formation
			Team currentTeam = (isHomeTeam) ? incomingMatch.homeTeam : incomingMatch.awayTeam;
			if (currentTeam == null) {
				throw new FinishException("Fatal Error: team not found", this.getClass(), this);
			}
			else {
				Lineup incomingLineup = currentTeam.lineup;
				// always a copy here for comparison of current and original
				this.originalLineup = (incomingLineup == null) ? new Lineup() : (Lineup) MiscUtils.deepCopy(incomingLineup);
				if (this.originalLineup.lineupPlayers == null) {
					this.originalLineup.lineupPlayers = new HashSet<>();
				}

				// creates the clone
				this.match = (Match) MiscUtils.deepCopy(incomingMatch);
				// get the team from the cloned match
				this.team = (isHomeTeam) ? this.match.homeTeam : this.match.awayTeam;
				// If there's no formation (lineup) defined for team, create instance, otherwise get formation from this team.
				this.team.lineup = (this.team.lineup == null) ? new Lineup() : this.team.lineup;
				// The two fields name one object, so edits seen by the apply listener and by
				// updateSaveButton agree.
				this.editedLineup = this.lineup = this.team.lineup;
				if (this.lineup.lineupPlayers == null) {
					this.lineup.lineupPlayers = new HashSet<>();
				}

				// Both sides are normalised copies of the same data; a mismatch here means the
				// comparison cannot be relied on.
				if (!this.lineup.equals(this.originalLineup)) {
					// lineup is not in a equal state, that's bad
					throw new FinishException("Fatal Error: clones are not equal", this.getClass(), this);
				}
			}
		}
	}

	@Override
	public final void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// The formation may be null; setTitle then shows the hint and the clear button.
		this.setTitle(this.lineup.formation);

		PictureLoader.load(this.account, this.team.pictureId, null, this, false);

		this.saveButton = this.findViewById(R.id.save);
		// Save clicks go through a ClickDispatcher created with code 3 and this activity.
		this.saveButton.setOnClickListener(new ClickDispatcher(3, this));

		// Header section
		this.lineupHeader = this.lineupSection = new LineupEditorSection(this, this.account,
			(RelativeLayout) this.findViewById(R.id.headerLayout));

		RecyclerView playerList = this.findViewById(R.id.list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		playerList.setLayoutManager(layoutManager);
		this.playerAdapter = new EditLineupAdapter(this, this.account);
		playerList.setAdapter(this.playerAdapter);
		// Attaching the swipe callback through an ItemTouchHelper is what enables swipe gestures
		// on the player rows.
		final DeleteSwipeCallback swipeCallback = new DeleteSwipeCallback(this, 0);
		ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeCallback);
		itemTouchhelper.attachToRecyclerView(playerList);

		this.activityResultLauncher =
			this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new androidx.compose.runtime.livedata.a_2(3, this));

		// Bound to this activity's lifecycle, so the callback is dropped when the activity is
		// destroyed.
		this.getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Runs on each start, so players changed elsewhere, for example through the result
		// launcher, show up in both the list and the header.
		this.playerAdapter.refreshSubstitutes();
		LayoutInflater inflater = LayoutInflater.from(this);
		this.lineupSection.updateLineup(inflater, this.lineup.lineupPlayers);
		this.sportsType = (SportsType) SportsTypePersistable.obtain(this.account).get();
	}

	@Override
	public final void showTitle(String title) {
		setTitle(title);
	}

	/** The lineup screen shows a progress message as a short toast, leaving the title untouched. */
	@Override
	public final void showProgress(int messageRes) {
		Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Set through setPlayerListener; it holds whichever PlayerSelectionListener was registered
	 * last.
	 */
	public PlayerSelectionListener callback;

	@Override
	public final void setPlayerListener(PlayerSelectionListener callback) {
		this.callback = callback;
	}

	public final boolean hasFormation() {
		// Whitespace does not count as a formation: "  " gives false, "4-4-2" gives true.
		return this.lineup.formation != null && !this.lineup.formation.trim().isEmpty();
	}

	public final void showPlayerPicker(boolean isMandatory) {
		// The adapter receives the lineup's own player set, not a copy.
		ScoutingRequestAdapter listAdapter = new ScoutingRequestAdapter(this, isMandatory, this.lineup.lineupPlayers);

		LayoutInflater inflater = this.getLayoutInflater();
		View dialogLayout = inflater.inflate(2131492945, null, false);

		RecyclerView recyclerView = dialogLayout.findViewById(R.id.reportsList);
		recyclerView.setAdapter(listAdapter);

		// The apply listener and the clear listener share this adapter, and the clear listener
		// also holds the apply listener.
		LineUpApplyClickListener okListener = new LineUpApplyClickListener(this, listAdapter, isMandatory);
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, 2131951910));
		builder.setView(dialogLayout);
		builder.setCancelable(true);
		builder.setPositiveButton(2131886156, okListener);
		builder.setNeutralButton(2131886679, new ClearButtonListener(this, listAdapter, okListener, 1));

		builder.show();
	}

}
