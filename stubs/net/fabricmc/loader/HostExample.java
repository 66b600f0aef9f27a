// The example that starts the mod here: it does the host's part only, as the game with Fabric
// Loader would, and prints what the game would show. Not part of the mod jar.
package net.fabricmc.loader;

import jalteza.jalteza.config.MovementConfigManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1282;
import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_8111;
import net.minecraft.class_9302;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public final class HostExample {
    private HostExample() {
    }

    public static void main(String[] args) {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        System.out.println("Config file: " + MovementConfigManager.getConfigPath());

        MinecraftServer server = new MinecraftServer();
        class_3222 player = new class_3222(server.worlds.get(0));
        server.connect(player);
        class_310 client = class_310.method_1551();
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(client.field_1687, player);
        for (class_1799 stack : player.inventory) {
            class_9302 book = stack.method_57824(class_9334.field_49606);
            System.out.println("Inventory: guide book \"" + book.title().raw() + "\", " + book.comp_2422().size() + " pages");
        }

        server.tick();
        player.onGround = false;
        client.field_1724.onGround = false;
        for (int tick = 0; tick < 5; tick++) {
            server.tick();
        }
        System.out.println("In the air, velocity " + player.method_18798());
        press(client, 32);
        System.out.println("Space pressed again: velocity " + player.method_18798());

        class_304.setKeyPressed(87, true);
        press(client, 340);
        press(client, 340);
        player.field_6017 = 13.0F;
        player.method_5643(new class_1282(class_8111.field_42345), 10.0F);
        System.out.println("W + double sneak, then a 13-block fall worth 10 damage: health " + player.method_6032() + " of 20");

        press(client, 79);
        class_332 context = new class_332();
        client.field_1755.method_25394(context, 0, 0, 0.0F);
        System.out.println("O opens the screen: " + String.join(" | ", context.drawnText));
    }

    private static void press(class_310 client, int keyCode) {
        class_304.setKeyPressed(keyCode, true);
        client.method_1574();
        class_304.setKeyPressed(keyCode, false);
    }
}
