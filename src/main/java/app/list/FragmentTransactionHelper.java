package app.list;

import androidx.fragment.app.C_2;
import androidx.fragment.app.W_2;
import androidx.fragment.app.h0_2;

public final class FragmentTransactionHelper extends a1.a_2 {

	public final C_2[] fragments;
	public final W_2 fragmentManager;
	public androidx.fragment.app.a_2 transaction;
	public C_2 currentFragment;

	public FragmentTransactionHelper(
			W_2 fragmentManager,
			C_2[] fragments) {
		super();
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
	}

	@Override
	public final void a(C_2 fragment) {
		getCurTransaction().d(fragment);
		if (fragment == currentFragment) {
			currentFragment = null;
		}
	}

	/**
	 * Created lazily and reused for later calls; nothing here resets it.
	 */
	public final h0_2 getCurTransaction() {
		if (transaction == null) {
			transaction = new androidx.fragment.app.a_2(fragmentManager);
		}
		return transaction; 
	}
}
