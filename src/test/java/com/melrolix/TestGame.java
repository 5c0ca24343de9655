/*
 * Harness shared by the client tests. It points the game directory at target/test-game and runs
 * the mod's entrypoints the way the loader would. After that it reaches the mod only through the
 * static CLIENT and its world, sound list and current screen in field_1755. Tests call startClient
 * first. playSound, playing and lastPlayed act through CLIENT's world and sound list. widget,
 * click, type, press and render act on whatever screen field_1755 holds at that moment, so a
 * screen must be open before they are used. CLIENT and PLAYER are shared by all test classes, and
 * startClient puts the world, the player and method_1507(null) back each time.
 */
package com.melrolix;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import main.walksy.lib.api.WalksyLibApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3419;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;

/** Starts the mod as the game does, in one game dir under target/, and drives it as a player would. */
public final class TestGame {
    public static final Path CONFIG_DIR = Path.of("target", "test-game", "config", "customshieldsound");
    public static final Path CLIENT_JSON = CONFIG_DIR.resolve("client.json");
    public static final class_310 CLIENT = class_310.method_1551();
    public static final class_746 PLAYER = new class_746(1.5D, 70.0D, -2.5D);

    static {
        // Runs once when TestGame is first loaded, before any test can call startClient, so the
        // files the mod writes appear under CONFIG_DIR.
        FabricLoader.getInstance().setGameDir(Path.of("target", "test-game"));
    }

    private TestGame() {
    }

    /** Runs the client entrypoints over the given client.json (none when null), with a world and a player. */
    public static void startClient(String clientJson) throws IOException {
        // Paths are deleted in reverse order so that files go before the folders that hold them,
        // because Files.delete refuses a non-empty directory. This also removes a directory a
        // previous test left at CLIENT_JSON.
        if (Files.exists(CONFIG_DIR)) {
            try (Stream<Path> files = Files.walk(CONFIG_DIR)) {
                for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(file);
                }
            }
        }
        // The folder is recreated only when a file is to be written, so with null the mod starts
        // with no config folder at all.
        if (clientJson != null) {
            Files.createDirectories(CONFIG_DIR);
            Files.writeString(CLIENT_JSON, clientJson);
        }
        // The entrypoints run before any world or player exists, as at game start. Only afterwards
        // are the world and PLAYER put on CLIENT and method_1507 given null.
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        CLIENT.world = new class_638();
        CLIENT.field_1724 = PLAYER;
        CLIENT.method_1507(null);
    }

    public static JsonObject readJson(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    /** Plays a registered sound through the client world, as the game plays every sound. */
    public static void playSound(String path, long seed) {
        // The position, category PLAYERS, volume 0.8 and pitch 1.1 are fixed so tests can compare
        // the played sound's fields. The seed is passed through so that the played sound's random
        // can be checked.
        CLIENT.world.method_43207(4.0D, 65.0D, 9.0D, class_7923.field_41172.get(class_2960.method_60655("minecraft", path)),
                class_3419.PLAYERS, 0.8F, 1.1F, false, seed);
    }

    public static List<class_1109> playing() {
        return CLIENT.method_1483().getPlaying();
    }

    public static class_1109 lastPlayed() {
        // Takes the newest entry of the playing list. When nothing is playing, get(-1) throws
        // IndexOutOfBoundsException.
        return playing().get(playing().size() - 1);
    }

    /** Opens the mod's WalksyLib page as a mod list opens it. */
    public static class_437 openPage() {
        // Takes the first walksylib entrypoint and lets WalksyLibApi.openScreen choose between the
        // mod's own page and the library's generic one.
        WalksyLibApi api = FabricLoader.getInstance().getEntrypoints("walksylib", WalksyLibApi.class).get(0);
        CLIENT.method_1507(WalksyLibApi.openScreen(api, null));
        return CLIENT.field_1755;
    }

    public static class_339 widget(String label) {
        // Only children with field_22764 set whose message text equals the label exactly will
        // match, and the first such child wins. A label that changes after a click, such as
        // Enabled: ON, must then be looked up by its new text.
        return CLIENT.field_1755.getChildren().stream()
                .filter(child -> child.field_22764 && child.getMessage().getString().equals(label))
                .findFirst().orElseThrow(() -> new AssertionError("No widget " + label));
    }

    public static void click(double x, double y) {
        CLIENT.field_1755.method_25402(x, y, 0);
    }

    public static void click(String label) {
        class_339 widget = widget(label);
        // Clicks the centre of the widget. For example, a widget 200 wide and 20 high at (10, 40)
        // is clicked at (110.0, 50.0).
        click(widget.getX() + widget.getWidth() / 2.0D, widget.getY() + widget.getHeight() / 2.0D);
    }

    public static void type(String text) {
        // Each UTF-16 char is sent as its own charTyped call, so a character outside the BMP
        // arrives as two surrogate halves.
        text.chars().forEach(character -> CLIENT.field_1755.charTyped((char) character, 0));
    }

    public static void press(int keyCode, int modifiers) {
        CLIENT.field_1755.method_25404(keyCode, 0, modifiers);
    }

    /** Draws the current screen and returns the lines of text it drew. */
    public static List<String> render() {
        // A fresh class_332 the size of the screen is drawn into on every call, so the returned
        // list holds only this frame's text. The mouse is passed as (-1, -1), which lies outside
        // the screen.
        class_332 context = new class_332(CLIENT.field_1755.field_22789, CLIENT.field_1755.field_22790);
        CLIENT.field_1755.method_25394(context, -1, -1, 0.0F);
        return context.getDrawnText();
    }
}
