package jalteza.jalteza.player;

/**
 * Mutable per-player movement state, held by MovementStateTracker and updated in place each tick.
 */
public final class MovementPlayerState {
    // Far-past sentinel so that no cooldown is active before the first use. Dividing by four keeps
    // tick arithmetic such as gameTime minus a stored tick from overflowing.
    public long lastDoubleJumpTick = Long.MIN_VALUE / 4;
    public long lastDashTick = Long.MIN_VALUE / 4;
    public long lastRollTick = Long.MIN_VALUE / 4;
    public long lastRollMovementTick = Long.MIN_VALUE / 4;
    public long lastWallRunTick = Long.MIN_VALUE / 4;
    public long lastGroundedTick = Long.MIN_VALUE / 4;
    public long rollQueuedUntilTick = Long.MIN_VALUE / 4;
    public long rollActiveUntilTick = Long.MIN_VALUE / 4;
    public double rollDirectionX;
    public double rollDirectionZ;
    public boolean doubleJumpConsumed;
    public boolean applyingReducedFallDamage;
}
