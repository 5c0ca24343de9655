// Stand-in for Minecraft's ScreenTexts (class_5244): the shared button labels.
package net.minecraft;

public final class class_5244 {
    public static final class_2561 field_24334 = class_2561.literal("Done");
    public static final class_2561 field_24335 = class_2561.literal("Cancel");

    private class_5244() {
    }
}
