// Stand-in for Minecraft's I18n (class_1074): the en_us translations of each mod's
// assets/<mod id>/lang/en_us.json; an unknown key shows as itself.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class class_1074 {
    private static Map<String, String> translations;

    private class_1074() {
    }

    public static String method_4662(String key, Object... args) {
        // A text that is not a valid format throws here, while the game's I18n returns a
        // format-error string instead.
        return String.format(translations().getOrDefault(key, key), args);
    }

    private static Map<String, String> translations() {
        if (translations == null) {
            translations = new HashMap<>();
            for (JsonObject mod : FabricLoader.getInstance().getMods()) {
                // Only en_us is read, whatever language is chosen.
                String lang = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
                InputStream in = class_1074.class.getClassLoader().getResourceAsStream(lang);
                if (in == null) {
                    continue;
                }
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                            .forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
                } catch (IOException exception) {
                    throw new IllegalStateException("Cannot read " + lang, exception);
                }
            }
        }
        return translations;
    }
}
