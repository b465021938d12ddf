package app.team;

import app.account.Account;
import app.account2.CachedAccount;
import app.cache.AbstractCache;
import app.persistence.sync.PersistenceViewHelper;

import com.sap.sports.scoutone.team.DetailedTeam;

import java.util.LinkedList;
import java.util.List;

/**
 * The teams the user has opened, one entry per teamId.
 */
public final class TeamRepository extends AbstractCache {
    public static TeamRepository forAccount(CachedAccount account) {
        return (TeamRepository) PersistenceViewHelper.getOrCreatePersistable(account, "DetailedTeam");
    }

    /** The stored team list of the account, the one a removal edits. */
    public static TeamRepository getFilter(CachedAccount account) {
        return forAccount(account);
    }

    public static TeamRepository getInstance(CachedAccount account) {
        return forAccount(account);
    }

    public TeamRepository(Account account) {
        super(account);
    }

    @Override
    public final String getKey() {
        return "DetailedTeam";
    }

    /** The stored team with this id, or null. */
    public final DetailedTeam findTeam(String teamId) {
        List teams = (List) read();
        if (teams != null && teamId != null) {
            for (Object team : teams) {
                if (teamId.equals(((DetailedTeam) team).teamId)) {
                    return (DetailedTeam) team;
                }
            }
        }
        return null;
    }

    public final DetailedTeam getTeam(String teamId) {
        return findTeam(teamId);
    }

    /** Stores the team, replacing a stored team with the same id, and tells listeners. */
    public final void storeTeam(DetailedTeam team) {
        synchronized (this) {
            List stored = (List) read();
            LinkedList teams = stored == null ? new LinkedList() : new LinkedList(stored);
            DetailedTeam old = findTeam(team.teamId);
            if (old != null) {
                teams.remove(old);
            }
            teams.add(team);
            write(teams);
        }
        PersistenceViewHelper.broadcastChange(getKey(), account, 0, team.teamId);
    }

    public final void save(DetailedTeam team) {
        storeTeam(team);
    }
}
