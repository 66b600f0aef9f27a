// Stand-in for Minecraft's class_1542 (ItemEntity): a stack lying in the world.
package net.minecraft;

public class class_1542 {
    public final class_1799 stack;
    public final class_243 pos;

    public class_1542(class_1799 stack, class_243 pos) {
        this.stack = stack;
        this.pos = pos;
    }
}
