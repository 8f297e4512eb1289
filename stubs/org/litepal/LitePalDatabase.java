// Part of the LitePal stand-in (LitePal is served by no registry): the SQLite database behind the
// models. Each model class gets a table named after it, with an "id" key and one column per
// String, long, int or boolean field.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class LitePalDatabase {

    /**
     * The database name is fixed here, whereas LitePal takes the database name, version and mapped
     * classes from assets/litepal.xml.
     */
    private static final String NAME = "litepal.db";
    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    private static final Set<String> sTables = new HashSet<>();

    private LitePalDatabase() {
    }

    static synchronized SQLiteDatabase get() {
        Context context = LitePalApplication.getContext();
        if (sDatabase == null || context != sContext || !sDatabase.isOpen()) {
            if (sDatabase != null && sDatabase.isOpen()) {
                sDatabase.close();
            }
            sContext = context;
            sDatabase = context.openOrCreateDatabase(NAME, Context.MODE_PRIVATE, null);
            sTables.clear();
        }
        return sDatabase;
    }

    static synchronized String table(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase();
        if (sTables.add(table)) {
            // Tables are only ever created, with IF NOT EXISTS, so a field added to a model later
            // gets no column; LitePal instead alters its tables when the version in litepal.xml
            // rises.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(modelClass)) {
                Class<?> type = field.getType();
                // Every field other than a String becomes an INTEGER column here, while LitePal
                // maps float and double fields to REAL.
                sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT" : " INTEGER");
            }
            get().execSQL(sql.append(")").toString());
        }
        return table;
    }

    static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    static <T> T read(Cursor cursor, Class<T> modelClass) {
        try {
            T model = modelClass.getDeclaredConstructor().newInstance();
            ((LitePalSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            for (Field field : fields(modelClass)) {
                int column = cursor.getColumnIndexOrThrow(field.getName());
                Class<?> type = field.getType();
                if (cursor.isNull(column)) {
                    continue;
                } else if (type == String.class) {
                    field.set(model, cursor.getString(column));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(column));
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(column));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(column) != 0);
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
