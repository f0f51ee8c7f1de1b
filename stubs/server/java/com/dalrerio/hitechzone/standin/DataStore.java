// Stand-in backend (test code): the school's data held in memory as tables of JSON rows, seeded from a resource.
package com.dalrerio.hitechzone.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Table name to rows. Keys starting with "_" are the server's own bookkeeping and never leave the
 * server; values starting with "@/" are addresses on this server (expanded when answering).
 * Handlers run while holding this object's lock; tests that change rows should synchronize on it too.
 */
public final class DataStore {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private long nextId = 900001;

    public static DataStore fromResource(String resource) {
        ClassLoader loader = DataStore.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalArgumentException("seed resource not found: " + resource);
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject seed = Json.GSON.fromJson(reader, JsonObject.class);
                DataStore store = new DataStore();
                for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                    List<JsonObject> rows = store.table(table.getKey());
                    for (JsonElement row : table.getValue().getAsJsonArray()) {
                        rows.add(row.getAsJsonObject());
                    }
                }
                return store;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The live rows of a table (created empty when absent). */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    public synchronized Set<String> tableNames() {
        return tables.keySet();
    }

    public synchronized List<JsonObject> select(String table, Predicate<JsonObject> where) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (where == null || where.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** Rows matching the filter, ordered by a member (text or number), newest/highest first when desc. */
    public synchronized List<JsonObject> select(String table, Predicate<JsonObject> where, String orderBy, boolean desc) {
        List<JsonObject> out = select(table, where);
        Comparator<JsonObject> order = (a, b) -> {
            long x = Json.l(a, orderBy, Long.MIN_VALUE);
            long y = Json.l(b, orderBy, Long.MIN_VALUE);
            if (x != Long.MIN_VALUE && y != Long.MIN_VALUE) {
                return Long.compare(x, y);
            }
            return Json.s(a, orderBy).compareTo(Json.s(b, orderBy));
        };
        out.sort(desc ? order.reversed() : order);
        return out;
    }

    public synchronized JsonObject first(String table, Predicate<JsonObject> where) {
        for (JsonObject row : table(table)) {
            if (where.test(row)) {
                return row;
            }
        }
        return null;
    }

    public synchronized JsonObject byId(String table, String idKey, Object id) {
        return first(table, Json.eq(idKey, id));
    }

    /** Appends a row, giving it a fresh id under idKey when it has none. */
    public synchronized JsonObject insert(String table, String idKey, JsonObject row) {
        if (idKey != null && !row.has(idKey)) {
            row.addProperty(idKey, newId());
        }
        table(table).add(row);
        return row;
    }

    public synchronized int delete(String table, Predicate<JsonObject> where) {
        int count = 0;
        for (Iterator<JsonObject> it = table(table).iterator(); it.hasNext(); ) {
            if (where.test(it.next())) {
                it.remove();
                count++;
            }
        }
        return count;
    }

    /** Time stamp for new rows, "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    public synchronized long newId() {
        return nextId++;
    }

    /** Keeps an uploaded file; returns the key it is served under (upload/KEY). */
    public synchronized String putFile(String fileName, String contentType, byte[] bytes) {
        String safe = fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = newId() + "_" + safe;
        files.put(key, new StoredFile(key, contentType, bytes));
        return key;
    }

    public synchronized StoredFile file(String key) {
        return files.get(key);
    }

    public static final class StoredFile {
        public final String key;
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String key, String contentType, byte[] bytes) {
            this.key = key;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
