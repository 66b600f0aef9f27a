// Stand-in for Minecraft's class_1294 (StatusEffects).
package net.minecraft;

public final class class_1294 {
    public static final class_6880<Object> field_5904 = new class_6880<>() {
    };
    public static final class_6880<Object> field_5907 = new class_6880<>() {
    };

    private class_1294() {
    }
}
