/*
 * Exposes the shield-sound settings through the WalksyLib config API. A single LocalConfig, built
 * once when the class loads, binds an enabled toggle, volume and pitch sliders, a selector button,
 * a preview button and preset buttons to the editing copy returned by
 * CustomShieldSoundConfigManager.getEditingConfig. Opening the config through getConfig or
 * getOverridableScreen begins an editing session and then saves. Each toggle or slider change, and
 * each sound choice, saves through ACTIVE_CONFIG. The library's save action sanitizes the editing
 * copy and commits the session. Preview plays the editing copy, so values that are not yet
 * committed can be heard.
 */
package com.melrolix.integration;

import com.melrolix.client.ShieldHitSoundController;
import com.melrolix.config.CustomShieldSoundConfig;
import com.melrolix.config.CustomShieldSoundConfigManager;
import com.melrolix.config.ShieldSoundPreset;
import com.melrolix.gui.CustomShieldSoundWalksyConfigScreen;
import com.melrolix.gui.SoundSelectorScreen;

import java.nio.file.Path;
import java.util.Locale;

import main.walksy.lib.api.WalksyLibApi;
import main.walksy.lib.core.config.impl.LocalConfig;
import main.walksy.lib.core.config.local.Category;
import main.walksy.lib.core.config.local.OptionDescription;
import main.walksy.lib.core.config.local.options.BooleanOption;
import main.walksy.lib.core.config.local.options.ButtonOption;
import main.walksy.lib.core.config.local.options.NumericalOption;
import main.walksy.lib.core.config.local.options.groups.OptionGroup;
import main.walksy.lib.core.gui.impl.BaseScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1074;
import net.minecraft.class_310;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class CustomShieldSoundWalksyIntegration implements WalksyLibApi {
    /**
     * Cache file for WalksyLib's LocalConfig, kept in the manager's config directory. It must be
     * declared before ACTIVE_CONFIG, because static fields initialize in textual order and
     * createConfig reads this path; in the reverse order the builder would receive null.
     */
    private static final Path WALKSY_CACHE_PATH = CustomShieldSoundConfigManager.getConfigDir().resolve("walksylib-cache.json");
    /**
     * Built once per class load and returned by every getConfig call, so all screens share the
     * same option objects and their bindings.
     */
    private static final LocalConfig ACTIVE_CONFIG = createConfig();

    @Override
    public LocalConfig getConfig() {
        // Begins the manager's editing session and saves ACTIVE_CONFIG before handing it out, so
        // the returned config has already been synced with the editing copy that config() reads.
        CustomShieldSoundConfigManager.beginEditingSession();
        syncEditingConfig();
        return ACTIVE_CONFIG;
    }

    @Override
    public BaseScreen getOverridableScreen(class_437 parent) {
        // Goes through getConfig rather than ACTIVE_CONFIG directly, so opening this screen also
        // begins the editing session and syncs.
        return new CustomShieldSoundWalksyConfigScreen(parent, getConfig());
    }

    private static LocalConfig createConfig() {
        // Getters and setters are lambdas over config(), so each access fetches whatever
        // getEditingConfig returns at that moment rather than an object captured at build time.
        // Volume and pitch move in 0.05 steps between the config's MIN and MAX constants, with a
        // default of 1.0. Only the toggle and the sliders register onChange, because the
        // sound-changing buttons save through applySoundId themselves.
        return LocalConfig.createBuilder(tr("customshieldsound.config.title"))
                .path(WALKSY_CACHE_PATH)
                .category(Category.createBuilder(tr("customshieldsound.walksylib.category.main"))
                        .group(OptionGroup.createBuilder(tr("customshieldsound.walksylib.group.core"))
                                .addOption(BooleanOption.createBuilder(
                                                tr("customshieldsound.walksylib.option.enabled"),
                                                () -> config().enabled,
                                                true,
                                                value -> config().enabled = value
                                        )
                                        .description(OptionDescription.ofOrderedString(CustomShieldSoundWalksyIntegration::enabledDescription))
                                        .onChange(CustomShieldSoundWalksyIntegration::syncEditingConfig)
                                        .build())
                                .addOption(ButtonOption.createBuilder(
                                                tr("customshieldsound.walksylib.option.open_selector"),
                                                CustomShieldSoundWalksyIntegration::openSoundSelector
                                        )
                                        .description(OptionDescription.ofOrderedString(
                                                () -> tr("customshieldsound.walksylib.desc.open_selector")
                                        ))
                                        .build())
                                .addOption(NumericalOption.createBuilder(
                                                tr("customshieldsound.walksylib.option.volume"),
                                                () -> config().volume,
                                                1.0F,
                                                value -> config().volume = value
                                        )
                                        .values(CustomShieldSoundConfig.MIN_VOLUME, CustomShieldSoundConfig.MAX_VOLUME, 0.05F)
                                        .description(OptionDescription.ofOrderedString(
                                                () -> tr("customshieldsound.walksylib.desc.volume")
                                        ))
                                        .onChange(CustomShieldSoundWalksyIntegration::syncEditingConfig)
                                        .build())
                                .addOption(NumericalOption.createBuilder(
                                                tr("customshieldsound.walksylib.option.pitch"),
                                                () -> config().pitch,
                                                1.0F,
                                                value -> config().pitch = value
                                        )
                                        .values(CustomShieldSoundConfig.MIN_PITCH, CustomShieldSoundConfig.MAX_PITCH, 0.05F)
                                        .description(OptionDescription.ofOrderedString(
                                                () -> tr("customshieldsound.walksylib.desc.pitch")
                                        ))
                                        .onChange(CustomShieldSoundWalksyIntegration::syncEditingConfig)
                                        .build())
                                .addOption(ButtonOption.createBuilder(
                                                tr("customshieldsound.walksylib.option.preview"),
                                                CustomShieldSoundWalksyIntegration::previewCurrentSound
                                        )
                                        .description(OptionDescription.ofOrderedString(
                                                () -> tr("customshieldsound.walksylib.desc.preview")
                                        ))
                                        .build())
                                .build())
                        .group(OptionGroup.createBuilder(tr("customshieldsound.walksylib.group.presets"))
                                .addOption(ButtonOption.createBuilder(
                                                tr("customshieldsound.walksylib.option.preset.fadechain"),
                                                () -> applyPreset(ShieldSoundPreset.FADECHAIN)
                                        )
                                        .description(OptionDescription.ofOrderedString(
                                                () -> tr("customshieldsound.preset.fadechain.tooltip")
                                        ))
                                        .build())
                                .addOption(ButtonOption.createBuilder(
                                                tr("customshieldsound.walksylib.option.preset.amethyst"),
                                                () -> applyPreset(ShieldSoundPreset.AMETHYST)
                                        )
                                        .description(OptionDescription.ofOrderedString(
                                                () -> tr("customshieldsound.preset.amethyst.tooltip")
                                        ))
                                        .build())
                                .addOption(ButtonOption.createBuilder(
                                                tr("customshieldsound.walksylib.option.preset.trident"),
                                                () -> applyPreset(ShieldSoundPreset.TRIDENT)
                                        )
                                        .description(OptionDescription.ofOrderedString(
                                                () -> tr("customshieldsound.preset.trident.tooltip")
                                        ))
                                        .build())
                                .build())
                        .build())
                .onSave(() -> {
                    // Sanitizing before the commit means the session is committed with
                    // sanitize()'s result rather than the raw slider values. The save afterwards
                    // writes that same state back through ACTIVE_CONFIG.
                    config().sanitize();
                    CustomShieldSoundConfigManager.commitEditingSession();
                    syncEditingConfig();
                })
                .build();
    }

    /**
     * Shared access point for all option bindings. It re-reads the manager's editing copy on every
     * call and keeps no reference of its own.
     */
    private static CustomShieldSoundConfig config() {
        return CustomShieldSoundConfigManager.getEditingConfig();
    }

    public static void openSoundSelector() {
        class_310 client = class_310.method_1551();
        class_437 parent = client.field_1755;
        // The selector needs a current screen to return to, and a second selector is not stacked
        // on one that is already open; in both cases the button does nothing.
        if (parent == null || parent instanceof SoundSelectorScreen) {
            return;
        }
        client.method_1507(new SoundSelectorScreen(parent));
    }

    public static void applySelectedSound(String soundId) {
        applySoundId(soundId);
    }

    public static void applyPreset(ShieldSoundPreset preset) {
        // Presets reuse the selector's path: the preset's id is converted with toString, so it is
        // stored in the same String form as a picked sound.
        applySoundId(preset.soundId().toString());
    }

    public static void previewCurrentSound() {
        // Plays from the editing copy, so sound, volume and pitch changes can be heard before the
        // session is committed.
        ShieldHitSoundController.playPreview(config());
    }

    private static void applySoundId(String soundId) {
        // Writes only the sound id and leaves enabled, volume and pitch untouched. It then saves,
        // because button options here have no onChange hook of their own.
        config().soundId = soundId;
        syncEditingConfig();
    }

    private static void syncEditingConfig() {
        // Every edit path ends here. It only saves ACTIVE_CONFIG and does not commit the manager's
        // session; only the onSave handler does that.
        ACTIVE_CONFIG.save();
    }

    private static String enabledDescription() {
        return tr("customshieldsound.walksylib.desc.enabled");
    }

    private static String tr(String key, Object... args) {
        String translated = class_1074.method_4662(key);
        // Formats only when arguments are given, so with none, a translation containing a bare '%'
        // is returned as it is instead of being run through String.format, where it could fail;
        // every call in this class passes none. With arguments, Locale.ROOT keeps number
        // formatting fixed: a translation "Pitch %.2f" with 1.5F gives "Pitch 1.50" in any locale.
        return args.length == 0 ? translated : String.format(Locale.ROOT, translated, args);
    }
}
