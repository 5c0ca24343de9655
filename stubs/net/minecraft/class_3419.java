// Stand-in for Minecraft's SoundCategory (class_3419): the volume channel a sound plays on.
package net.minecraft;

public enum class_3419 {
    field_15250("master"),
    PLAYERS("players");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
