// Stand-in for the game's start (Minecraft 1.21 with Fabric Loader and a mod list): it does the
// host's part and no more. It runs the mods' "main" then "client" entrypoints, gives the client a
// world and a player, breaks the player's shield, then opens each mod's WalksyLib page as the mod
// list does and saves it as a PNG under the game dir.
package net.minecraft.client.main;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import main.walksy.lib.api.WalksyLibApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3419;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        List<String> arguments = List.of(args);
        int gameDirIndex = arguments.indexOf("--gameDir");
        Path gameDir = Path.of(gameDirIndex >= 0 ? arguments.get(gameDirIndex + 1) : "");
        FabricLoader loader = FabricLoader.getInstance();
        loader.setGameDir(gameDir);
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        class_310 client = class_310.method_1551();
        client.world = new class_638();
        client.field_1724 = new class_746(8.5D, 64.0D, -3.5D);

        // A shield breaks: the game plays its break sound at the player through the client world.
        Random random = new Random();
        client.world.method_43207(client.field_1724.method_23317(), client.field_1724.method_23318(), client.field_1724.method_23321(),
                class_7923.field_41172.get(class_2960.method_60655("minecraft", "item.shield.break")), class_3419.PLAYERS,
                0.8F, 0.8F + random.nextFloat() * 0.4F, false, random.nextLong());

        List<WalksyLibApi> pages = loader.getEntrypoints("walksylib", WalksyLibApi.class);
        for (int i = 0; i < pages.size(); i++) {
            client.method_1507(WalksyLibApi.openScreen(pages.get(i), null));
            class_437 screen = client.field_1755;
            class_332 context = new class_332(screen.field_22789, screen.field_22790);
            screen.method_25394(context, -1, -1, 0.0F);
            Path png = loader.getGameDir().resolve("screenshots").resolve("walksylib-page-" + i + ".png");
            Files.createDirectories(png.getParent());
            ImageIO.write(context.getImage(), "png", png.toFile());
            System.out.println("Saved " + png);
        }
    }
}
