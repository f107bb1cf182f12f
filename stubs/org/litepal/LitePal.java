// Stand-in for LitePal (org.litepal, not served): a small ORM over Android's SQLite with only the calls the
// app makes. Tables come from the mapping classes in assets/litepal.xml: one column per simple field, the
// field "id" as primary key, and a "<holder>_id" column in the table of each class that another one holds a
// list of.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LitePal {

    private static SQLiteDatabase db;
    private static final Field BASE_ID;
    static {
        try {
            BASE_ID = LitePalSupport.class.getDeclaredField("baseObjId");
            BASE_ID.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }
    /** for each class, the foreign-key columns of the classes that hold lists of it */
    private static final Map<Class<?>, List<String>> foreignKeys = new HashMap<>();

    public static void initialize(Context context) {
        String xml;
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml can't be read", e);
        }
        Matcher name = Pattern.compile("<dbname value=\"([^\"]+)\"").matcher(xml);
        db = context.openOrCreateDatabase((name.find() ? name.group(1) : "litepal") + ".db", Context.MODE_PRIVATE, null);
        List<Class<?>> classes = new ArrayList<>();
        Matcher mapping = Pattern.compile("<mapping class=\"([^\"]+)\"").matcher(xml);
        try {
            while (mapping.find()) classes.add(Class.forName(mapping.group(1)));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        foreignKeys.clear();
        for (Class<?> c : classes) {
            for (Field f : fields(c)) {
                if (List.class.isAssignableFrom(f.getType())) {
                    Class<?> item = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                    if (!foreignKeys.containsKey(item)) foreignKeys.put(item, new ArrayList<String>());
                    foreignKeys.get(item).add(table(c) + "_id");
                }
            }
        }
        for (Class<?> c : classes) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(c) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(c)) {
                String type = sqlType(f.getType());
                if (type != null && !f.getName().equals("id")) sql.append(", ").append(f.getName()).append(' ').append(type);
            }
            if (foreignKeys.containsKey(c)) for (String fk : foreignKeys.get(c)) sql.append(", ").append(fk).append(" INTEGER");
            db.execSQL(sql.append(')').toString());
        }
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db.delete(table(modelClass), conditions.length > 0 ? conditions[0] : null, args);
    }

    public static int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(db, table(modelClass));
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return find(modelClass, id, false);
    }

    public static <T> T find(Class<T> modelClass, long id, boolean isEager) {
        List<T> list = query(modelClass, new String[]{"id = ?", String.valueOf(id)}, isEager);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        List<T> all = query(modelClass, new String[0], false);
        if (ids.length == 0) return all;
        List<T> some = new ArrayList<>();
        for (T t : all) {
            for (long id : ids) if (((LitePalSupport) t).getBaseObjId() == id) some.add(t);
        }
        return some;
    }

    public static <T extends LitePalSupport> void saveAll(Collection<T> collection) {
        for (T t : collection) t.save();
    }

    // ---- used by LitePalSupport and FluentQuery ----

    static <T> List<T> query(Class<T> modelClass, String[] conditions, boolean isEager) {
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.query(table(modelClass), null, conditions.length > 0 ? conditions[0] : null, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                T t = modelClass.newInstance();
                BASE_ID.set(t, cursor.getLong(cursor.getColumnIndex("id")));
                for (Field f : fields(modelClass)) {
                    int column = cursor.getColumnIndex(f.getName());
                    if (column >= 0 && !cursor.isNull(column)) f.set(t, read(cursor, column, f.getType()));
                    if (isEager && List.class.isAssignableFrom(f.getType())) {
                        Class<?> item = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                        f.set(t, query(item, new String[]{table(modelClass) + "_id = ?", String.valueOf(((LitePalSupport) t).getBaseObjId())}, false));
                    }
                }
                result.add(t);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    /** Inserts or (with a non-zero id) updates the row of the object; lists it holds are saved and linked. */
    public static long save(LitePalSupport model, long id, boolean skipDefaults) {
        try {
            ContentValues values = new ContentValues();
            List<Field> lists = new ArrayList<>();
            for (Field f : fields(model.getClass())) {
                Object v = f.get(model);
                if (List.class.isAssignableFrom(f.getType())) lists.add(f);
                if (sqlType(f.getType()) == null || f.getName().equals("id")) continue;
                if (skipDefaults && (v == null || v.equals(0) || v.equals(0L) || v.equals(0.0) || v.equals(0f) || v.equals(false))) continue;
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else values.put(f.getName(), v.toString());
            }
            if (id > 0) {
                if (values.size() > 0) db.update(table(model.getClass()), values, "id = ?", new String[]{String.valueOf(id)});
            } else {
                id = db.insert(table(model.getClass()), null, values);
            }
            for (Field f : lists) {
                List<?> items = (List<?>) f.get(model);
                if (items == null) continue;
                for (Object item : items) {
                    LitePalSupport child = (LitePalSupport) item;
                    child.save();
                    ContentValues fk = new ContentValues();
                    fk.put(table(model.getClass()) + "_id", id);
                    db.update(table(child.getClass()), fk, "id = ?", new String[]{String.valueOf(child.getBaseObjId())});
                }
            }
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static String table(Class<?> c) {
        return c.getSimpleName().toLowerCase();
    }

    /** the instance fields of the class and its superclasses below LitePalSupport */
    static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic()) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return null;
    }

    private static Object read(Cursor cursor, int column, Class<?> t) {
        if (t == String.class) return cursor.getString(column);
        if (t == int.class || t == Integer.class) return cursor.getInt(column);
        if (t == long.class || t == Long.class) return cursor.getLong(column);
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(column) != 0;
        if (t == double.class || t == Double.class) return cursor.getDouble(column);
        if (t == float.class || t == Float.class) return cursor.getFloat(column);
        return null;
    }
}
