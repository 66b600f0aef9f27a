/*
 * Keeps one MovementPlayerState per player UUID in a concurrent map, created on first lookup and
 * removed only by clear. tickWorld visits each player of a level, records the current game time as
 * lastGroundedTick when method_24828 is true, passes state, time and config to
 * MovementAbilities.tickPlayer, and then resets doubleJumpConsumed.
 */
package jalteza.jalteza.player;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import jalteza.jalteza.config.MovementConfig;
import jalteza.jalteza.config.MovementConfigManager;
import jalteza.jalteza.feature.MovementAbilities;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class MovementStateTracker {
    private static final Map<UUID, MovementPlayerState> PLAYER_STATES = new ConcurrentHashMap<>();

    private MovementStateTracker() {
    }

    public static MovementPlayerState get(class_3222 player) {
        // computeIfAbsent returns the stored state or inserts a fresh one with far-past sentinel
        // ticks, so callers never receive null.
        return PLAYER_STATES.computeIfAbsent(player.method_5667(), ignored -> new MovementPlayerState());
    }

    public static void clear(UUID playerId) {
        PLAYER_STATES.remove(playerId);
    }

    public static void tickWorld(class_3218 level) {
        MovementConfig config = MovementConfigManager.getConfig();
        for (class_3222 player : level.method_18456()) {
            MovementPlayerState state = get(player);
            long gameTime = level.method_8510();
            if (player.method_24828()) {
                state.lastGroundedTick = gameTime;
            }
            MovementAbilities.tickPlayer(player, state, gameTime, config);
            // The reset runs after tickPlayer, so tickPlayer still sees this tick's consumed flag
            // before it is cleared.
            if (shouldResetAirborneState(player)) {
                state.doubleJumpConsumed = false;
            }
        }
    }

    /**
     * True when any one of eight checks holds; the first is negated, so it also fires when
     * method_5805 returns false.
     */
    private static boolean shouldResetAirborneState(class_3222 player) {
        return !player.method_5805()
                || player.method_24828()
                || player.method_5799()
                || player.method_5771()
                || player.method_6101()
                || player.method_5765()
                || player.method_6128()
                || player.method_31549().field_7479;
    }
}
