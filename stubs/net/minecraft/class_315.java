// Stand-in for Minecraft's class_315 (GameOptions), holding the movement keys.
package net.minecraft;

public class class_315 {
    public final class_304 field_1903 = new class_304("key.jump", 32, "key.categories.movement");
    public final class_304 field_1894 = new class_304("key.forward", 87, "key.categories.movement");
    public final class_304 field_1832 = new class_304("key.sneak", 340, "key.categories.movement");
}
