// Stand-in for Minecraft's class_1657 (PlayerEntity): a 36-slot inventory, exhaustion, abilities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    public static final int INVENTORY_SIZE = 36;

    public final List<class_1799> inventory = new ArrayList<>();
    public final class_1656 abilities = new class_1656();
    public float exhaustion;
    public boolean creative;
    public boolean spectator;

    public class_1657(class_1937 world) {
        super(world);
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public boolean method_7337() {
        return creative;
    }

    public boolean method_7325() {
        return spectator;
    }

    public void method_7322(float exhaustion) {
        this.exhaustion += exhaustion;
    }

    public boolean method_7270(class_1799 stack) {
        // Each stack takes a new entry while fewer than 36 are held; Minecraft merges into
        // matching stacks.
        return inventory.size() < INVENTORY_SIZE && inventory.add(stack);
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        class_1542 item = new class_1542(stack, new class_243(x, y, z));
        world.items.add(item);
        return item;
    }
}
