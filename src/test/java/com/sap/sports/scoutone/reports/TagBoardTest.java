/*
 * Logs on, lets the app settle, then reads the tag boards and the scouts from the account's
 * persistence by type name and checks a few of their fields.
 */
package com.sap.sports.scoutone.reports;

import static org.junit.Assert.assertEquals;

import app.account2.CachedAccount;
import app.persistence.sync.PersistenceViewHelper;

import com.sap.sports.scoutone.person.Scout;
import com.sap.sports.scoutone.tagging.TagBoard;

import org.junit.Test;

import java.util.List;

/** T4: the tag boards and the scout list, which the configuration sync loads after the logon. */
public class TagBoardTest extends ReportsBase {
    @Test
    public void logonLoadsTheTagBoardsAndTheScouts() throws Exception {
        home = logOn();
        settle();
        CachedAccount account = home.account;
        // Both lists are looked up by the type names "TagBoard" and "Scout", and the code indexes
        // into them, so the assertions depend on the stored order.
        List<?> boards = (List<?>) PersistenceViewHelper.getOrCreatePersistable(account, "TagBoard").getValue();
        TagBoard board = (TagBoard) boards.get(0);
        assertEquals("Skills", board.name);
        // This reads the first category, then its second group, then that group's first tag, so
        // moving the seeded tags fails this check even if Leader is still present.
        assertEquals("Leader", board.categories.get(0).groups.get(1).tags.get(0).getTag());
        List<?> scouts = (List<?>) PersistenceViewHelper.getOrCreatePersistable(account, "Scout").getValue();
        assertEquals(2, scouts.size());
        assertEquals("Kim", ((Scout) scouts.get(0)).firstName);
    }
}
