package com.melrolix.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_3532;

/**
 * Persisted client config schema for the mod.
 * <p>
 * Gson serializes it directly via plain public fields, which keeps the config format compact and
 * easy to inspect manually.
 */
@Environment(EnvType.CLIENT)
public class CustomShieldSoundConfig {
    /**
     * Lower/upper bounds for sound playback volume.
     * {@code 0.0} means silent, and higher values make the replacement louder.
     */
    public static final float MIN_VOLUME = 0.0F;
    /**
     * Volume and pitch share an upper bound of 2.0; changing these limits also changes what
     * sanitize and the controller accept.
     */
    public static final float MAX_VOLUME = 2.0F;

    /**
     * Safety bounds for pitch so the GUI and manual JSON edits cannot request extreme values.
     */
    public static final float MIN_PITCH = 0.1F;
    public static final float MAX_PITCH = 2.0F;

    public boolean enabled = true;
    /**
     * Stored as the string form of the FADECHAIN id, the same value sanitize writes for an
     * unparseable id.
     */
    public String soundId = ShieldSoundPreset.FADECHAIN.soundId().toString();
    public float volume = 1.0F;
    public float pitch = 1.0F;

    /**
     * Field-by-field copy; the String is immutable, so nothing mutable is shared.
     */
    public CustomShieldSoundConfig copy() {
        CustomShieldSoundConfig copy = new CustomShieldSoundConfig();
        copy.enabled = this.enabled;
        copy.soundId = this.soundId;
        copy.volume = this.volume;
        copy.pitch = this.pitch;
        return copy;
    }

    /**
     * Normalizes values loaded from disk or manually edited JSON.
     * Invalid IDs fall back to the mod default, while numeric values are clamped into supported
     * ranges so downstream playback code can assume valid state.
     */
    public void sanitize() {
        class_2960 parsedId = class_2960.method_12829(this.soundId);
        if (parsedId == null) {
            this.soundId = ShieldSoundPreset.FADECHAIN.soundId().toString();
        } else {
            // Valid ids are saved in their parsed string form, which may differ from the typed
            // text.
            this.soundId = parsedId.toString();
        }
        this.volume = class_3532.method_15363(this.volume, MIN_VOLUME, MAX_VOLUME);
        this.pitch = class_3532.method_15363(this.pitch, MIN_PITCH, MAX_PITCH);
    }
}
