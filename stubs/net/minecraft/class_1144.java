// Stand-in for Minecraft's SoundManager (class_1144): keeps the sounds that are playing and prints a
// line for each one it plays; there is no audio.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1144 {
    private final List<class_1109> playing = new ArrayList<>();

    public void method_4873(class_1109 sound) {
        playing.add(sound);
        System.out.println("Playing " + sound);
    }

    public void method_4870(class_1109 sound) {
        playing.removeIf(played -> played == sound);
    }

    public List<class_1109> getPlaying() {
        return Collections.unmodifiableList(playing);
    }
}
