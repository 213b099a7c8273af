// Server stand-in (not part of the app): the in-memory store, seeded from seed/*.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named collections of JSON rows. A seed file is one object: {"collection": [row, ...], ...}; all
 * files in the seed folder are loaded in name order and rows of the same collection are appended.
 * Methods are synchronized; rows are live objects (change them inside a handler, which runs one at a time).
 */
public final class Store {
    private final Map<String, List<JsonObject>> collections = new HashMap<>();

    synchronized void seed(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return;
        }
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(dir, "*.json")) {
            stream.forEach(files::add);
        }
        files.sort(null);
        for (Path file : files) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                    JsonArray rows = entry.getValue().getAsJsonArray();
                    for (JsonElement row : rows) {
                        rows(entry.getKey()).add(row.getAsJsonObject());
                    }
                }
            }
        }
    }

    private List<JsonObject> rows(String collection) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    /** A copy of the collection's row list (the rows themselves are live). */
    public synchronized List<JsonObject> all(String collection) {
        return new ArrayList<>(rows(collection));
    }

    public synchronized JsonObject add(String collection, JsonObject row) {
        rows(collection).add(row);
        return row;
    }

    public synchronized boolean remove(String collection, JsonObject row) {
        return rows(collection).remove(row);
    }

    /** Rows whose field, read as text, equals value. */
    public synchronized List<JsonObject> where(String collection, String field, String value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : rows(collection)) {
            if (value != null && value.equals(text(row, field))) {
                result.add(row);
            }
        }
        return result;
    }

    /** The first row whose field equals value, or null. */
    public synchronized JsonObject find(String collection, String field, String value) {
        List<JsonObject> found = where(collection, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** One more than the largest numeric value of field in the collection (1 when empty). */
    public synchronized long nextId(String collection, String field) {
        long max = 0;
        for (JsonObject row : rows(collection)) {
            String value = text(row, field);
            if (value != null && value.matches("\\d+")) {
                max = Math.max(max, Long.parseLong(value));
            }
        }
        return max + 1;
    }

    /** A field as text (numbers and booleans included), null when absent or JSON null. */
    public static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
