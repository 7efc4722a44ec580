/*
 * Declares the DBFlow database, its name and schema version, and the migration that is applied
 * when an installed database is upgraded to version 3.
 */
package com.quasavex.assistantphone.db;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {

    public static final String NAME = "AppDatabase";
    public static final int VERSION = 3;

    /**
     * Alters the existing PostContentModel table instead of recreating it, so stored rows are
     * kept.
     */
    @Migration(version = 3, database = AppDatabase.class)
    public static class Migration3PostContentModel extends AlterTableMigration<PostContentModel> {

        public Migration3PostContentModel(Class<PostContentModel> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // Each addColumn queues an ALTER TABLE ADD COLUMN; existing rows hold NULL in the new
            // columns.
            addColumn(SQLiteType.INTEGER, "isEdit");
            addColumn(SQLiteType.INTEGER, "tid");
        }
    }
}
