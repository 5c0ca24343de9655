/*
 * Runs the mod's main entrypoint and checks that it reports its start on standard error. The
 * client entrypoint is checked against client.json in three cases: a missing file is written with
 * the defaults, a readable one is clamped and written back, and an unreadable one (or a directory
 * in its place) leaves the built-in defaults in memory and the path as it was. Every test except
 * the first goes through TestGame.startClient, which wipes the config folder first, so each sees
 * only the file it passes in.
 */
package com.melrolix;

import static com.melrolix.TestGame.CLIENT_JSON;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.melrolix.config.CustomShieldSoundConfig;
import com.melrolix.config.CustomShieldSoundConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

/** J1 and J2: the mod and client entrypoints from fabric.mod.json, and the config they load. */
class ClientStartTest {
    @Test
    void mainEntrypointLogsItsStart() {
        // System.err is swapped for an in-memory stream so the start message can be searched for.
        // The finally restores the real stream even if an initializer throws, so later output is
        // not lost.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Initializing customshieldsound"), log.toString());
    }

    @Test
    void missingConfigIsWrittenWithDefaults() throws Exception {
        TestGame.startClient(null);
        JsonObject saved = TestGame.readJson(CLIENT_JSON);
        assertTrue(saved.get("enabled").getAsBoolean());
        assertEquals("minecraft:block.chain.break", saved.get("soundId").getAsString());
        assertEquals(1.0F, saved.get("volume").getAsFloat());
        assertEquals(1.0F, saved.get("pitch").getAsFloat());
    }

    @Test
    void existingConfigIsSanitizedAndWrittenBack() throws Exception {
        // Expected sanitizing: volume 5 is above the ceiling and becomes 2.0, and pitch 0 is below
        // the floor and becomes 0.1. The unparseable id falls back to the default id, while
        // enabled=false is kept as given.
        TestGame.startClient("{\"enabled\": false, \"soundId\": \"Not A Sound!\", \"volume\": 5, \"pitch\": 0}");
        JsonObject saved = TestGame.readJson(CLIENT_JSON);
        assertEquals(false, saved.get("enabled").getAsBoolean());
        assertEquals("minecraft:block.chain.break", saved.get("soundId").getAsString());
        assertEquals(2.0F, saved.get("volume").getAsFloat());
        assertEquals(0.1F, saved.get("pitch").getAsFloat());
        // The clamped value must also be the one held in memory, not only the one written back to
        // the file.
        assertEquals(2.0F, CustomShieldSoundConfigManager.get().volume);
    }

    @Test
    void unreadableConfigLeavesDefaultsAndTheFileAlone() throws Exception {
        TestGame.startClient("{\"volume\": 0.5");
        assertEquals(1.0F, CustomShieldSoundConfigManager.get().volume);
        assertEquals("{\"volume\": 0.5", Files.readString(CLIENT_JSON));
        // A directory in place of the file makes the next read fail in a different way. The
        // entrypoint is called directly here because startClient would delete the directory first.
        Files.delete(CLIENT_JSON);
        Files.createDirectory(CLIENT_JSON);
        new CustomShieldSoundClient().onInitializeClient();
        CustomShieldSoundConfig loaded = CustomShieldSoundConfigManager.get();
        assertEquals(1.0F, loaded.volume);
        assertTrue(loaded.enabled);
        assertTrue(Files.isDirectory(CLIENT_JSON));
    }
}
