// Stand-in for Minecraft's class_2398 (ParticleTypes).
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11203 = new class_2400();
    public static final class_2400 field_11204 = new class_2400();
    public static final class_2400 field_11205 = new class_2400();

    private class_2398() {
    }
}
