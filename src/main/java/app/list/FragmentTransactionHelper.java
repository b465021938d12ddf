/*
 * Pager adapter over a fixed fragment array, with one lazily begun fragment transaction that
 * detach calls accumulate into.
 */
package app.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

public final class FragmentTransactionHelper extends FragmentPagerAdapter {

	public final Fragment[] fragments;
	public final FragmentManager fragmentManager;
	public FragmentTransaction transaction;
	public Fragment currentFragment;

	public FragmentTransactionHelper(
			FragmentManager fragmentManager,
			Fragment[] fragments) {
		// With this behavior only the current page's fragment is resumed; other pages stay at most
		// started.
		super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
	}

	public final void a(Fragment fragment) {
		getCurTransaction().detach(fragment);
		// Detaching the current fragment clears currentFragment so it no longer refers to a
		// detached page.
		if (fragment == currentFragment) {
			currentFragment = null;
		}
	}

	public final FragmentTransaction getCurTransaction() {
		// The transaction begins on first use and is reused by every later call while the field
		// stays set.
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		return transaction; 
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		return fragments.length;
	}
}
