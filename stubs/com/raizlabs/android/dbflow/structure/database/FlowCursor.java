// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by a registry): a cursor that reads columns by name with defaults.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {
    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    public String getStringOrDefault(String column) {
        int index = getColumnIndex(column);
        return index != -1 && !isNull(index) ? getString(index) : null;
    }

    public int getIntOrDefault(String column) {
        int index = getColumnIndex(column);
        return index != -1 && !isNull(index) ? getInt(index) : 0;
    }

    public long getLongOrDefault(String column) {
        int index = getColumnIndex(column);
        return index != -1 && !isNull(index) ? getLong(index) : 0L;
    }

    public boolean getBoolean(int index) {
        return getInt(index) == 1;
    }
}
