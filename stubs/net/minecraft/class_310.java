// Stand-in for Minecraft's MinecraftClient (class_310): the one client, with its world, player,
// current screen, sound manager and window.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_437 field_1755;
    public class_638 world;
    public final class_327 textRenderer = new class_327();
    private final class_1144 soundManager = new class_1144();
    private final class_1041 window = new class_1041(1L, 960, 540);

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Makes the screen current and initialises it at the window's scaled size; null closes it. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, window.getScaledWidth(), window.getScaledHeight());
        }
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_1041 method_22683() {
        return window;
    }
}
