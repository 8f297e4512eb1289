// Stand-in for LitePal's FluentQuery (LitePal is served by no registry).
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {

    String orderBy;

    /** Every row of the model's table, as models, in the query's order. */
    public <T> List<T> find(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePalDatabase.get().query(LitePalDatabase.table(modelClass), null, null, null, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                list.add(LitePalDatabase.read(cursor, modelClass));
            }
        }
        return list;
    }
}
