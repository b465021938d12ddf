/*
 * Gives typed access to the account's persisted configuration, which is stored under the key
 * "Configuration", and reads rating systems and permission codes out of it. obtain fetches or
 * creates the persisted view for an account through PersistenceViewHelper and casts it to this
 * class, so whatever is registered under that key must be this type. Each rating-system getter
 * reads getValue(), casts it to Configuration and returns null while no value is loaded.
 */
package app.util.comparator;

import com.sap.sports.scoutone.configuration.Configuration;
import com.sap.sports.scoutone.configuration.RatingSystem;

import app.account.Account;
import app.account2.CachedAccount;
import app.persistence.sync.PersistenceViewHelper;

import app.persistence.BaseListFilter;

public final class ConfigurationAccessor extends BaseListFilter {
	
	public static ConfigurationAccessor obtain(CachedAccount account) {
		return (ConfigurationAccessor) PersistenceViewHelper.getOrCreatePersistable(account, "Configuration");
	}

	/**
	 * All custom permission codes of the configuration, of every privilege name; null without a
	 * configuration.
	 */
	public static java.util.ArrayList<com.sap.sports.scoutone.configuration.CustomPermissionCode> getCustomPermissionCodes(Configuration configuration) {
		if (configuration == null) {
			return null;
		}
		java.util.ArrayList<com.sap.sports.scoutone.configuration.CustomPermissionCode> codes = new java.util.ArrayList<>();
		// Flattens the per-privilege lists in the map's value order and skips null lists, so a
		// configuration with an empty map gives an empty list, not null.
		for (java.util.List<com.sap.sports.scoutone.configuration.CustomPermissionCode> list : configuration.customPermissionCodes.values()) {
			if (list != null) {
				codes.addAll(list);
			}
		}
		return codes;
	}

	public ConfigurationAccessor(Account account) {
		super(account);
	}

	@Override
	public final String getKey() {
		// This is the same string obtain passes to getOrCreatePersistable.
		return "Configuration";
	}

	public final RatingSystem getGlobalRatingSystem() {
		Configuration configuration = (Configuration) getValue();
		if(configuration == null) {
			return null;
		} else {
			return configuration.globalRatingSystem;
		}
	}

	public final RatingSystem getPotentialRatingSystem() {
		Configuration configuration = (Configuration) getValue();
		if(configuration == null) {
			return null;
		} else {
			return configuration.potentialRatingSystem;
		}
	}

	public final RatingSystem getMatchReportCategoryRatingSystem() {
		Configuration configuration = (Configuration) getValue();
		if(configuration == null) {
			return null;
		} else {
			return configuration.matchReportCategoryRatingSystem;
		}
	}
}
