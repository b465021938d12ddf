package com.sap.sports.scoutone.application.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

/**
 * Text watcher ensuring a maximum value to be entered.
 *
 */
public final class MaxValueTextWatcher implements TextWatcher, EditTextPreference.OnBindEditTextListener {

    /**
     * Largest value kept in the field. Larger input is replaced by this value.
     */
    public final int maxValue;

    public MaxValueTextWatcher(int maxValue) {
        this.maxValue = maxValue;
    }

    /** Watches the preference's edit field while its dialog is shown. */
    @Override
    public void onBindEditText(EditText editText) {
        editText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field is left alone, so the user can clear it.
        if(s.length() <= 0){
            return;
        }
        String prev = s.toString();
        // The text must be digits within int range, or parseInt throws NumberFormatException.
        int value;
        try {
            value = Integer.parseInt(prev);
        } catch (NumberFormatException e) {
            // Digits beyond int range are capped; other text is left alone.
            if(!prev.matches("\\d+")){
                return;
            }
            value = this.maxValue;
        }
        // With a maximum of 90, "120" becomes "90". "007" becomes "7", so leading zeros are
        // removed.
        value = Math.min(value, this.maxValue);
        String after = Integer.toString(value);
        // replace triggers this watcher again. The second pass finds equal text and stops, which
        // prevents endless recursion.
        if(!after.equals(prev)){
            s.replace(0, s.length(), after);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
