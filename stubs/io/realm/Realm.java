/*
 * Keeps each model class's objects in an in-memory list, filled by the constructor from the
 * configuration's JSON file and rewritten whole by commitTransaction through a temporary file and
 * a rename. Objects join a list through createObject or loading, which set their realm link, and
 * leave through deleteFromRealm. Realm.init must run before any RealmConfiguration is built.
 */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm (io.realm:realm-android-library), whose core is native code built for Android
 * ABIs only: the members the app calls. Objects are kept in memory; every commitTransaction writes
 * them with Gson to the configuration's file in the app's files dir, and getInstance reads that file
 * back, so the records survive a restart.
 */
public class Realm {
    private static Context applicationContext;

    private final RealmConfiguration configuration;
    private final Gson gson = new Gson();
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return applicationContext;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        // Each call builds a new Realm with its own lists, unlike Realm, which shares one instance
        // per thread and configuration.
        return new Realm(configuration);
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        if (!configuration.file.exists()) {
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(configuration.file), "UTF-8")) {
            JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
            if (root.get("schemaVersion").getAsLong() != configuration.schemaVersion) {
                if (!configuration.deleteRealmIfMigrationNeeded) {
                    throw new IllegalStateException("Migration is required: " + configuration.file);
                }
                // The file is not deleted here, unlike Realm; this Realm starts empty and the next
                // commitTransaction overwrites the file.
                return;
            }
            for (Map.Entry<String, JsonElement> table : root.getAsJsonObject("tables").entrySet()) {
                Class<?> clazz = Class.forName(table.getKey());
                for (JsonElement element : table.getValue().getAsJsonArray()) {
                    add((RealmObject) gson.fromJson(element, clazz));
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + configuration.file, e);
        }
    }

    /**
     * Does nothing, unlike Realm, which opens a write transaction; changes apply in memory at
     * once.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
        JsonObject tablesJson = new JsonObject();
        for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
            JsonArray objects = new JsonArray();
            for (RealmObject object : table.getValue()) {
                objects.add(gson.toJsonTree(object));
            }
            tablesJson.add(table.getKey().getName(), objects);
        }
        JsonObject root = new JsonObject();
        root.addProperty("schemaVersion", configuration.schemaVersion);
        root.add("tables", tablesJson);

        File temp = new File(configuration.file.getPath() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), "UTF-8")) {
            gson.toJson(root, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + temp, e);
        }
        if (!temp.renameTo(configuration.file)) {
            throw new IllegalStateException("Cannot write " + configuration.file);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, (List<E>) table(clazz));
    }

    /** Creates and keeps a new object whose @PrimaryKey field holds primaryKeyValue. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        Field primaryKey = null;
        for (Class<?> c = clazz; c != null && primaryKey == null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    primaryKey = field;
                }
            }
        }
        if (primaryKey == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey field");
        }
        primaryKey.setAccessible(true);
        for (RealmObject object : table(clazz)) {
            Object key = readField(primaryKey, object);
            if (key == null ? primaryKeyValue == null : key.equals(primaryKeyValue)) {
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
            }
        }
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            primaryKey.set(object, primaryKeyValue);
            add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    void remove(RealmObject object) {
        table(object.getClass()).remove(object);
    }

    private void add(RealmObject object) {
        object.realm = this;
        table(object.getClass()).add(object);
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    static Field findField(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            }
        }
        throw new IllegalArgumentException("Invalid field name: " + fieldName);
    }

    static Object readField(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
