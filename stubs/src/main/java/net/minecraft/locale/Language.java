// Stand-in for the host (Minecraft): the translations of each loaded mod's en_us.json.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> ENTRIES = new HashMap<>();

    private Language() {
    }

    /**
     * Only one mod's en_us.json is read from the classpath here; Minecraft loads every language
     * from resource packs.
     */
    public static void load(String modId) {
        String path = "assets/" + modId + "/lang/en_us.json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            if (in != null) {
                ENTRIES.putAll(new Gson().<Map<String, String>>fromJson(
                        new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType()));
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public static String get(String key) {
        return ENTRIES.getOrDefault(key, key);
    }
}
