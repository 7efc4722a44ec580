// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by a registry): finds each model's generated <Model>_Table adapter and the database its @Table names.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public class FlowManager {
    private static final String DEFAULT_DATABASE = "dbflow";
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();
    private static final Map<String, DatabaseDefinition> databases = new HashMap<>();
    private static Context openedWith;

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> model) {
        Context context = getContext();
        if (context != openedWith) {
            // A new application (process) opens the files again.
            adapters.clear();
            databases.clear();
            openedWith = context;
        }
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(model);
        if (adapter == null) {
            try {
                Class<?> adapterClass = Class.forName(model.getName() + "_Table", true, model.getClassLoader());
                adapter = (ModelAdapter<T>) adapterClass.getConstructor(DatabaseDefinition.class).newInstance(getDatabaseFor(model));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No table adapter for " + model.getName(), e);
            }
            adapter.getDatabase().execSQL(adapter.getCreationQuery());
            adapters.put(model, adapter);
        }
        return adapter;
    }

    private static DatabaseDefinition getDatabaseFor(Class<?> model) {
        Table table = model.getAnnotation(Table.class);
        Database database = table != null ? table.database().getAnnotation(Database.class) : null;
        String name = database != null ? database.name() : DEFAULT_DATABASE;
        DatabaseDefinition definition = databases.get(name);
        if (definition == null) {
            definition = new DatabaseDefinition(openedWith, name, database != null ? database.version() : 1,
                    table != null ? table.database() : null);
            databases.put(name, definition);
        }
        return definition;
    }

    /** The app never calls FlowManager.init here, so the running application is asked for its context. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context for DBFlow", e);
        }
    }
}
