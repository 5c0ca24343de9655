package com.melrolix.client;

import com.melrolix.config.CustomShieldSoundConfig;
import com.melrolix.config.CustomShieldSoundConfigManager;
import com.melrolix.config.ShieldSoundPreset;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

/**
 * Central runtime coordinator for replacing the vanilla shield break sound.
 * <p>
 * Responsibilities:
 * <ul>
 *     <li>Decide whether an incoming sound is the vanilla shield break and, if so, play the
 *     user-selected replacement sound instead.</li>
 *     <li>Expose config-preview playback for the client screen.</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public final class ShieldHitSoundController {
    /**
     * Vanilla shield break sound event.
     * This mod only inspects/replaces that one event and does not alter any other sounds.
     */
    private static final class_2960 VANILLA_SHIELD_BREAK_ID = class_2960.method_60655("minecraft", "item.shield.break");

    /**
     * Most recent config preview instance so it can be stopped cleanly.
     */
    private static class_1109 activePreviewSound;

    private ShieldHitSoundController() {
    }

    /**
     * Entry point kept explicit for readability from {@code CustomShieldSoundClient}.
     */
    public static void register() {
        // No-op.
    }

    /**
     * Plays the currently selected shield sound as a preview without affecting combat playback.
     */
    public static void playPreview(CustomShieldSoundConfig config) {
        class_310 client = class_310.method_1551();
        // Stopping first means repeated previews replace each other instead of layering, since the
        // field tracks only one instance.
        stopPreview();

        float volume = class_3532.method_15363(config.volume, CustomShieldSoundConfig.MIN_VOLUME, CustomShieldSoundConfig.MAX_VOLUME);
        float pitch = class_3532.method_15363(config.pitch, CustomShieldSoundConfig.MIN_PITCH, CustomShieldSoundConfig.MAX_PITCH);
        // Stays at 0,0,0 when field_1724 is null, so a preview outside a world still plays.
        double x = 0.0D;
        double y = 0.0D;
        double z = 0.0D;

        if (client.field_1724 != null) {
            x = client.field_1724.method_23317();
            y = client.field_1724.method_23318();
            z = client.field_1724.method_23321();
        }

        // A fresh seed per preview; the instance is kept so stopPreview stops exactly this sound.
        activePreviewSound = playConfiguredSound(config, class_3419.field_15250, volume, pitch, class_5819.method_43049(System.nanoTime()), x, y, z);
    }

    /**
     * Stops the preview sound if one is currently active.
     */
    public static void stopPreview() {
        class_310 client = class_310.method_1551();
        if (activePreviewSound != null && client.method_1483() != null) {
            // Explicitly stop only the preview instance, never unrelated game sounds.
            client.method_1483().method_4870(activePreviewSound);
            activePreviewSound = null;
            return;
        }
        // Cleared on every path, so a later call never tries to stop the same instance twice.
        activePreviewSound = null;
    }

    /**
     * If the incoming sound is the vanilla shield break and the mod is enabled, plays the
     * configured replacement at the given position and returns {@code true}.
     */
    public static boolean tryReplaceShieldBreak(double x, double y, double z, class_3414 originalSound, class_3419 category, long seed) {
        CustomShieldSoundConfig config = CustomShieldSoundConfigManager.get();
        // The config check runs before the registry lookup; false means nothing was played here.
        if (!config.enabled || !isVanillaShieldBreak(originalSound)) {
            return false;
        }

        // Bounded here as well as in sanitize, because the object from get() is mutable and may
        // change after it was sanitized.
        float volume = class_3532.method_15363(config.volume, CustomShieldSoundConfig.MIN_VOLUME, CustomShieldSoundConfig.MAX_VOLUME);
        float pitch = class_3532.method_15363(config.pitch, CustomShieldSoundConfig.MIN_PITCH, CustomShieldSoundConfig.MAX_PITCH);
        // The caller's category and seed pass through unchanged; this instance is not stored, so
        // stopPreview never stops it.
        playConfiguredSound(config, category, volume, pitch, class_5819.method_43049(seed), x, y, z);
        return true;
    }

    /**
     * Checks whether the given string parses to an id present in the sound registry.
     */
    public static boolean isKnownSoundId(String rawId) {
        // An unparseable string gives null and yields false rather than failing.
        class_2960 soundId = class_2960.method_12829(rawId);
        return soundId != null && class_7923.field_41172.method_10250(soundId);
    }

    private static boolean isVanillaShieldBreak(class_3414 sound) {
        // A sound missing from the registry gives a null id and is not treated as the shield
        // break.
        class_2960 id = class_7923.field_41172.method_10221(sound);
        return id != null && id.equals(VANILLA_SHIELD_BREAK_ID);
    }

    /**
     * Resolves the user-selected string ID into a real SoundEvent.
     */
    private static class_3414 resolveSoundEvent(CustomShieldSoundConfig config) {
        // Only a null parse leads to the fallback; an id that parses but is unregistered is not
        // rejected here.
        class_2960 soundId = class_2960.method_12829(config.soundId);
        if (soundId == null) {
            return null;
        }
        return class_3414.method_47908(soundId);
    }

    /**
     * Shared runtime/preview playback pipeline used by both preview playback and the actual
     * shield-hit replacement path.
     */
    private static class_1109 playConfiguredSound(
            CustomShieldSoundConfig config,
            class_3419 category,
            float volume,
            float pitch,
            class_5819 random,
            double x,
            double y,
            double z) {
        class_310 client = class_310.method_1551();
        class_3414 soundEvent = resolveSoundEvent(config);
        // The fallback is FADECHAIN, the same preset used as the config default.
        if (soundEvent == null) {
            // Fallback should basically never be needed, but guarding here avoids null playback.
            soundEvent = class_3414.method_47908(ShieldSoundPreset.FADECHAIN.soundId());
        }

        // Play at the caller-supplied position.
        class_1109 instance = new class_1109(soundEvent, category, volume, pitch, random, x, y, z);
        // Played on every call; only the preview path keeps the returned instance.
        client.method_1483().method_4873(instance);
        return instance;
    }
}
