// Stand-in backend (test code): small helpers to build and read the Gson trees the server answers with.
package com.dalrerio.hitechzone.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Json {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** Builds an object from key/value pairs; null values are left out. */
    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        put(o, keyValues);
        return o;
    }

    public static JsonObject put(JsonObject o, Object... keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            JsonElement value = tree(keyValues[i + 1]);
            if (!value.isJsonNull()) {
                o.add(String.valueOf(keyValues[i]), value);
            }
        }
        return o;
    }

    /** The usual answer envelope: SUCCESS true, empty DESC, plus the given pairs. */
    public static JsonObject ok(Object... keyValues) {
        return put(obj("SUCCESS", true, "DESC", ""), keyValues);
    }

    public static JsonObject fail(String desc, Object... keyValues) {
        return put(obj("SUCCESS", false, "DESC", desc), keyValues);
    }

    public static JsonElement tree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof String) {
            return new JsonPrimitive((String) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Collection) {
            JsonArray array = new JsonArray();
            for (Object item : (Collection<?>) value) {
                array.add(tree(item));
            }
            return array;
        }
        if (value instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                o.add(String.valueOf(e.getKey()), tree(e.getValue()));
            }
            return o;
        }
        return GSON.toJsonTree(value);
    }

    public static JsonElement parse(String text) {
        return GSON.fromJson(text, JsonElement.class);
    }

    /** String value of a member, "" when absent or null. */
    public static String s(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static long l(JsonObject row, String key, long fallback) {
        return toLong(s(row, key), fallback);
    }

    public static int i(JsonObject row, String key, int fallback) {
        return (int) toLong(s(row, key), fallback);
    }

    public static long toLong(String text, long fallback) {
        if (text == null || text.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return fallback;
            }
        }
    }

    /** Compares a member with a request value, numerically when both are numbers. */
    public static boolean same(JsonObject row, String key, Object value) {
        String a = s(row, key);
        String b = value == null ? "" : String.valueOf(value);
        if (a.equals(b)) {
            return true;
        }
        long x = toLong(a, Long.MIN_VALUE);
        return x != Long.MIN_VALUE && x == toLong(b, Long.MAX_VALUE);
    }

    /** Row filter: member equals value. */
    public static Predicate<JsonObject> eq(String key, Object value) {
        return row -> same(row, key, value);
    }

    /** True when the array member holds the value (or the member is absent and absentMatches). */
    public static boolean contains(JsonObject row, String key, Object value, boolean absentMatches) {
        JsonElement e = row.get(key);
        if (e == null || !e.isJsonArray()) {
            return absentMatches;
        }
        for (JsonElement item : e.getAsJsonArray()) {
            if (item.isJsonPrimitive() && same(obj("v", item), "v", value)) {
                return true;
            }
        }
        return false;
    }

    public static List<Long> longs(JsonObject row, String key) {
        List<Long> out = new ArrayList<>();
        JsonElement e = row.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(item.getAsLong());
            }
        }
        return out;
    }

    /** Offset paging as the app sends it: start is a row offset, limit a row count (<= 0: all). */
    public static <T> List<T> page(List<T> rows, long start, long limit) {
        int from = (int) Math.max(0, Math.min(start, rows.size()));
        int to = limit <= 0 ? rows.size() : (int) Math.min(rows.size(), from + limit);
        if (from >= to) {
            return Collections.emptyList();
        }
        return new ArrayList<>(rows.subList(from, to));
    }

    public static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }
}
