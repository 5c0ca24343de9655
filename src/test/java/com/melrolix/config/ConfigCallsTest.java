/*
 * Checks ShieldHitSoundController.isKnownSoundId against the registered sound ids, including an id
 * that cannot be parsed. Also checks the editing session of CustomShieldSoundConfigManager:
 * discardEditingSession drops the edits, and save makes them live and writes them to client.json.
 */
package com.melrolix.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrolix.TestGame;
import com.melrolix.client.ShieldHitSoundController;

import org.junit.jupiter.api.Test;

/** J9: the public calls beside the screens. */
class ConfigCallsTest {
    @Test
    void knownSoundIdsAreTheRegisteredOnes() {
        assertTrue(ShieldHitSoundController.isKnownSoundId("minecraft:item.shield.break"));
        assertFalse(ShieldHitSoundController.isKnownSoundId("minecraft:item.shield.bash"));
        assertFalse(ShieldHitSoundController.isKnownSoundId("Not A Sound!"));
    }

    @Test
    void discardDropsTheEditsAndSaveCommitsThem() throws Exception {
        TestGame.startClient(null);
        // The 0.3 is written to the object beginEditingSession returns; after the discard,
        // getEditingConfig must show the saved 1.0 again.
        CustomShieldSoundConfigManager.beginEditingSession().volume = 0.3F;
        CustomShieldSoundConfigManager.discardEditingSession();
        assertEquals(1.0F, CustomShieldSoundConfigManager.getEditingConfig().volume);

        // No new session is begun here. An editable config is expected from getEditingConfig even
        // after a discard, and save commits it.
        CustomShieldSoundConfigManager.getEditingConfig().pitch = 1.5F;
        CustomShieldSoundConfigManager.save();
        assertEquals(1.5F, CustomShieldSoundConfigManager.get().pitch);
        assertEquals(1.5F, TestGame.readJson(TestGame.CLIENT_JSON).get("pitch").getAsFloat());
    }
}
