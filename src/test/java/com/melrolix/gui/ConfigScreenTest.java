/*
 * Drives CustomShieldSoundConfigScreen through TestGame's input helpers. It covers prefix
 * completion in the id field, the fallback to substring matches, stepping through matches by key,
 * and scrolling and clicking the suggestion box. It also covers the Done, Cancel, key-press and
 * Test exits. Each test starts the client with no config file and opens a new screen with a null
 * parent. The id field is looked up again after each step because the helpers act on whichever
 * screen is current.
 */
package com.melrolix.gui;

import static com.melrolix.TestGame.CLIENT;
import static com.melrolix.TestGame.CLIENT_JSON;
import static com.melrolix.TestGame.click;
import static com.melrolix.TestGame.press;
import static com.melrolix.TestGame.render;
import static com.melrolix.TestGame.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.melrolix.TestGame;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3419;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J8: the standalone config screen, set on the client by a caller and driven as a player would. */
class ConfigScreenTest {
    /**
     * Key codes passed to press. For "minecraft:block.ch", the selection starts on chain.break;
     * TAB moves it to chain.fall and then to chain.hit. With modifier 1 it steps back from the
     * first match and wraps to the last, chest.open.
     */
    private static final int TAB = 258;
    private static final int DOWN = 264;

    @BeforeEach
    void openScreen() throws Exception {
        TestGame.startClient(null);
        CLIENT.method_1507(new CustomShieldSoundConfigScreen(null));
    }

    private static class_342 field() {
        // The first class_342 among the current screen's children is taken to be the id field. It
        // is fetched on every call because the current screen can be replaced.
        return (class_342) CLIENT.field_1755.getChildren().stream().filter(class_342.class::isInstance).findFirst().orElseThrow();
    }

    private static void replaceText(String text) {
        // Key 259 is pressed until method_1882 reports an empty string. The new text is then typed
        // char by char, so the screen gets key and char events rather than a direct set.
        while (!field().method_1882().isEmpty()) {
            press(259, 0);
        }
        TestGame.type(text);
    }

    private static void slide(String label, double position) {
        class_339 slider = widget(label);
        // Clicks 4 pixels in from the left edge plus the position's share of the width less 8. For
        // example, a slider 150 wide at x 10 with position 0.25 is clicked at x 10 + 4 + 142 *
        // 0.25 = 49.5.
        click(slider.getX() + 4 + (slider.getWidth() - 8) * position, slider.getY() + 5);
    }

    @Test
    void typingListsMatchesOffersTheCompletionAndTabCycles() {
        replaceText("minecraft:block.ch");
        // getSuggestion holds only the missing tail of the first match, so typing
        // "minecraft:block.ch" leaves "ain.break" to complete chain.break.
        assertEquals("ain.break", field().getSuggestion());
        assertTrue(render().containsAll(List.of("minecraft:block.chain.break", "minecraft:block.chain.step")));
        press(TAB, 0);
        assertEquals("minecraft:block.chain.fall", field().method_1882());
        press(TAB, 0);
        assertEquals("minecraft:block.chain.hit", field().method_1882());

        replaceText("minecraft:block.ch");
        press(TAB, 1);
        assertEquals("minecraft:block.chest.open", field().method_1882());
    }

    @Test
    void queriesFallBackToSubstringsThenToNoMatches() {
        replaceText("shield");
        // A match found only by substring offers no inline completion, but DOWN still fills the
        // field with a match, item.shield.break.
        assertNull(field().getSuggestion());
        press(DOWN, 0);
        assertEquals("minecraft:item.shield.break", field().method_1882());

        replaceText("nothing");
        assertTrue(render().contains("No matching sounds"));
    }

    @Test
    void theSuggestionBoxTakesTheWheelAndClicks() {
        replaceText("minecraft:block.ch");
        class_342 field = field();
        assertFalse(render().contains("minecraft:block.chest.open"));
        // Scrolling with a negative vertical amount over the box, 40 pixels below the field's top,
        // is expected to move the list so that chest.open becomes drawn.
        CLIENT.field_1755.method_25401(field.getX() + 10, field.getY() + 40, 0.0D, -1.0D);
        assertTrue(render().contains("minecraft:block.chest.open"));

        // Rows are taken to start 28 pixels below the field's top and to be 10 high, so field y +
        // 28 + 2 * 10 + 5 is the middle of the third visible row. After one scroll step that row
        // is chain.place, and method_25370 is expected to be true afterwards.
        click(field.getX() + 10, field.getY() + 28 + 2 * 10 + 5);
        assertEquals("minecraft:block.chain.place", field().method_1882());
        assertTrue(field().method_25370());
    }

    @Test
    void thePanelIsDrawnUnderTheWidgets() {
        class_339 done = widget("Done");
        // Draws into a fresh class_332 directly rather than through TestGame.render, because the
        // pixels of its image are needed, not the drawn text.
        class_332 context = new class_332(CLIENT.field_1755.field_22789, CLIENT.field_1755.field_22790);
        CLIENT.field_1755.method_25394(context, -1, -1, 0.0F);
        assertEquals(0xFF4A5262, context.getImage().getRGB(done.getX() + 2, done.getY() + 2));
    }

    @Test
    void doneSavesTheEditsWhileCancelAndEscapeDropThem() throws Exception {
        String saved = Files.readString(CLIENT_JSON);
        // Two exits are checked: a click on Cancel and a press of key 256. Each one follows the
        // same edits and must leave the screen at null and client.json unchanged byte for byte. A
        // new screen is then opened, because leaving closed the old one.
        for (Runnable leave : List.<Runnable>of(() -> click("Cancel"), () -> press(256, 0))) {
            replaceText("minecraft:item.totem.use");
            // The toggle's label shows its current value, so "Enabled: ON" finds it only while
            // enabled is still true.
            click("Enabled: ON");
            leave.run();
            assertNull(CLIENT.field_1755);
            assertEquals(saved, Files.readString(CLIENT_JSON));
            CLIENT.method_1507(new CustomShieldSoundConfigScreen(null));
        }

        replaceText("minecraft:item.totem.use");
        click("Enabled: ON");
        // The assertions below expect slider position 0.25 to give volume 0.5, and position 1.0 to
        // give pitch 2.0.
        slide("Volume: 1.00", 0.25D);
        slide("Pitch: 1.00", 1.0D);
        click("Done");
        JsonObject config = TestGame.readJson(CLIENT_JSON);
        assertEquals("minecraft:item.totem.use", config.get("soundId").getAsString());
        assertFalse(config.get("enabled").getAsBoolean());
        assertEquals(0.5F, config.get("volume").getAsFloat());
        assertEquals(2.0F, config.get("pitch").getAsFloat());
    }

    @Test
    void testPlaysTheSanitizedId() {
        // An unparseable id is replaced in the field by the default id, and that default is what
        // the Test button plays, under category field_15250.
        replaceText("Not A Sound!");
        click("Test");
        assertEquals("minecraft:block.chain.break", field().method_1882());
        assertEquals("minecraft:block.chain.break", TestGame.lastPlayed().sound().getId().toString());
        assertEquals(class_3419.field_15250, TestGame.lastPlayed().category());
    }
}
