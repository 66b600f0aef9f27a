/*
 * Sets up the shared side of the mod: it loads the movement config, registers the payload types,
 * then hooks server events so each client request runs the matching move for its sender. World
 * end-of-tick updates go to MovementStateTracker, and each hit on a living entity first passes
 * MovementAbilities.allowDamage. Joining players are offered the guide book, and leaving players
 * lose their tracked movement state, so a rejoin starts fresh.
 */
package jalteza.jalteza;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jalteza.jalteza.config.MovementConfigManager;
import jalteza.jalteza.feature.MovementAbilities;
import jalteza.jalteza.guide.MovementGuideBook;
import jalteza.jalteza.network.MovementPayloads;
import jalteza.jalteza.player.MovementStateTracker;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;

public final class Jalteza implements ModInitializer {
    public static final String MOD_ID = "jalteza";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Builds an identifier in this mod's namespace from MOD_ID and the given path.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // Loading runs first so the config is in place before any handler or tick below can read
        // it; with no file present it writes the defaults, as the tests check.
        MovementConfigManager.load();
        // This common entrypoint runs on both sides, so the payload types are registered once here.
        MovementPayloads.register();

        // The request payloads carry no data, so only the sending player, taken from the context,
        // decides who moves.
        ServerPlayNetworking.registerGlobalReceiver(MovementPayloads.DoubleJumpRequestPayload.TYPE, (payload, context) -> MovementAbilities.tryDoubleJump(context.player()));
        ServerPlayNetworking.registerGlobalReceiver(MovementPayloads.DashRequestPayload.TYPE, (payload, context) -> MovementAbilities.tryDash(context.player()));
        ServerPlayNetworking.registerGlobalReceiver(MovementPayloads.RollRequestPayload.TYPE, (payload, context) -> MovementAbilities.requestRoll(context.player()));

        ServerTickEvents.END_WORLD_TICK.register(MovementStateTracker::tickWorld);
        // In Fabric API a false result from any ALLOW_DAMAGE listener cancels that hit.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register(MovementAbilities::allowDamage);
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> MovementGuideBook.giveIfNeeded(handler.field_14140));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> MovementStateTracker.clear(handler.field_14140.method_5667()));
    }
}
