// Stand-in for Minecraft's ClientPlayerEntity (class_746): the player's position.
package net.minecraft;

public class class_746 {
    /**
     * The position is set once by the constructor and never changes in this stub, unlike
     * Minecraft's client player, whose position changes as it moves.
     */
    private final double x;
    private final double y;
    private final double z;

    public class_746(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }
}
