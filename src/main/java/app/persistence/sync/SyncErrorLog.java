/*
 * Keeps a per-account list of sync Error records in a cache keyed "Error", which is fetched
 * through PersistenceViewHelper.getOrCreatePersistable. addError builds an Error from an optional
 * business object and exception, replaces any equal entry, then sorts, stores and broadcasts the
 * list. getAllErrors merges the lists of all active accounts. Reads go through getErrors, which
 * binds each Error to the owning account, and writes go through sortAndStore so the stored list
 * stays sorted.
 */
package app.persistence.sync;

import com.sap.sports.mobile.android.persistence.BusinessObject;
import com.sap.sports.mobile.android.sync.Error;

import app.account.Account;
import app.account2.AccountManager2;
import app.cache.AbstractCache;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class SyncErrorLog extends AbstractCache {

	/**
	 * getAllErrors collects all errors from all active accounts.
	 *
	 * @return A list of all errors from all active accounts.
	 */
	static public LinkedList getAllErrors() {
		LinkedList errors = new LinkedList();
		for (Iterator i = AccountManager2.instance.getActiveAccounts().iterator(); i.hasNext(); ) {
			SyncErrorLog errorList = (SyncErrorLog) PersistenceViewHelper.getOrCreatePersistable((Account) i.next(), "Error");
			List<Error> accountErrors = errorList.getErrors();
			if (accountErrors != null && !accountErrors.isEmpty()) {
				// Accounts whose list is null or empty add nothing, so the result can be empty but
				// is never null.
				errors.addAll(accountErrors);
			}
		}
		return errors;
	}

	static public void addError(Account context, String errorType, String errorMessage, BusinessObject objType, Exception exception, int flags) {
		SyncErrorLog errorList = (SyncErrorLog) PersistenceViewHelper.getOrCreatePersistable(context, "Error");
		// The read, change and store below all hold this account's log lock, so two concurrent
		// addError calls cannot both start from the same old list.
		synchronized (errorList) {
			List<Error> errors = errorList.getErrors();
			if (errors == null) {
				errors = new LinkedList<>();
			}

			// When objType is null, all three naming fields fall back to "unknown".
			final String shortName        = (objType == null) ? "unknown" : objType.getObjectType();
			final String localizedName    = (objType == null) ? "unknown" : PersistenceViewHelper.getObjectTypeLabel(objType);
			final String objectIdentifier = (objType == null) ? "unknown" : PersistenceViewHelper.getObjectDisplayName(context, objType);
			final String localizedMessage = (exception == null) ? null : exception.getLocalizedMessage();
			final Error error             = new Error(context, errorType, errorMessage, shortName, localizedName, objectIdentifier, localizedMessage, flags);
			errors.remove(error); // An equal old error is replaced by the new one.
			errors.add(error);

			errorList.sortAndStore(errors);

			PersistenceViewHelper.broadcastChange("Error", context, 0, null);
		}
	}

	@Override
	public Object normalize(Object newCached) {
		return sortAndStore((List<Error>) newCached);
	}

	@Override
	public String getKey() {
		return "Error";
	}

	public SyncErrorLog(Account account) {
		super(account);
	}

	public List<Error> getErrors() {
		synchronized (this) {
			List<Error> errors = (List<Error>) super.read();
			if (errors != null) {
				for (Error error : errors) {
					error.init(account);
				}
			}
			return errors;
		}
	}

	public List<Error> sortAndStore(List<Error> errors) {
		if (errors != null) {
			// The sort uses Error's natural ordering; a null list skips sorting and goes straight
			// to the base normalize.
			Collections.sort(errors);
		}
		return (List<Error>) super.normalize(errors);
	}
}
