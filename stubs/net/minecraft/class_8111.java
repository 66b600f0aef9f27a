// Stand-in for Minecraft's class_8111 (DamageTypes).
package net.minecraft;

public final class class_8111 {
    public static final class_5321<Object> field_42345 = new class_5321<>(class_2960.method_60655("minecraft", "fall"));

    private class_8111() {
    }
}
