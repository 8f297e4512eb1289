// Stand-in for LitePal's LitePalSupport (LitePal is served by no registry): a model whose fields
// are the columns of a table named after its class, stored with Android's SQLite.
package org.litepal;

import android.content.ContentValues;

public class LitePalSupport {

    long baseObjId;

    /** Inserts the row, or updates it when it was saved before. */
    public boolean save() {
        ContentValues values = LitePalDatabase.values(this);
        String table = LitePalDatabase.table(getClass());
        if (baseObjId > 0) {
            return LitePalDatabase.get().update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = LitePalDatabase.get().insert(table, null, values);
        return baseObjId > 0;
    }

    /** Deletes the saved row; returns the number of rows deleted. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePalDatabase.get().delete(LitePalDatabase.table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
