// Stand-in for Minecraft's PositionedSoundInstance (class_1109): one sound to play at a position.
package net.minecraft;

import java.util.Locale;

public record class_1109(class_3414 sound, class_3419 category, float volume, float pitch, class_5819 random,
                         double x, double y, double z) {
    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%s (%s) volume %.2f pitch %.2f at %.1f, %.1f, %.1f",
                sound.getId(), category.getName(), volume, pitch, x, y, z);
    }
}
