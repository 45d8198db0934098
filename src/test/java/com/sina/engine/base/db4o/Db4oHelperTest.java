/*
 * Exercises Db4oHelper against a file database. Three notes are saved under id predicates, one is
 * replaced through a field-matching lambda, and after the file is closed and reopened the test
 * checks lookup, descending paging and deletion.
 */
package com.sina.engine.base.db4o;

import static org.junit.Assert.assertEquals;

import com.db4o.query.Predicate;
import com.sina.sinaraider.constant.DBConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Db4oHelperTest {
    public static class Note {
        String id;
        String text;

        Note(String id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    /**
     * Predicate matching a Note by exact id. It serves both as the uniqueness key for saveOrUpdate
     * and as the query filter.
     */
    static class ById extends Predicate<Note> {
        final String id;

        ById(String id) {
            this.id = id;
        }

        @Override
        public boolean match(Note candidate) {
            return id.equals(candidate.id);
        }
    }

    @Test
    public void findsUpdatesAndSurvivesReopening() {
        String path = DBConstant.QA_SINGLE_LIST_DB_NAME.getPath("g1");
        Db4oHelper db = new Db4oHelper(path).open();
        for (int i = 1; i <= 3; i++) {
            db.saveOrUpdate(new Note("n" + i, "v" + i), new ById("n" + i), Note.class.getName());
        }
        // The stored String must not appear in the Note queries below, whose page sizes assume
        // exactly three notes.
        db.save("not a note", new ById("x"), String.class.getName());
        db.saveOrUpdate(new Note("n2", "changed"), (field, stored, value) ->
                "id".equals(field) && stored instanceof Note && value.equals(((Note) stored).id), Note.class.getName());
        db.close();

        db = new Db4oHelper(path).open();
        List<Note> found = db.query(new ById("n2"));
        assertEquals(1, found.size());
        assertEquals("changed", found.get(0).text);
        // Sorted by id descending (n3, n2, n1), page 2 with a page size of 2 holds only n1.
        List<Note> page2 = db.queryPage(2, 2, new Predicate<Note>() {
            @Override
            public boolean match(Note candidate) {
                return true;
            }
        }, (a, b) -> b.id.compareTo(a.id));
        assertEquals(1, page2.size());
        assertEquals("n1", page2.get(0).id);
        db.delete(new ById("n1"), Note.class.getName());
        assertEquals(0, db.query(new ById("n1")).size());
        db.close();
    }
}
