// Stand-in for the Realm database (io.realm:realm-android-library), which needs Android native
// libraries and a Gradle bytecode transformer and so cannot run on the JVM. It keeps the stored
// objects themselves in memory, in insertion order per class, and writes them as JSON to
// files/realm.json under the app's files directory on each commit; init(Context) reads them back.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Gson GSON = new Gson();
    private static Realm defaultInstance;
    private final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
    private final File file;

    private Realm(File file) {
        this.file = file;
    }

    public static synchronized void init(Context context) {
        defaultInstance = new Realm(new File(context.getFilesDir(), "realm.json"));
        defaultInstance.load();
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
        }
        return defaultInstance;
    }

    /**
     * Empty, unlike Realm, which starts a write transaction and throws on writes made outside one;
     * here writes land in memory at once.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
        JsonObject json = new JsonObject();
        for (Map.Entry<Class<?>, List<RealmModel>> table : tables.entrySet()) {
            json.add(table.getKey().getName(), GSON.toJsonTree(table.getValue()));
        }
        try {
            Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) insertOrUpdate(object);
    }

    /**
     * Realm stores a copy and replaces a row with the same primary key; this stub keeps the
     * instance itself and skips it only if that instance is already stored.
     */
    public void insertOrUpdate(RealmModel object) {
        List<RealmModel> table = table(object.getClass());
        for (RealmModel stored : table) {
            if (stored == object) return;
        }
        table.add(object);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        table(clazz).clear();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(table(clazz));
    }

    private List<RealmModel> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private void load() {
        if (!file.exists()) return;
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> table : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                Class<?> clazz = Class.forName(table.getKey());
                for (JsonElement object : (JsonArray) table.getValue()) {
                    table(clazz).add((RealmModel) GSON.fromJson(object, clazz));
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
