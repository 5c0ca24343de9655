package com.melrolix.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

/**
 * Built-in sound presets.
 * <p>
 * These rely only on vanilla Minecraft sounds so they work without third-party resource packs.
 */
@Environment(EnvType.CLIENT)
public enum ShieldSoundPreset {
    // Default replacement.
    FADECHAIN("fadechain", class_2960.method_60655("minecraft", "block.chain.break")),
    /**
     * Ids come from a fixed namespace and path, so they always parse; FADECHAIN also serves as the
     * fallback.
     */
    AMETHYST("amethyst", class_2960.method_60655("minecraft", "block.amethyst_cluster.break")),
    TRIDENT("trident", class_2960.method_60655("minecraft", "item.trident.return"));

    private final String translationKey;
    private final class_2960 soundId;

    ShieldSoundPreset(String translationKey, class_2960 soundId) {
        this.translationKey = translationKey;
        this.soundId = soundId;
    }

    public String translationKey() {
        // The stored key is only a suffix, e.g. amethyst becomes
        // customshieldsound.preset.amethyst.
        return "customshieldsound.preset." + this.translationKey;
    }

    public class_2960 soundId() {
        return this.soundId;
    }

    /**
     * Translation key of the hover text explaining the preset.
     */
    public String tooltipKey() {
        return "customshieldsound.preset." + this.translationKey + ".tooltip";
    }
}
