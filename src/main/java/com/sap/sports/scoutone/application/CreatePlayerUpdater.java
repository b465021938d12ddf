/*
 * Runs one update step on a create-player screen, chosen by action. The default action writes the
 * membership end field from memberToCalendar and, unlike action 1, does not re-validate.
 */
package com.sap.sports.scoutone.application;

import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import databinding.MemberPeriodBinding;

import java.util.Date;

/**
 * action selects the step: 0 refreshes the birthday text, and 1 writes the membership start field
 * from memberFromCalendar and re-validates.
 */
public final class CreatePlayerUpdater implements Runnable
{
	public final int action;
	public final CreatePlayerActivity activity;

	public CreatePlayerUpdater(CreatePlayerActivity activity, int action)
	{
		super();

		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		CreatePlayerActivity owner = this.activity;

		switch (this.action)
		{
			case 0:
				owner.updateBirthdayText();
				break;

			case 1:
				// Despite its name, this holds the membership start field from the member period
				// binding.
				TextView birthdayField = (TextInputEditText) ((MemberPeriodBinding) owner.binding.memberPeriod).memberFromText;
				Date bday = this.activity.getMemberFromCalendar().getTime();

				birthdayField.setText(owner.getDateFormat().format(bday));
				// The fields are re-validated after the start date changes.
				this.activity.showValidationErrors();
				break;

			default:
				// This field shows the membership end date; it is written with the screen's own
				// date format.
				TextView endField = (TextInputEditText) ((MemberPeriodBinding) owner.binding.memberPeriod).memberToText;
				Date until = this.activity.getMemberToCalendar().getTime();

				endField.setText(owner.getDateFormat().format(until));
				break;
		}
	}
}
