/*
 * Server-side logic for four movement abilities: a double jump, a dash, a roll that reduces
 * certain damage, and a wall run. Each entry point reads the live config and the player's
 * MovementPlayerState, then checks an enabled flag, a cooldown measured against the world's game
 * time and a set of player conditions. On success it passes a new vector built from method_18798
 * to method_18800, charges an exhaustion cost, sends an animation payload, and plays sounds and
 * particles. tryDoubleJump tries the wall run first. A roll is either started at once by
 * requestRoll or queued for a window and fired by allowDamage, after which tickPlayer pushes it
 * along each tick until it ends.
 */
package jalteza.jalteza.feature;

import jalteza.jalteza.animation.MovementAnimationType;
import jalteza.jalteza.config.MovementConfig;
import jalteza.jalteza.config.MovementConfigManager;
import jalteza.jalteza.network.MovementPayloads;
import jalteza.jalteza.player.MovementPlayerState;
import jalteza.jalteza.player.MovementStateTracker;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8111;

public final class MovementAbilities {
    /**
     * tryDoubleJump refuses while gameTime - state.lastGroundedTick is below this: 4 ticks after
     * that mark still fails, 5 passes.
     */
    private static final long DOUBLE_JUMP_MIN_AIR_TICKS = 5L;
    /**
     * Length of a roll in ticks; performRoll sets rollActiveUntilTick to start + 8, and
     * applyRollMovement uses it to scale the push down over the roll.
     */
    private static final long ROLL_ACTIVE_TICKS = 8L;

    /**
     * Passed to consumeExhaustion once per successful use; the dash costs the most and the wall
     * run the least.
     */
    private static final float DOUBLE_JUMP_EXHAUSTION = 0.35F;
    private static final float DASH_EXHAUSTION = 0.9F;
    private static final float ROLL_EXHAUSTION = 0.6F;
    private static final float WALL_RUN_EXHAUSTION = 0.3F;

    private MovementAbilities() {
    }

    /**
     * Doubles as the wall run entry point: if tryWallRun fires, the press is used up there and the
     * double jump is skipped, so a wall run never sets doubleJumpConsumed.
     */
    public static void tryDoubleJump(class_3222 player) {
        MovementConfig config = MovementConfigManager.getConfig();
        MovementConfig.DoubleJumpConfig doubleJump = config.doubleJump;
        MovementPlayerState state = MovementStateTracker.get(player);
        // Read once so every cooldown test and every stored tick in this call uses the same value.
        long gameTime = player.method_37908().method_8510();

        if (tryWallRun(player, config.wallRun, state, gameTime)) {
            return;
        }

        // Nothing in this class clears doubleJumpConsumed, so passing the cooldown alone does not
        // allow another double jump.
        if (!doubleJump.enabled
                || state.doubleJumpConsumed
                || gameTime - state.lastDoubleJumpTick < doubleJump.cooldownTicks()
                || gameTime - state.lastGroundedTick < DOUBLE_JUMP_MIN_AIR_TICKS
                || !canUseAirAbility(player)) {
            return;
        }

        class_243 velocity = player.method_18798();
        // Math.max never lowers the middle component: with 0.7 already present and verticalBoost
        // 0.54 it stays 0.7, and with -0.3 it becomes 0.54. The other two components pass through
        // unchanged.
        player.method_18800(velocity.field_1352, Math.max(velocity.field_1351, doubleJump.verticalBoost), velocity.field_1350);
        player.field_6037 = true;
        player.method_38785();

        // State is written only after every check has passed, so a rejected press costs nothing
        // and does not restart the cooldown.
        state.doubleJumpConsumed = true;
        state.lastDoubleJumpTick = gameTime;
        consumeExhaustion(player, DOUBLE_JUMP_EXHAUSTION);
        broadcastAnimation(player, MovementAnimationType.DOUBLE_JUMP);

        player.method_37908().method_43128(
                null,
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                class_3417.field_47196,
                class_3419.field_15248,
                0.6F,
                1.3F
        );

        // Only the particles depend on this flag; the sound above plays either way.
        if (doubleJump.spawnParticles) {
            player.method_51469().method_14199(
                    class_2398.field_11204,
                    player.method_23317(),
                    player.method_23318() + 0.2,
                    player.method_23321(),
                    8,
                    0.2,
                    0.1,
                    0.2,
                    0.02
            );
            player.method_51469().method_14199(
                    class_2398.field_11203,
                    player.method_23317(),
                    player.method_23318() + 0.15,
                    player.method_23321(),
                    6,
                    0.18,
                    0.08,
                    0.18,
                    0.01
            );
        }
    }

    /**
     * Unlike canUseAirAbility, canUseDash does not test method_24828, so a dash is allowed whether
     * or not the player is on the ground.
     */
    public static void tryDash(class_3222 player) {
        MovementConfig config = MovementConfigManager.getConfig();
        MovementConfig.DashConfig dash = config.dash;
        MovementPlayerState state = MovementStateTracker.get(player);
        long gameTime = player.method_37908().method_8510();

        // With the default 3.5 s (70 ticks), a dash at gameTime 100 blocks further presses until
        // gameTime 170.
        if (!dash.enabled
                || gameTime - state.lastDashTick < dash.cooldownTicks()
                || !canUseDash(player)) {
            return;
        }

        class_243 dashDirection = getHorizontalLookDirection(player);
        class_243 currentVelocity = player.method_18798();
        class_243 dashVelocity = dashDirection.method_1021(dash.horizontalStrength);
        // Keeps 15% of the current first and third components and adds the look direction scaled
        // by horizontalStrength: current 0.4 with direction 1.0 at 0.78 gives 0.06 + 0.78 = 0.84.
        // The middle component can only rise to upwardBoost, never drop.
        player.method_18800(
                currentVelocity.field_1352 * 0.15 + dashVelocity.field_1352,
                Math.max(currentVelocity.field_1351, dash.upwardBoost),
                currentVelocity.field_1350 * 0.15 + dashVelocity.field_1350
        );
        player.field_6037 = true;
        player.method_38785();

        state.lastDashTick = gameTime;
        consumeExhaustion(player, DASH_EXHAUSTION);
        broadcastAnimation(player, MovementAnimationType.DASH);
        player.method_6092(new class_1293(class_1294.field_5904, 12, 1, false, false, false));

        player.method_37908().method_43128(
                null,
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                class_3417.field_47196,
                class_3419.field_15248,
                0.9F,
                0.9F
        );
        player.method_37908().method_43128(
                null,
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                class_3417.field_14706,
                class_3419.field_15248,
                0.6F,
                0.7F
        );

        if (dash.spawnParticles) {
            player.method_51469().method_14199(
                    class_2398.field_11203,
                    player.method_23317(),
                    player.method_23318() + 0.15,
                    player.method_23321(),
                    14,
                    0.3,
                    0.12,
                    0.3,
                    0.03
            );
            player.method_51469().method_14199(
                    class_2398.field_11204,
                    player.method_23317(),
                    player.method_23318() + 0.2,
                    player.method_23321(),
                    10,
                    0.22,
                    0.05,
                    0.22,
                    0.01
            );
        }
    }

    /**
     * Returns true in every case it leaves alone and false once it has performed a roll. When a
     * roll fires, any reduced damage is dealt here through a nested method_5643 call.
     */
    public static boolean allowDamage(class_1309 entity, class_1282 source, float amount) {
        // Only class_3222 entities hit by sources matching class_8111.field_42345 are considered;
        // everything else returns true at once.
        if (!(entity instanceof class_3222 player) || !source.method_49708(class_8111.field_42345)) {
            return true;
        }

        MovementConfig config = MovementConfigManager.getConfig();
        MovementConfig.RollConfig roll = config.roll;
        MovementPlayerState state = MovementStateTracker.get(player);

        // The flag is checked before anything is read or written, so the nested call below leaves
        // the queue and cooldown state untouched.
        if (!roll.enabled || state.applyingReducedFallDamage) {
            return true;
        }

        long gameTime = player.method_37908().method_8510();
        boolean cooldownReady = gameTime - state.lastRollTick >= roll.cooldownTicks();
        boolean rollQualified = player.field_6017 >= roll.minimumFallDistance;
        // The request counts through its last tick: a request queued until 120 still matches at
        // gameTime 120 but not at 121.
        boolean requestQueued = state.rollQueuedUntilTick >= gameTime;
        // The request is cleared on every matching hit, even when the roll does not fire, so one
        // press covers at most one hit. Long.MIN_VALUE / 4 sits far in the past while leaving room
        // to subtract gameTime without overflow.
        state.rollQueuedUntilTick = Long.MIN_VALUE / 4L;

        // All three must hold; for example, a queued request with field_6017 below
        // minimumFallDistance (default 6.0) lets the full damage through and still loses the
        // request.
        if (!cooldownReady || !rollQualified || !requestQueued) {
            return true;
        }

        performRoll(player, roll, state, gameTime);

        // With the default damageReduction of 0.4, 10 damage becomes 10 * 0.6 = 6.0. Since the
        // reduction is capped at 0.9, the result is positive whenever amount is, and the zero
        // branch only catches amount 0 or below; the roll has already happened in that case.
        float reducedDamage = amount * (float) (1.0 - roll.damageReduction);
        if (reducedDamage <= 0.0F) {
            return false;
        }

        // Deal the reduced damage instead; the flag lets that nested call pass through unchanged.
        state.applyingReducedFallDamage = true;
        try {
            player.method_5643(source, reducedDamage);
        } finally {
            // Reset in finally so an exception from method_5643 cannot leave the flag set, which
            // would let every later matching hit skip the roll logic.
            state.applyingReducedFallDamage = false;
        }

        return false;
    }

    /**
     * Starts a roll at once when canUseGroundRoll passes and the cooldown is ready. Any other
     * press, including one on the ground during cooldown, only arms a window in which allowDamage
     * can fire the roll, and each new press restarts that window from the current gameTime.
     */
    public static void requestRoll(class_3222 player) {
        MovementConfig.RollConfig roll = MovementConfigManager.getConfig().roll;
        MovementPlayerState state = MovementStateTracker.get(player);
        long gameTime = player.method_37908().method_8510();

        if (!roll.enabled) {
            return;
        }

        if (canUseGroundRoll(player, state, gameTime) && gameTime - state.lastRollTick >= roll.cooldownTicks()) {
            // Clears any earlier queued request so it cannot fire a second roll on the next hit.
            state.rollQueuedUntilTick = Long.MIN_VALUE / 4L;
            performRoll(player, roll, state, gameTime);
            return;
        }

        // With the default 1.25 s (25 ticks), a press at gameTime 200 stays armed through tick
        // 225.
        state.rollQueuedUntilTick = gameTime + roll.queueWindowTicks();
    }

    /**
     * Drives an active roll one tick at a time and expects a call each tick with that tick's
     * gameTime. The roll stops when rolls are disabled, when rollActiveUntilTick has passed, or
     * when canContinueRoll fails.
     */
    public static void tickPlayer(class_3222 player, MovementPlayerState state, long gameTime, MovementConfig config) {
        if (!config.roll.enabled) {
            stopRoll(state);
            return;
        }

        if (state.rollActiveUntilTick < gameTime) {
            stopRoll(state);
            return;
        }

        // Skips the tick on which performRoll already applied the first push, so the start tick is
        // not pushed twice.
        if (state.lastRollMovementTick == gameTime) {
            return;
        }

        if (!canContinueRoll(player, state, gameTime)) {
            stopRoll(state);
            return;
        }

        applyRollMovement(player, config.roll, state, gameTime);
        state.lastRollMovementTick = gameTime;

        // Testing the low bit limits these particles to even ticks, halving their rate.
        if (config.roll.spawnParticles && (gameTime & 1L) == 0L) {
            player.method_51469().method_14199(
                    class_2398.field_11204,
                    player.method_23317(),
                    player.method_23318() + 0.06,
                    player.method_23321(),
                    4,
                    0.18,
                    0.02,
                    0.18,
                    0.01
            );
            player.method_51469().method_14199(
                    class_2398.field_11205,
                    player.method_23317(),
                    player.method_23318() + 0.1,
                    player.method_23321(),
                    2,
                    0.12,
                    0.03,
                    0.12,
                    0.0
            );
        }

        // The last active tick still gets its push above and the roll ends here. For a start at
        // tick 100, performRoll pushes on tick 100, this method pushes on ticks 101 through 108,
        // and the roll stops on 108.
        if (state.rollActiveUntilTick == gameTime) {
            stopRoll(state);
        }
    }

    /**
     * Strength falls linearly from 0.8 * forwardBoost down to 0.32 * forwardBoost: with the
     * default 0.55 it is 0.44 with 8 ticks left, 0.55 * 0.56 = 0.308 with 4 left, and 0.176 with
     * none left. The first and third components are replaced by direction times strength,
     * discarding their current values.
     */
    private static void applyRollMovement(class_3222 player, MovementConfig.RollConfig roll, MovementPlayerState state, long gameTime) {
        class_243 direction = getRollDirection(player, state);
        class_243 currentVelocity = player.method_18798();
        // Math.max stops the ratio from going negative if this runs after the end tick.
        long ticksRemaining = Math.max(0L, state.rollActiveUntilTick - gameTime);
        double strength = roll.forwardBoost * (0.32 + 0.48 * (ticksRemaining / (double) ROLL_ACTIVE_TICKS));
        // While method_24828 is true the middle component is capped at 0, so the roll never adds
        // upward motion; otherwise it passes through unchanged.
        double verticalVelocity = player.method_24828() ? Math.min(currentVelocity.field_1351, 0.0) : currentVelocity.field_1351;

        player.method_18800(direction.field_1352 * strength, verticalVelocity, direction.field_1350 * strength);
        player.field_6037 = true;
    }

    /**
     * Records the start tick as lastRollTick for the cooldown, as lastRollMovementTick so
     * tickPlayer skips this tick, and as the base of rollActiveUntilTick. The direction must be
     * stored before applyRollMovement runs, since that method reads it from state.
     */
    private static void performRoll(class_3222 player, MovementConfig.RollConfig roll, MovementPlayerState state, long gameTime) {
        state.lastRollTick = gameTime;
        state.lastRollMovementTick = gameTime;
        state.rollActiveUntilTick = gameTime + ROLL_ACTIVE_TICKS;

        // Captured once here, so the roll keeps this heading even if the look direction changes
        // while it runs.
        class_243 direction = getHorizontalLookDirection(player);
        state.rollDirectionX = direction.field_1352;
        state.rollDirectionZ = direction.field_1350;

        player.method_38785();
        applyRollMovement(player, roll, state, gameTime);

        consumeExhaustion(player, ROLL_EXHAUSTION);
        broadcastAnimation(player, MovementAnimationType.ROLL);
        player.method_6092(new class_1293(class_1294.field_5907, 16, 0, false, false, false));

        player.method_37908().method_43128(
                null,
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                class_3417.field_47716,
                class_3419.field_15248,
                0.95F,
                1.05F
        );
        player.method_37908().method_43128(
                null,
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                class_3417.field_14999,
                class_3419.field_15248,
                0.45F,
                0.8F
        );

        if (roll.spawnParticles) {
            player.method_51469().method_14199(
                    class_2398.field_11204,
                    player.method_23317(),
                    player.method_23318() + 0.05,
                    player.method_23321(),
                    16,
                    0.28,
                    0.06,
                    0.28,
                    0.03
            );
            player.method_51469().method_14199(
                    class_2398.field_11203,
                    player.method_23317(),
                    player.method_23318() + 0.08,
                    player.method_23321(),
                    10,
                    0.2,
                    0.04,
                    0.2,
                    0.01
            );
        }
    }

    /**
     * Returns true only when the wall run fired, which tells tryDoubleJump to stop. It requires
     * all canUseAirAbility conditions plus field_5976 or field_34927. It keeps 35% of the current
     * first and third components and adds the look direction times forwardBoost: 0.2 with the
     * default 0.22 gives 0.07 + 0.22 = 0.29.
     */
    private static boolean tryWallRun(class_3222 player, MovementConfig.WallRunConfig wallRun, MovementPlayerState state, long gameTime) {
        // The default 0.2 s rounds to 4 ticks, and nothing here limits the count, so presses can
        // repeat a wall run every 4 ticks.
        if (!wallRun.enabled
                || gameTime - state.lastWallRunTick < wallRun.cooldownTicks()
                || !canUseWallRun(player)) {
            return false;
        }

        class_243 currentVelocity = player.method_18798();
        class_243 direction = getHorizontalLookDirection(player).method_1021(wallRun.forwardBoost);
        player.method_18800(
                currentVelocity.field_1352 * 0.35 + direction.field_1352,
                Math.max(currentVelocity.field_1351, wallRun.upwardBoost),
                currentVelocity.field_1350 * 0.35 + direction.field_1350
        );
        player.field_6037 = true;
        player.method_38785();

        state.lastWallRunTick = gameTime;
        consumeExhaustion(player, WALL_RUN_EXHAUSTION);
        broadcastAnimation(player, MovementAnimationType.WALL_RUN);

        player.method_37908().method_43128(
                null,
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                class_3417.field_47198,
                class_3419.field_15248,
                0.65F,
                1.2F
        );

        if (wallRun.spawnParticles) {
            player.method_51469().method_14199(
                    class_2398.field_11204,
                    player.method_23317(),
                    player.method_23318() + 0.25,
                    player.method_23321(),
                    6,
                    0.2,
                    0.15,
                    0.2,
                    0.01
            );
            player.method_51469().method_14199(
                    class_2398.field_11203,
                    player.method_23317(),
                    player.method_23318() + 0.25,
                    player.method_23321(),
                    4,
                    0.1,
                    0.1,
                    0.1,
                    0.0
            );
        }

        return true;
    }

    /**
     * Requires method_24828 to be false, and that test is all that separates it from canUseDash;
     * the other eight conditions are the same.
     */
    private static boolean canUseAirAbility(class_3222 player) {
        return player.method_5805()
                && !player.method_24828()
                && !player.method_5799()
                && !player.method_5771()
                && !player.method_6101()
                && !player.method_5765()
                && !player.method_6128()
                && !player.method_31549().field_7479
                && !player.method_7325();
    }

    private static boolean canUseDash(class_3222 player) {
        return player.method_5805()
                && !player.method_5799()
                && !player.method_5771()
                && !player.method_6101()
                && !player.method_5765()
                && !player.method_6128()
                && !player.method_31549().field_7479
                && !player.method_7325();
    }

    /**
     * Differs from canUseDash by dropping the method_6101 test and by allowing a grace period:
     * method_24828 or at most 4 ticks since lastGroundedTick. For example, with lastGroundedTick
     * 100, a press at 104 qualifies but one at 105 does not.
     */
    private static boolean canUseGroundRoll(class_3222 player, MovementPlayerState state, long gameTime) {
        return player.method_5805()
                && !player.method_5799()
                && !player.method_5771()
                && !player.method_5765()
                && !player.method_6128()
                && !player.method_31549().field_7479
                && !player.method_7325()
                && (player.method_24828() || gameTime - state.lastGroundedTick <= 4L);
    }

    /**
     * Same conditions as canUseGroundRoll but with only 2 ticks of grace, so a roll ends once more
     * than 2 ticks pass since lastGroundedTick without method_24828.
     */
    private static boolean canContinueRoll(class_3222 player, MovementPlayerState state, long gameTime) {
        return player.method_5805()
                && !player.method_5799()
                && !player.method_5771()
                && !player.method_5765()
                && !player.method_6128()
                && !player.method_31549().field_7479
                && !player.method_7325()
                && (player.method_24828() || gameTime - state.lastGroundedTick <= 2L);
    }

    private static boolean canUseWallRun(class_3222 player) {
        return canUseAirAbility(player) && (player.field_5976 || player.field_34927);
    }

    /**
     * Prefers the stored direction, passed through method_1029, whenever its method_37268 exceeds
     * 0.0001. Once stopRoll has zeroed it, this falls back to the current look direction.
     */
    private static class_243 getRollDirection(class_3222 player, MovementPlayerState state) {
        class_243 storedDirection = new class_243(state.rollDirectionX, 0.0, state.rollDirectionZ);
        if (storedDirection.method_37268() > 0.0001) {
            return storedDirection.method_1029();
        }
        return getHorizontalLookDirection(player);
    }

    /**
     * Drops the middle component of method_5720 and scales the other two to length 1: (0.3, -0.9,
     * 0.4) has length 0.5 and becomes (0.6, 0, 0.8). When both are near zero, dividing would blow
     * up, so the direction is rebuilt from method_36454 in degrees as (-sin, 0, cos), which also
     * has length 1.
     */
    private static class_243 getHorizontalLookDirection(class_3222 player) {
        class_243 look = player.method_5720();
        double horizontalLength = Math.sqrt(look.field_1352 * look.field_1352 + look.field_1350 * look.field_1350);

        if (horizontalLength > 0.0001) {
            return new class_243(look.field_1352 / horizontalLength, 0.0, look.field_1350 / horizontalLength);
        }

        double yawRadians = Math.toRadians(player.method_36454());
        return new class_243(-Math.sin(yawRadians), 0.0, Math.cos(yawRadians));
    }

    private static void consumeExhaustion(class_3222 player, float exhaustion) {
        // Creative players pay no hunger cost.
        if (!player.method_7337()) {
            player.method_7322(exhaustion);
        }
    }

    /**
     * Sends one payload, keyed by the acting player's method_5628, to every entry in method_18456
     * of method_51469, so the acting player receives it too if listed there.
     */
    private static void broadcastAnimation(class_3222 player, MovementAnimationType animationType) {
        MovementPayloads.AnimationEventPayload payload = MovementPayloads.AnimationEventPayload.of(player.method_5628(), animationType);
        for (class_3222 target : player.method_51469().method_18456()) {
            ServerPlayNetworking.send(target, payload);
        }
    }

    private static void stopRoll(MovementPlayerState state) {
        // A tick far in the past marks the roll as inactive.
        state.rollActiveUntilTick = Long.MIN_VALUE / 4L;
        // Zeroing the stored direction makes getRollDirection fall back to the look direction if
        // movement is ever applied without a fresh performRoll.
        state.rollDirectionX = 0.0;
        state.rollDirectionZ = 0.0;
    }
}
