/*
 * Hooks the start of class_638's method_43207 so the shield-hit sound controller sees each call's
 * position, sound, category and seed before the vanilla code runs. The controller's boolean
 * decides the outcome; volume, pitch and distanceDelay are received but not passed on.
 */
package com.melrolix.mixin.client;

import com.melrolix.client.ShieldHitSoundController;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_638.class)
public class ClientWorldMixin {
    // Cancels the vanilla sound when the controller has played a replacement for it.
    @Inject(method = "method_43207", at = @At("HEAD"), cancellable = true)
    private void customshieldsound$replaceVanillaShieldSound(
            double x,
            double y,
            double z,
            class_3414 sound,
            class_3419 category,
            float volume,
            float pitch,
            boolean distanceDelay,
            long seed,
            CallbackInfo ci
    ) {
        // Injecting at HEAD with cancellable lets a true result skip the whole vanilla body. On
        // false, the call proceeds unchanged.
        if (ShieldHitSoundController.tryReplaceShieldBreak(x, y, z, sound, category, seed)) {
            ci.cancel();
        }
    }
}
