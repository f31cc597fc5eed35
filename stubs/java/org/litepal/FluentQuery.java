/* Stand-in for LitePal 3.x (not served by any registry here): a small ORM over
   android.database.sqlite. The chained query. Only the members this app calls. */
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.Tables;

import java.util.List;

public class FluentQuery {

    String[] columns;
    String[] conditionAndArgs;
    String orderBy;
    String limit;

    FluentQuery() {
    }

    public FluentQuery where(String... conditionAndArgs) {
        this.conditionAndArgs = conditionAndArgs;
        return this;
    }

    /** An SQL ordering such as "createTime desc". */
    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return run(modelClass, limit);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = run(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> run(Class<T> modelClass, String limitValue) {
        String table = Tables.table(modelClass);
        Cursor c = Tables.db().query("\"" + table + "\"", null, Tables.clause(conditionAndArgs),
                Tables.args(conditionAndArgs), null, null, orderBy, limitValue);
        try {
            return Tables.read(modelClass, c, columns);
        } finally {
            c.close();
        }
    }
}
