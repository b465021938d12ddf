package com.sap.sports.scoutone.application.fragment;

import android.content.ClipDescription;
import android.net.Uri;

import androidx.core.view.inputmethod.InputContentInfoCompat;

/**
 * The input-content role (kind 17) of MultiTypeDelegate: holds the content an input method
 * commits, as an InputContentInfoCompat.
 */
public final class InputContentDelegate {
	public final Object delegate;

	public InputContentDelegate(Uri contentUri, ClipDescription description, Uri linkUri) {
		delegate = new InputContentInfoCompat(contentUri, description, linkUri);
	}
}
