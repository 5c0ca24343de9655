// Stand-in for Minecraft's Text (class_2561): a literal string, or a translation key with its
// arguments, read through I18n.
package net.minecraft;

import java.util.Arrays;

public final class class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_2561 literal(String text) {
        return new class_2561(text, null, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(null, key, args);
    }

    public static class_2561 method_43473() {
        return literal("");
    }

    public String getString() {
        if (key == null) {
            return literal;
        }
        return class_1074.method_4662(key, Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : arg).toArray());
    }

    /**
     * The game's Text gives a debug form of its content and style here, not the shown string.
     */
    @Override
    public String toString() {
        return getString();
    }
}
