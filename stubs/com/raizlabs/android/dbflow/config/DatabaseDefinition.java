// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by a registry): one SQLite database file, opened with the platform's SQLiteOpenHelper; on upgrade it runs the database class's @Migration classes.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.lang.reflect.ParameterizedType;

public class DatabaseDefinition {
    private final SQLiteOpenHelper helper;

    DatabaseDefinition(Context context, String name, int version, final Class<?> databaseClass) {
        helper = new SQLiteOpenHelper(context, name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (databaseClass != null) {
                    migrate(databaseClass, new DatabaseWrapper(db), oldVersion, newVersion);
                }
            }
        };
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void migrate(Class<?> databaseClass, DatabaseWrapper db, int oldVersion, int newVersion) {
        for (Class<?> nested : databaseClass.getDeclaredClasses()) {
            Migration migration = nested.getAnnotation(Migration.class);
            if (migration == null || migration.version() <= oldVersion || migration.version() > newVersion
                    || !AlterTableMigration.class.isAssignableFrom(nested)) {
                continue;
            }
            try {
                Class<?> table = (Class<?>) ((ParameterizedType) nested.getGenericSuperclass()).getActualTypeArguments()[0];
                AlterTableMigration step = (AlterTableMigration) nested.getConstructor(Class.class).newInstance(table);
                step.onPreMigrate();
                step.migrate(db);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot run migration " + nested.getName(), e);
            }
        }
    }

    public DatabaseWrapper getWritableDatabase() {
        return new DatabaseWrapper(helper.getWritableDatabase());
    }
}
