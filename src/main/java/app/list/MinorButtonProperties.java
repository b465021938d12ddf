/*
 * Immutable value describing a minor button by text resource, icon resource and click listener,
 * with equality over all three fields.
 */
package app.list;

import android.view.View;

public final class MinorButtonProperties {

	public final int textId;
	public final int iconId;
	public final View.OnClickListener onClickListener;

	public MinorButtonProperties(int textId, int iconId, View.OnClickListener onClickListener) {
		this.textId = textId;
		this.iconId = iconId;
		this.onClickListener = onClickListener;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof MinorButtonProperties)) {
			return false;
		}

		final MinorButtonProperties that = (MinorButtonProperties) o;

		if (this.textId != that.textId) {
			return false;
		}
		if (this.iconId != that.iconId) {
			return false;
		}

		// Listeners compare with their own equals, so unless the listener type overrides it, only
		// the same instance matches.
		return onClickListener.equals(that.onClickListener);
	}

	@Override
	public final int hashCode() {
		// Hashes the same three fields that equals compares, so equal objects get equal hashes.
		int result = textId;
		result = 31 * result + iconId;
		result = 31 * result + onClickListener.hashCode();
		return result;
	}

	@Override
	public final String toString() {
		return "MinorButtonProperties(textId=" + this.textId + ", iconId="
                + this.iconId + ", onClickListener=" + this.onClickListener + ')';
	}
}
