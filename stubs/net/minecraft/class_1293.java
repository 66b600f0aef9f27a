// Stand-in for Minecraft's class_1293 (StatusEffectInstance).
package net.minecraft;

public class class_1293 {
    public final class_6880<?> effect;
    public final int duration;
    public final int amplifier;

    /**
     * The three flags are ignored here, unlike Minecraft.
     */
    public class_1293(class_6880<?> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }
}
