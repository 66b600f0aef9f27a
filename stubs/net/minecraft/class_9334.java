// Stand-in for Minecraft's class_9334 (DataComponentTypes).
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9302> field_49606 = new class_9331<>();

    private class_9334() {
    }
}
