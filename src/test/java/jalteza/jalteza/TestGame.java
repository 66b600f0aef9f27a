/*
 * Holds the shared test world: one client and one server, stepped together by ticks, with press
 * simulating a one-tick key tap. join puts in a new server player and a client player tied to it,
 * so each test gets fresh movement state while the config and the registered handlers carry over.
 */
package jalteza.jalteza;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1282;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_8111;
import net.minecraft.server.MinecraftServer;

/**
 * Starts the mod once per test run as the host does, in a game folder without a config file, with
 * one server and one client.
 */
final class TestGame {
    /**
     * GLFW key codes; KEY_O matches the one JaltezaClient binds.
     */
    static final int KEY_SPACE = 32;
    static final int KEY_W = 87;
    static final int KEY_SHIFT = 340;
    static final int KEY_O = 79;
    static final class_1282 FALL = new class_1282(class_8111.field_42345);
    static final class_310 CLIENT = class_310.method_1551();
    static final MinecraftServer SERVER = new MinecraftServer();
    private static boolean started;

    private TestGame() {
    }

    static synchronized void start() {
        // The flag is set before init runs, so a second call, such as from the other test class,
        // or a retry after a failed init, does nothing.
        if (started) {
            return;
        }
        started = true;
        try {
            // With no file, load writes the defaults that the config tests read.
            Files.deleteIfExists(Path.of("config", "jalteza.json"));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        // Main entrypoints run before client ones, so the payload types exist before the client
        // registers its receiver.
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        // A client world must exist before join makes a client player in it.
        CLIENT.field_1687 = new class_638();
    }

    /**
     * A new player joins and stands on the ground for 10 ticks; the client plays as it, no key held.
     */
    static class_3222 join() {
        class_3222 player = new class_3222(SERVER.worlds.get(0));
        SERVER.connect(player);
        CLIENT.field_1724 = new class_746(CLIENT.field_1687, player);
        // Releasing these keys keeps keys left held by an earlier test from turning this test's
        // taps into dashes or rolls.
        for (int keyCode : new int[] {KEY_SPACE, KEY_W, KEY_SHIFT}) {
            class_304.setKeyPressed(keyCode, false);
        }
        ticks(10);
        return player;
    }

    static void leaveGround(class_3222 player) {
        player.onGround = false;
        CLIENT.field_1724.onGround = false;
    }

    static void ticks(int count) {
        for (int tick = 0; tick < count; tick++) {
            // Each round runs the server tick first, then the client tick.
            SERVER.tick();
            CLIENT.method_1574();
        }
    }

    /**
     * A tap lasts one client tick and no server tick; since send reaches the server at once, the
     * request is handled before the key is released.
     */
    static void press(int keyCode) {
        class_304.setKeyPressed(keyCode, true);
        CLIENT.method_1574();
        class_304.setKeyPressed(keyCode, false);
    }
}
