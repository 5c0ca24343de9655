// Stand-in for Minecraft's Random (class_5819): a seeded random source.
package net.minecraft;

import java.util.Random;

public final class class_5819 extends Random {
    private class_5819(long seed) {
        super(seed);
    }

    public static class_5819 method_43049(long seed) {
        return new class_5819(seed);
    }
}
