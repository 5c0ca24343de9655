package com.melrolix;

import com.melrolix.client.ShieldHitSoundController;
import com.melrolix.config.CustomShieldSoundConfigManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client-only bootstrap for the mod.
 * <p>
 * Loads the persisted configuration and initializes the shield sound controller.
 */
@Environment(EnvType.CLIENT)
public class CustomShieldSoundClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Load persisted config first so any later hooks immediately observe the saved state.
        CustomShieldSoundConfigManager.load();

        // Registered after the config load so the controller sees loaded values; register itself
        // has an empty body.
        ShieldHitSoundController.register();
    }
}
