/* Stand-in for LitePal 3.x (not served by any registry here): the table mapping behind the small
   ORM over android.database.sqlite. One table per entity class, one column per field. */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Opens the database and maps entity classes to tables. Used by LitePal, FluentQuery and LitePalSupport. */
public final class Tables {

    static final String DB_NAME = "litepal.db";
    static final String ID = "id";

    private static SQLiteOpenHelper helper;
    private static final Set<String> ready = new HashSet<String>();
    private static final Map<Class<?>, List<Field>> fieldCache = new HashMap<Class<?>, List<Field>>();

    private Tables() {
    }

    /** (Re)opens the database file of this context; the previous one, if any, is closed. */
    public static synchronized void open(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (helper != null) {
            try {
                helper.close();
            } catch (RuntimeException ignored) {
            }
        }
        // The database name and version are fixed here as "litepal.db" and 1, unlike LitePal,
        // which reads them from litepal.xml in the app's assets.
        helper = new SQLiteOpenHelper(app, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are created lazily, on first use of each class
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        ready.clear();
    }

    public static synchronized SQLiteDatabase db() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return helper.getWritableDatabase();
    }

    /** Table name of the class, creating the table or adding missing columns on first use. */
    public static synchronized String table(Class<?> type) {
        String name = type.getSimpleName().toLowerCase(Locale.ROOT);
        if (ready.contains(name)) {
            return name;
        }
        SQLiteDatabase db = db();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(name) + " (" + quote(ID)
                + " INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> existing = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + quote(name) + ")", null);
        try {
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) {
                existing.add(c.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        } finally {
            c.close();
        }
        // This stub only adds missing columns. A column whose field was removed or retyped stays
        // as it is, unlike LitePal, which drops removed columns when the database version rises.
        for (Field f : columns(type)) {
            if (!existing.contains(f.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + quote(name) + " ADD COLUMN " + quote(f.getName()) + " " + sqlType(f.getType()));
            }
        }
        ready.add(name);
        return name;
    }

    /** The persisted fields of the class and its superclasses up to LitePalSupport, without the id field. */
    static synchronized List<Field> columns(Class<?> type) {
        List<Field> cached = fieldCache.get(type);
        if (cached != null) {
            return cached;
        }
        List<Field> out = new ArrayList<Field>();
        Set<String> seen = new HashSet<String>();
        seen.add(ID);
        for (Class<?> k = type; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || sqlType(f.getType()) == null) {
                    continue;
                }
                if (seen.add(f.getName().toLowerCase(Locale.ROOT))) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        fieldCache.put(type, out);
        return out;
    }

    /** The field named id of a supported integer type, or null. */
    static Field idField(Class<?> type) {
        for (Class<?> k = type; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && f.getName().equalsIgnoreCase(ID)) {
                    Class<?> t = f.getType();
                    if (t == long.class || t == Long.class || t == int.class || t == Integer.class) {
                        f.setAccessible(true);
                        return f;
                    }
                    return null;
                }
            }
        }
        return null;
    }

    static void setId(Object obj, long id) {
        Field f = idField(obj.getClass());
        if (f == null) {
            return;
        }
        try {
            Class<?> t = f.getType();
            if (t == long.class || t == Long.class) {
                f.set(obj, Long.valueOf(id));
            } else {
                f.set(obj, Integer.valueOf((int) id));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fields of type byte, short, char or byte[] get null here, so columns() skips them and they
     * are never stored or read back, unlike LitePal, which persists them.
     */
    static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    static ContentValues values(Object obj) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : columns(obj.getClass())) {
                Object v = f.get(obj);
                String col = quote(f.getName());
                if (v == null) {
                    cv.putNull(col);
                } else if (v instanceof String) {
                    cv.put(col, (String) v);
                } else if (v instanceof Integer) {
                    cv.put(col, (Integer) v);
                } else if (v instanceof Long) {
                    cv.put(col, (Long) v);
                } else if (v instanceof Boolean) {
                    cv.put(col, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Float) {
                    cv.put(col, (Float) v);
                } else if (v instanceof Double) {
                    cv.put(col, (Double) v);
                } else if (v instanceof Date) {
                    cv.put(col, ((Date) v).getTime());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    /**
     * Builds one object per row. Only the columns named in {@code selected} are filled (all when it
     * is null or empty); the row id always goes to baseObjId and to the id field.
     */
    public static <T> List<T> read(Class<T> type, Cursor c, String[] selected) {
        Set<String> wanted = null;
        if (selected != null && selected.length > 0) {
            wanted = new HashSet<String>();
            for (String s : selected) {
                wanted.add(s.trim().toLowerCase(Locale.ROOT));
            }
        }
        Map<String, Integer> index = new HashMap<String, Integer>();
        String[] names = c.getColumnNames();
        for (int i = 0; i < names.length; i++) {
            index.put(names[i].toLowerCase(Locale.ROOT), i);
        }
        List<T> out = new ArrayList<T>();
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T obj = ctor.newInstance();
                long id = c.getLong(index.get(ID));
                if (obj instanceof LitePalSupport) {
                    ((LitePalSupport) obj).baseObjId = id;
                }
                setId(obj, id);
                for (Field f : columns(type)) {
                    String key = f.getName().toLowerCase(Locale.ROOT);
                    Integer i = index.get(key);
                    if (i == null || (wanted != null && !wanted.contains(key))) {
                        continue;
                    }
                    readField(obj, f, c, i);
                }
                out.add(obj);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + type.getName(), e);
        }
        return out;
    }

    private static void readField(Object obj, Field f, Cursor c, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) {
                f.set(obj, null);
            }
            return;
        }
        if (t == String.class) {
            f.set(obj, c.getString(i));
        } else if (t == int.class || t == Integer.class) {
            f.set(obj, Integer.valueOf(c.getInt(i)));
        } else if (t == long.class || t == Long.class) {
            f.set(obj, Long.valueOf(c.getLong(i)));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(obj, Boolean.valueOf(c.getInt(i) != 0));
        } else if (t == float.class || t == Float.class) {
            f.set(obj, Float.valueOf(c.getFloat(i)));
        } else if (t == double.class || t == Double.class) {
            f.set(obj, Double.valueOf(c.getDouble(i)));
        } else if (t == Date.class) {
            f.set(obj, new Date(c.getLong(i)));
        }
    }

    static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** Splits "condition, args..." into the WHERE clause (null when absent). */
    public static String clause(String[] conditionAndArgs) {
        return conditionAndArgs == null || conditionAndArgs.length == 0 ? null : conditionAndArgs[0];
    }

    public static String[] args(String[] conditionAndArgs) {
        if (conditionAndArgs == null || conditionAndArgs.length < 2) {
            return null;
        }
        String[] a = new String[conditionAndArgs.length - 1];
        System.arraycopy(conditionAndArgs, 1, a, 0, a.length);
        return a;
    }
}
