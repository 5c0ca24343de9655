// Stand-in for Minecraft's ClientWorld (class_638): the call every client-side sound goes through.
// Mods' HEAD injections into it run first, as Fabric's mixins would have woven them in.
package net.minecraft;

import net.fabricmc.loader.api.FabricLoader;

public class class_638 {
    public void method_43207(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch,
                             boolean useDistance, long seed) {
        if (FabricLoader.getInstance().injectHead(class_638.class, "method_43207",
                x, y, z, sound, category, volume, pitch, useDistance, seed)) {
            return;
        }
        class_310.method_1551().method_1483().method_4873(
                new class_1109(sound, category, volume, pitch, class_5819.method_43049(seed), x, y, z));
    }
}
