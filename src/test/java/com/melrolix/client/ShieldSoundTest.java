/*
 * Checks the shield-break replacement by playing sounds through TestGame.playSound and reading
 * what lands in the client's sound list. It also checks the preview that ShieldHitSoundController
 * plays and stops. Each test first reruns startClient with no file, so edits made to
 * CustomShieldSoundConfigManager.get() here start from the defaults.
 */
package com.melrolix.client;

import static com.melrolix.TestGame.lastPlayed;
import static com.melrolix.TestGame.playSound;
import static com.melrolix.TestGame.playing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrolix.TestGame;
import com.melrolix.config.CustomShieldSoundConfig;
import com.melrolix.config.CustomShieldSoundConfigManager;

import java.util.Random;

import net.minecraft.class_1109;
import net.minecraft.class_3419;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J3 and J4: sounds played through the client world, and the preview. */
class ShieldSoundTest {
    @BeforeEach
    void startClient() throws Exception {
        TestGame.startClient(null);
    }

    private static String id(class_1109 sound) {
        return sound.sound().getId().toString();
    }

    @Test
    void shieldBreakPlaysTheConfiguredSoundInstead() {
        // The size check proves the replacement is played instead of the shield sound, not
        // alongside it.
        int before = playing().size();
        playSound("item.shield.break", 42L);
        class_1109 played = lastPlayed();
        assertEquals(before + 1, playing().size());
        assertEquals("minecraft:block.chain.break", id(played));
        assertEquals(class_3419.PLAYERS, played.category());
        // Two Randoms built from the same seed give the same first long. An equal value shows that
        // the seed 42 passed to playSound reached the replacement sound.
        assertEquals(new Random(42L).nextLong(), played.random().nextLong());
        assertEquals(4.0D, played.x());
        assertEquals(65.0D, played.y());
        assertEquals(9.0D, played.z());
    }

    @Test
    void otherSoundsAndTheDisabledModLeaveTheVanillaSound() {
        playSound("item.shield.block", 1L);
        assertEquals("minecraft:item.shield.block", id(lastPlayed()));
        // Editing the live config object takes effect on the very next play, with no save in
        // between.
        CustomShieldSoundConfigManager.get().enabled = false;
        playSound("item.shield.break", 1L);
        assertEquals("minecraft:item.shield.break", id(lastPlayed()));
    }

    @Test
    void unparseableIdFallsBackAndVolumeAndPitchAreClamped() {
        CustomShieldSoundConfig config = CustomShieldSoundConfigManager.get();
        // These values were never sanitized on load, yet at play time volume 5.0 is expected to
        // become 2.0, pitch 0.0 to become 0.1, and the id to become the default.
        config.soundId = "Not A Sound!";
        config.volume = 5.0F;
        config.pitch = 0.0F;
        playSound("item.shield.break", 7L);
        class_1109 played = lastPlayed();
        assertEquals("minecraft:block.chain.break", id(played));
        assertEquals(2.0F, played.volume());
        assertEquals(0.1F, played.pitch());
    }

    @Test
    void previewPlaysAtThePlayerAndReplacesOnlyTheLastPreview() {
        playSound("item.shield.block", 3L);
        class_1109 other = lastPlayed();
        // A copy is edited so that the preview uses its own settings without changing the live
        // config.
        CustomShieldSoundConfig config = CustomShieldSoundConfigManager.get().copy();
        config.soundId = "minecraft:item.trident.return";
        ShieldHitSoundController.playPreview(config);
        class_1109 first = lastPlayed();
        assertEquals("minecraft:item.trident.return", id(first));
        // The preview is played under category field_15250, not PLAYERS, and at the player's x and
        // z rather than a world position.
        assertEquals(class_3419.field_15250, first.category());
        assertEquals(TestGame.PLAYER.method_23317(), first.x());
        assertEquals(TestGame.PLAYER.method_23321(), first.z());

        // With no player set, the preview still plays, at y 0.0. Starting it also removes the
        // first preview from the playing list.
        TestGame.CLIENT.field_1724 = null;
        ShieldHitSoundController.playPreview(config);
        class_1109 second = lastPlayed();
        assertFalse(playing().contains(first));
        assertEquals(0.0D, second.y());

        // stopPreview removes only the current preview; the unrelated shield-block sound keeps
        // playing.
        ShieldHitSoundController.stopPreview();
        assertFalse(playing().contains(second));
        assertTrue(playing().contains(other));
    }
}
