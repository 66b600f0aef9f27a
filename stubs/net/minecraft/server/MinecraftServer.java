// Stand-in for Minecraft's MinecraftServer: ticks its worlds and lets players join and leave.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

public class MinecraftServer {
    public final List<class_3218> worlds = new ArrayList<>(List.of(new class_3218()));

    /**
     * Advances each world's time, then fires END_WORLD_TICK for it.
     */
    public void tick() {
        for (class_3218 world : worlds) {
            world.time++;
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
        }
    }

    public class_3244 connect(class_3222 player) {
        player.method_51469().players.add(player);
        class_3244 handler = new class_3244(player);
        // The sender here overrides nothing, unlike Fabric's, which delivers packets to the
        // joining player.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, new PacketSender() {
        }, this);
        return handler;
    }

    public void disconnect(class_3244 handler) {
        handler.field_14140.method_51469().players.remove(handler.field_14140);
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, this);
    }
}
