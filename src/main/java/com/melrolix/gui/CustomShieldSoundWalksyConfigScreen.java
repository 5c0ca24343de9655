package com.melrolix.gui;

import com.melrolix.client.ShieldHitSoundController;

import main.walksy.lib.core.config.impl.LocalConfig;
import main.walksy.lib.core.gui.impl.WalksyLibConfigScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Thin wrapper around the base WalksyLib config screen.
 * The custom background adds a dimmed backdrop and framed panel without replacing
 * WalksyLib's actual config/tab rendering.
 */
@Environment(EnvType.CLIENT)
public class CustomShieldSoundWalksyConfigScreen extends WalksyLibConfigScreen {
    public CustomShieldSoundWalksyConfigScreen(class_437 parent, LocalConfig config) {
        super(parent, config);
    }

    /**
     * Draws a dimmed backdrop and a centered framed panel after the WalksyLib background.
     */
    @Override
    protected void renderBackgroundLayer(class_332 context, float delta) {
        super.renderBackgroundLayer(context, delta);

        context.method_25294(0, 0, field_22789, field_22790, 0x76000000);

        // Three quarters of the width, at least 440, but leaving 12 pixels per side; width 800
        // gives 600, width 400 gives 376.
        int panelWidth = Math.min(field_22789 - 24, Math.max(440, (field_22789 * 3) / 4));
        // At least 300, otherwise 72 less than the height, keeping 15 pixels top and bottom;
        // height 480 gives 408.
        int panelHeight = Math.min(field_22790 - 30, Math.max(300, field_22790 - 72));
        int left = (field_22789 - panelWidth) / 2;
        int top = (field_22790 - panelHeight) / 2;
        int right = left + panelWidth;
        int bottom = top + panelHeight;

        context.method_25294(left, top, right, bottom, 0xB0121620);
        // The 2-pixel edge strips are drawn after the fill so they sit on top of it.
        context.method_25294(left, top, right, top + 2, 0xFF7AA6D9);
        context.method_25294(left, bottom - 2, right, bottom, 0xAA0B0F17);
        context.method_25294(left, top, left + 2, bottom, 0x99445466);
        context.method_25294(right - 2, top, right, bottom, 0x99445466);
    }

    @Override
    public void method_25419() {
        // Stops any running preview before the screen closes, so it does not keep playing
        // afterward.
        ShieldHitSoundController.stopPreview();
        super.method_25419();
    }
}
