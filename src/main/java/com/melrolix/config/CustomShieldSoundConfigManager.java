package com.melrolix.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.melrolix.CustomShieldSound;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Client-side persistence manager for the single JSON config file used by the mod.
 * <p>
 * The GUI edits a separate in-memory working copy so canceling a session does not
 * immediately affect the live gameplay config.
 */
@Environment(EnvType.CLIENT)
public final class CustomShieldSoundConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once at class load: the config directory, then the mod id subfolder, then
     * client.json.
     */
    private static final Path CONFIG_DIR = FabricLoader.getInstance().getConfigDir().resolve(CustomShieldSound.MOD_ID);
    private static final Path CONFIG_PATH = CONFIG_DIR.resolve("client.json");

    /**
     * Authoritative config used by runtime sound replacement.
     */
    private static CustomShieldSoundConfig config = new CustomShieldSoundConfig();

    /**
     * Separate mutable working copy used while the config GUI is open.
     */
    private static CustomShieldSoundConfig editingConfig = config.copy();

    private CustomShieldSoundConfigManager() {
    }

    /**
     * Loads config from disk on client startup. Missing files are created immediately with defaults.
     */
    public static void load() {
        if (!Files.exists(CONFIG_PATH)) {
            config = new CustomShieldSoundConfig();
            // editingConfig is reset together with config on every branch, so the GUI never starts
            // from stale values.
            editingConfig = config.copy();
            savePersistent();
            return;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            // Loading then sanitizing ensures older files or manually edited invalid values
            // still converge toward a supported in-memory representation.
            CustomShieldSoundConfig loaded = GSON.fromJson(reader, CustomShieldSoundConfig.class);
            // Gson returns null for an empty file, which also falls back to defaults.
            config = loaded != null ? loaded : new CustomShieldSoundConfig();
            config.sanitize();
            editingConfig = config.copy();
            // Written back after sanitizing, so corrected and normalized values replace the file
            // contents.
            savePersistent();
        } catch (IOException | JsonParseException exception) {
            CustomShieldSound.LOGGER.error("Failed to load config {}", CONFIG_PATH, exception);
            // Fall back to defaults if the file cannot be read.
            config = new CustomShieldSoundConfig();
            // Nothing is saved after a read failure, so the unreadable file stays as it was.
            editingConfig = config.copy();
        }
    }

    public static void save() {
        // Saving means committing the current editing session.
        commitEditingSession();
    }

    /**
     * Persists the current live config to the JSON file under the Fabric config directory.
     */
    public static void savePersistent() {
        // Sanitized before writing, since the live object can be changed through get() after
        // loading.
        config.sanitize();
        try {
            // Creates the mod's subfolder on first save.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException exception) {
            // Persist failures should be visible but should not take down the client.
            CustomShieldSound.LOGGER.error("Failed to save config {}", CONFIG_PATH, exception);
        }
    }

    /**
     * Returns the authoritative live config used by runtime sound replacement.
     */
    public static CustomShieldSoundConfig get() {
        // Returns the live object itself, not a copy; changes through it apply at once.
        return config;
    }

    /**
     * Starts a new GUI editing session from the current saved config and returns the mutable copy
     * handed to the screen.
     */
    public static CustomShieldSoundConfig beginEditingSession() {
        editingConfig = config.copy();
        editingConfig.sanitize();
        return editingConfig;
    }

    /**
     * Returns the GUI's working config object.
     */
    public static CustomShieldSoundConfig getEditingConfig() {
        return editingConfig;
    }

    /**
     * Copies the GUI working config into the live config and saves it immediately.
     */
    public static void commitEditingSession() {
        editingConfig.sanitize();
        // A copy is stored, so later edits to the working object stay out of the live config until
        // the next commit.
        config = editingConfig.copy();
        savePersistent();
    }

    /**
     * Resets the GUI working config back to the current saved/live values.
     */
    public static void discardEditingSession() {
        editingConfig = config.copy();
    }

    public static CustomShieldSoundConfig createWorkingCopy() {
        // Unlike beginEditingSession, this copy is neither sanitized nor tracked as editingConfig.
        return config.copy();
    }

    /**
     * Replaces the live config with a copy of the caller-provided config and saves it.
     */
    public static void update(CustomShieldSoundConfig updated) {
        // Copying first keeps the caller's object apart from the live config; sanitize touches
        // only the copy.
        config = updated.copy();
        config.sanitize();
        editingConfig = config.copy();
        savePersistent();
    }

    public static Path getConfigDir() {
        return CONFIG_DIR;
    }
}
