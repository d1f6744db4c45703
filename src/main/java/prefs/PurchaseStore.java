/*
 * Holds the catalog as an in-memory map filled lazily from a UTF-8 JSON array file. Every method
 * that touches the map is synchronized on the single instance, and refreshAsync only warms that
 * map on a background task. Both write paths build a new LinkedHashMap, rewrite the whole file
 * from it, and swap it in only when the write succeeds.
 */
package prefs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import appcontext.AppContextHolder;
import task.TaskExecutor;
import task.TaskPriority;

/**
 * Local copy of the product catalog, keyed by productId and kept in a JSON file in the app's
 * files directory. replaceAll swaps the whole catalog; saveProducts adds or replaces the given
 * products by id.
 */
public class PurchaseStore {

    private static final String FILE_NAME = "purchase_products.json";
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile PurchaseStore instance;

    /**
     * Null until the first read or write, then a LinkedHashMap in file order.
     */
    private Map<String, JsonObject> products;

    public static PurchaseStore getInstance() {
        if (instance == null) {
            synchronized (PurchaseStore.class) {
                if (instance == null) {
                    instance = new PurchaseStore();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the stored catalog on a background thread, so a later loadProducts finds it in memory.
     */
    public void refreshAsync() {
        TaskExecutor.execute(TaskPriority.Normal, this::loadProducts);
    }

    /**
     * Returns a copy of the stored products; empty when nothing was stored yet.
     */
    public synchronized Map<String, JsonObject> loadProducts() {
        if (products == null) {
            products = readFile();
        }
        // Returns a copy so that callers cannot change the cached map.
        return new HashMap<>(products);
    }

    public synchronized boolean replaceAll(JsonArray array) {
        Map<String, JsonObject> next = new LinkedHashMap<>();
        putAll(next, array);
        return store(next);
    }

    public synchronized boolean saveProducts(JsonArray array) {
        // With nothing cached yet, merges onto the disk contents. An existing id is replaced in
        // its old position: saving A and B, then B', gives A, B'.
        Map<String, JsonObject> next = products == null ? readFile() : new LinkedHashMap<>(products);
        putAll(next, array);
        return store(next);
    }

    private static void putAll(Map<String, JsonObject> target, JsonArray array) {
        if (array == null) {
            return;
        }
        for (JsonElement element : array) {
            // Entries that are not objects or lack productId are skipped, and duplicate ids in one
            // array keep the last one.
            if (element != null && element.isJsonObject() && element.getAsJsonObject().has("productId")) {
                JsonObject product = element.getAsJsonObject();
                target.put(product.get("productId").getAsString(), product);
            }
        }
    }

    private boolean store(Map<String, JsonObject> next) {
        JsonArray array = new JsonArray();
        for (JsonObject product : next.values()) {
            array.add(product);
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file()), StandardCharsets.UTF_8)) {
            writer.write(array.toString());
        } catch (Exception e) {
            // On a failed write the cached map stays unchanged and false goes back to the caller.
            return false;
        }
        products = next;
        return true;
    }

    private Map<String, JsonObject> readFile() {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        File file = file();
        if (!file.exists()) {
            return map;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            putAll(map, JsonParser.parseReader(reader).getAsJsonArray());
        } catch (Exception e) {
            // A file that does not parse as a JSON array yields an empty catalog, not a partial
            // one.
            map.clear();
        }
        return map;
    }

    private static File file() {
        return new File(AppContextHolder.getContext().getFilesDir(), FILE_NAME);
    }
}
