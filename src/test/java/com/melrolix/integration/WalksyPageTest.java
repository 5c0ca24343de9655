/*
 * Opens the mod's page the way a mod list would, through the walksylib entrypoint and
 * WalksyLibApi.openScreen, and expects the mod's own CustomShieldSoundWalksyConfigScreen. Edits
 * there go to walksylib-cache.json until Save writes client.json. Leaving without Save discards
 * them, the next visit starts from the saved config, and closing the page stops its running
 * preview. The sound selector the page opens lists the sorted registry ids twelve rows at a time
 * and filters them as text is typed. Select and Back both return to the same page object.
 */
package com.melrolix.integration;

import static com.melrolix.TestGame.CLIENT;
import static com.melrolix.TestGame.CLIENT_JSON;
import static com.melrolix.TestGame.click;
import static com.melrolix.TestGame.lastPlayed;
import static com.melrolix.TestGame.openPage;
import static com.melrolix.TestGame.playing;
import static com.melrolix.TestGame.readJson;
import static com.melrolix.TestGame.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.melrolix.TestGame;
import com.melrolix.config.CustomShieldSoundConfigManager;
import com.melrolix.gui.CustomShieldSoundWalksyConfigScreen;
import com.melrolix.gui.SoundSelectorScreen;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J5 to J7: the WalksyLib page as a mod list opens it, its framed screen, and the sound selector. */
class WalksyPageTest {
    @BeforeEach
    void startClient() throws Exception {
        TestGame.startClient(null);
    }

    private static List<String> rows() {
        // Sound rows are told apart from the rest of the drawn text by their minecraft: prefix,
        // which leaves out buttons, labels and messages.
        return TestGame.render().stream().filter(text -> text.startsWith("minecraft:")).toList();
    }

    @Test
    void changesGoToTheCacheUntilSaved() throws Exception {
        assertInstanceOf(CustomShieldSoundWalksyConfigScreen.class, openPage());
        String saved = Files.readString(CLIENT_JSON);
        click("Enabled: ON");
        class_339 volume = widget("Volume: 1.00");
        // The click lands a little past a quarter of the track, and the snapped value is expected
        // to be 0.5. The 1.0E-6 tolerance allows for float error in the snapping.
        click(volume.getX() + 4 + (volume.getWidth() - 8) * 0.26D, volume.getY() + 5);
        click("Amethyst");

        // The cache keys are the option names, Enabled and Volume, as LocalConfig.save writes
        // them, and it holds only boolean and numerical options. client.json must still hold the
        // text it had before.
        JsonObject cache = readJson(TestGame.CONFIG_DIR.resolve("walksylib-cache.json"));
        assertFalse(cache.get("Enabled").getAsBoolean());
        assertEquals(0.5F, cache.get("Volume").getAsFloat(), 1.0E-6F);
        assertEquals(saved, Files.readString(CLIENT_JSON));

        // Save copies the page's values into client.json, including the id picked with the
        // Amethyst button, which the cache never holds.
        click("Save");
        JsonObject config = readJson(CLIENT_JSON);
        assertFalse(config.get("enabled").getAsBoolean());
        assertEquals(0.5F, config.get("volume").getAsFloat(), 1.0E-6F);
        assertEquals("minecraft:block.amethyst_cluster.break", config.get("soundId").getAsString());
    }

    @Test
    void aVisitWithoutSaveLeavesTheConfigAndTheNextVisitStartsFresh() {
        openPage();
        click("Enabled: ON");
        click("Trident");
        // Done leaves without saving: the screen is cleared, and the live config is still enabled.
        click("Done");
        assertNull(CLIENT.field_1755);
        assertTrue(CustomShieldSoundConfigManager.get().enabled);

        // The new page must show "Enabled: ON" again (widget throws otherwise). Its editing config
        // must hold the saved default id, not the Trident pick.
        openPage();
        widget("Enabled: ON");
        assertEquals("minecraft:block.chain.break", CustomShieldSoundConfigManager.getEditingConfig().soundId);
    }

    @Test
    void closingThePageStopsItsPreview() {
        openPage();
        click("Preview");
        class_1109 preview = lastPlayed();
        assertTrue(playing().contains(preview));
        // Key 256 closes the page, and the preview must be gone from the playing list once the
        // page is closed.
        TestGame.press(256, 0);
        assertNull(CLIENT.field_1755);
        assertFalse(playing().contains(preview));
    }

    @Test
    void selectorFiltersPreviewsAndSelectsIntoThePage() throws Exception {
        class_437 page = openPage();
        click("Open sound selector");
        assertInstanceOf(SoundSelectorScreen.class, CLIENT.field_1755);

        // Typing goes straight to the selector's search. After "zzz" shows the no-match message,
        // key 259 is pressed once per typed character before "shield" is typed.
        TestGame.type("zzz");
        assertTrue(TestGame.render().contains("No sounds match your search"));
        for (int i = 0; i < 3; i++) {
            TestGame.press(259, 0);
        }
        TestGame.type("shield");
        assertEquals(List.of("minecraft:item.shield.block", "minecraft:item.shield.break"), rows());

        // With no row clicked, Preview is expected to play the first listed row,
        // item.shield.block. Select then hands that id back to the same page object, whose Save
        // writes it.
        click("Preview");
        assertEquals("minecraft:item.shield.block", lastPlayed().sound().getId().toString());
        click("Select");
        assertSame(page, CLIENT.field_1755);
        click("Save");
        assertEquals("minecraft:item.shield.block", readJson(CLIENT_JSON).get("soundId").getAsString());
    }

    @Test
    void pagingAndTheWheelMoveTheRows() {
        class_437 page = openPage();
        click("Open sound selector");
        // The expected rows are all registered ids sorted as strings; twelve are visible at a
        // time.
        List<String> ids = class_7923.field_41172.method_10235().stream().map(class_2960::toString).sorted().toList();
        assertEquals(ids.subList(0, 12), rows());
        // Down pages by twelve (indices 12 to 23), and one wheel step with a negative amount
        // scrolls by one row (13 to 24). Up then pages back by twelve (1 to 12), so the offset is
        // not snapped to page boundaries.
        click("Down");
        assertEquals(ids.subList(12, 24), rows());
        CLIENT.field_1755.method_25401(200.0D, 300.0D, 0.0D, -1.0D);
        assertEquals(ids.subList(13, 25), rows());
        click("Up");
        assertEquals(ids.subList(1, 13), rows());
        // Back returns to the very page object that opened the selector, not to a new one.
        click("Back");
        assertSame(page, CLIENT.field_1755);
    }
}
