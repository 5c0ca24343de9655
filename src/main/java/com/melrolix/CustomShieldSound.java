package com.melrolix;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common mod entrypoint holding the mod id and shared logger.
 * Most of the logic lives in the client classes instead of this initializer.
 */
public class CustomShieldSound implements ModInitializer {
    /**
     * The mod id also names the logger and the config subdirectory used by the config manager, so
     * changing it moves the config file.
     */
    public static final String MOD_ID = "customshieldsound";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Log a small startup marker so the mod is easy to identify in launcher output.
        LOGGER.info("Initializing {}", MOD_ID);
    }
}
