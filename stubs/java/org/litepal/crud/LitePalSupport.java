/* Stand-in for LitePal 3.x (not served by any registry here): a small ORM over
   android.database.sqlite. Base class of the entities. Only the members this app calls. */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LitePalSupport {

    /** Row id of this object in its table; 0 = never saved or loaded. */
    transient long baseObjId;

    /** Inserts this object when it was never saved or loaded, else updates its row. */
    public boolean save() {
        String table = Tables.table(getClass());
        SQLiteDatabase db = Tables.db();
        ContentValues cv = Tables.values(this);
        if (baseObjId != 0) {
            int n = db.update(Tables.quote(table), cv, Tables.quote(Tables.ID) + "=?",
                    new String[]{String.valueOf(baseObjId)});
            if (n > 0) {
                return true;
            }
            // the row is gone: store the object again as a new row
        }
        long id = db.insert(Tables.quote(table), null, cv);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        Tables.setId(this, id);
        return true;
    }

    /**
     * Updates every row matching the condition with this object's fields and takes the first one
     * as this object's row; when none match (or no condition is given) it behaves like save().
     */
    public boolean saveOrUpdate(String... conditionAndArgs) {
        String where = Tables.clause(conditionAndArgs);
        if (where == null) {
            return save();
        }
        String table = Tables.table(getClass());
        SQLiteDatabase db = Tables.db();
        String[] args = Tables.args(conditionAndArgs);
        long first = 0;
        Cursor c = db.query(Tables.quote(table), new String[]{Tables.quote(Tables.ID)}, where, args,
                null, null, Tables.quote(Tables.ID) + " asc");
        try {
            if (c.moveToFirst()) {
                first = c.getLong(0);
            }
        } finally {
            c.close();
        }
        if (first == 0) {
            return save();
        }
        db.update(Tables.quote(table), Tables.values(this), where, args);
        baseObjId = first;
        Tables.setId(this, first);
        return true;
    }

    /** Updates the row with the given id with this object's fields; returns the rows changed. */
    public int update(long id) {
        return Tables.db().update(Tables.quote(Tables.table(getClass())), Tables.values(this),
                Tables.quote(Tables.ID) + "=?", new String[]{String.valueOf(id)});
    }

    /** Deletes this object's row if it was saved or loaded; returns the number of rows deleted. */
    public int delete() {
        if (baseObjId == 0) {
            return 0;
        }
        String table = Tables.table(getClass());
        int n = Tables.db().delete(Tables.quote(table), Tables.quote(Tables.ID) + "=?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return n;
    }
}
