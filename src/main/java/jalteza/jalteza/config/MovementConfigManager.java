/*
 * Owns the one live movement configuration and its JSON file, jalteza.json, in the loader's config
 * directory. load() reads and parses the file, falls back to defaults when the file is missing,
 * empty or unreadable, sanitizes the result, installs it and writes it back, so the file on disk
 * is rewritten in normalized form each time. saveConfig() sanitizes a caller's object, installs a
 * copy of it and writes; copyConfig() hands out a detached copy for editing. The shared static
 * field is replaced as a whole, never edited field by field here.
 */
package jalteza.jalteza.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import jalteza.jalteza.Jalteza;

import net.fabricmc.loader.api.FabricLoader;

public final class MovementConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("jalteza.json");

    /**
     * Starts as defaults so getConfig() returns a usable object even before load() runs.
     */
    private static MovementConfig config = new MovementConfig();

    private MovementConfigManager() {
    }

    public static void load() {
        MovementConfig loadedConfig = new MovementConfig();

        if (Files.exists(CONFIG_PATH)) {
            try {
                String rawJson = Files.readString(CONFIG_PATH, StandardCharsets.UTF_8);
                // Gson returns null for an empty file, which is why null is checked below instead
                // of being caught.
                MovementConfig parsedConfig = GSON.fromJson(rawJson, MovementConfig.class);
                if (parsedConfig != null) {
                    loadedConfig = parsedConfig;
                }
            } catch (IOException | JsonParseException exception) {
                Jalteza.LOGGER.warn("Failed to read {}, using defaults.", CONFIG_PATH, exception);
            }
        }

        loadedConfig.sanitize();
        config = loadedConfig;
        // Saving after every load writes defaults out when the file was missing and replaces
        // out-of-range values on disk with their clamped forms.
        save();
    }

    /**
     * Returns the live object, not a copy, so changes made through it take effect at once but
     * bypass sanitize() and are not written until a later save.
     */
    public static MovementConfig getConfig() {
        return config;
    }

    public static MovementConfig copyConfig() {
        return cloneConfig(config);
    }

    public static MovementConfig defaultConfig() {
        return new MovementConfig();
    }

    public static void saveConfig(MovementConfig updatedConfig) {
        if (updatedConfig == null) {
            updatedConfig = new MovementConfig();
        }

        updatedConfig.sanitize();
        // Storing a clone stops the caller's object from aliasing the live config, so later edits
        // to it have no effect until it is saved again.
        config = cloneConfig(updatedConfig);
        save();
    }

    public static Path getConfigPath() {
        return CONFIG_PATH;
    }

    private static void save() {
        try {
            // Write failures are only logged, and the new config stays installed in memory either
            // way.
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, GSON.toJson(config), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            Jalteza.LOGGER.warn("Failed to write {}", CONFIG_PATH, exception);
        }
    }

    private static MovementConfig cloneConfig(MovementConfig source) {
        // Copies through a JSON round trip, so every public field is serialized and rebuilt and no
        // nested section is shared with the source.
        MovementConfig copy = GSON.fromJson(GSON.toJson(source), MovementConfig.class);
        if (copy == null) {
            copy = new MovementConfig();
        }
        copy.sanitize();
        return copy;
    }
}
