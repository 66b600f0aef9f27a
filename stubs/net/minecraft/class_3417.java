// Stand-in for Minecraft's class_3417 (SoundEvents).
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14706 = new class_3414();
    public static final class_3414 field_14999 = new class_3414();
    public static final class_3414 field_47196 = new class_3414();
    public static final class_3414 field_47198 = new class_3414();
    public static final class_3414 field_47716 = new class_3414();

    private class_3417() {
    }
}
