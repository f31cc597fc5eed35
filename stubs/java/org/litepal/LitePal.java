/* Stand-in for LitePal 3.x (not served by any registry here): a small ORM over
   android.database.sqlite, on the database file "litepal.db". Only the members this app calls. */
package org.litepal;

import android.content.Context;
import android.database.Cursor;

import org.litepal.crud.Tables;

import java.util.List;

public class LitePal {

    private LitePal() {
    }

    /** Opens (or reopens) the database of this context. */
    public static void initialize(Context context) {
        Tables.open(context);
    }

    /** Starts a query that fills only these columns (all when none are given). */
    public static FluentQuery select(String... columns) {
        FluentQuery q = new FluentQuery();
        q.columns = columns;
        return q;
    }

    /** Starts a query with a condition and its arguments, e.g. where("productId = ?", "12"). */
    public static FluentQuery where(String... conditionAndArgs) {
        return new FluentQuery().where(conditionAndArgs);
    }

    /** Deletes the rows matching the condition, or all rows when none is given. */
    public static int deleteAll(Class<?> modelClass, String... conditionAndArgs) {
        String table = Tables.table(modelClass);
        String where = Tables.clause(conditionAndArgs);
        // "1" makes SQLite report the count when every row is deleted
        return Tables.db().delete("\"" + table + "\"", where == null ? "1" : where, Tables.args(conditionAndArgs));
    }

    /** The object stored under this row id, or null. */
    public static <T> T find(Class<T> modelClass, long id) {
        String table = Tables.table(modelClass);
        Cursor c = Tables.db().query("\"" + table + "\"", null, "\"id\"=?", new String[]{String.valueOf(id)},
                null, null, null);
        try {
            List<T> list = Tables.read(modelClass, c, null);
            return list.isEmpty() ? null : list.get(0);
        } finally {
            c.close();
        }
    }
}
