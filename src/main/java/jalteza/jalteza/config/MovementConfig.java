/*
 * Holds the tunable settings for four movement abilities, each in its own nested class with an
 * enabled flag, a cooldown in seconds and ability-specific strengths. Field initializers supply
 * the defaults, so a freshly constructed object is already usable. sanitize() is the single way in
 * for validation: it replaces any missing section with a default instance and then pulls every
 * number into a fixed range, so it should run after fields are filled from outside data. Cooldowns
 * and windows are stored in seconds and turned into whole ticks on demand at 20 ticks per second.
 */
package jalteza.jalteza.config;

public final class MovementConfig {
    public DoubleJumpConfig doubleJump = new DoubleJumpConfig();
    public DashConfig dash = new DashConfig();
    public RollConfig roll = new RollConfig();
    public WallRunConfig wallRun = new WallRunConfig();

    /**
     * The null checks must come before the nested sanitize calls, because a section set to null in
     * loaded data would otherwise throw when it is sanitized.
     */
    public void sanitize() {
        if (this.doubleJump == null) {
            this.doubleJump = new DoubleJumpConfig();
        }

        if (this.dash == null) {
            this.dash = new DashConfig();
        }

        if (this.roll == null) {
            this.roll = new RollConfig();
        }

        if (this.wallRun == null) {
            this.wallRun = new WallRunConfig();
        }

        this.doubleJump.sanitize();
        this.dash.sanitize();
        this.roll.sanitize();
        this.wallRun.sanitize();
    }

    public static final class DoubleJumpConfig {
        public boolean enabled = true;
        public double cooldownSeconds = 1.0;
        public double verticalBoost = 0.54;
        public boolean spawnParticles = true;

        /**
         * Recomputed from the current seconds value on each call; the default 1.0 s gives 20
         * ticks.
         */
        public int cooldownTicks() {
            return secondsToTicks(this.cooldownSeconds);
        }

        /**
         * Reached only through MovementConfig.sanitize(). In-range values are left untouched, and
         * out-of-range ones snap to the nearest bound, e.g. a verticalBoost of 1.7 becomes 1.0.
         */
        private void sanitize() {
            this.cooldownSeconds = clamp(this.cooldownSeconds, 0.0, 30.0);
            this.verticalBoost = clamp(this.verticalBoost, 0.1, 1.0);
        }
    }

    public static final class DashConfig {
        public boolean enabled = true;
        public double cooldownSeconds = 3.5;
        public double horizontalStrength = 0.78;
        public double upwardBoost = 0.46;
        public boolean spawnParticles = true;

        public int cooldownTicks() {
            return secondsToTicks(this.cooldownSeconds);
        }

        private void sanitize() {
            this.cooldownSeconds = clamp(this.cooldownSeconds, 0.0, 30.0);
            this.horizontalStrength = clamp(this.horizontalStrength, 0.2, 3.0);
            this.upwardBoost = clamp(this.upwardBoost, 0.0, 0.6);
        }
    }

    public static final class RollConfig {
        public boolean enabled = true;
        public double cooldownSeconds = 2.0;
        public double queueWindowSeconds = 1.25;
        public double minimumFallDistance = 6.0;
        public double damageReduction = 0.4;
        public double forwardBoost = 0.55;
        public boolean spawnParticles = true;

        public int cooldownTicks() {
            return secondsToTicks(this.cooldownSeconds);
        }

        /**
         * After sanitizing the window is at least 0.1 s, so it never rounds down to zero ticks:
         * 0.1 * 20 = 2 ticks, and the default 1.25 s gives 25.
         */
        public int queueWindowTicks() {
            return secondsToTicks(this.queueWindowSeconds);
        }

        private void sanitize() {
            this.cooldownSeconds = clamp(this.cooldownSeconds, 0.0, 30.0);
            this.queueWindowSeconds = clamp(this.queueWindowSeconds, 0.1, 5.0);
            this.minimumFallDistance = clamp(this.minimumFallDistance, 3.0, 40.0);
            // Capped below 1.0 so a roll always leaves some damage: allowDamage multiplies by 1 -
            // damageReduction, and at 0.9 a factor of 0.1 remains.
            this.damageReduction = clamp(this.damageReduction, 0.0, 0.9);
            this.forwardBoost = clamp(this.forwardBoost, 0.0, 2.0);
        }
    }

    public static final class WallRunConfig {
        public boolean enabled = true;
        public double cooldownSeconds = 0.2;
        public double upwardBoost = 0.34;
        public double forwardBoost = 0.22;
        public boolean spawnParticles = true;

        public int cooldownTicks() {
            return secondsToTicks(this.cooldownSeconds);
        }

        private void sanitize() {
            this.cooldownSeconds = clamp(this.cooldownSeconds, 0.0, 5.0);
            this.upwardBoost = clamp(this.upwardBoost, 0.1, 1.0);
            this.forwardBoost = clamp(this.forwardBoost, 0.0, 1.0);
        }
    }

    /**
     * Rounds to the nearest tick instead of truncating, so 0.2 s gives 4 ticks and 0.03 s gives 1
     * (0.6 rounds up). The max keeps negative input at 0, although every sanitized seconds field
     * already has a lower bound of at least 0.
     */
    private static int secondsToTicks(double seconds) {
        return Math.max(0, (int) Math.round(seconds * 20.0));
    }

    /**
     * NaN input yields min, since Gson reads NaN from a file but cannot write it back.
     */
    private static double clamp(double value, double min, double max) {
        // Infinities land on the nearest bound: clamp(Infinity, 0.0, 30.0) returns 30.0, and
        // clamp(-Infinity, 0.0, 30.0) returns 0.0.
        return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value));
    }
}
