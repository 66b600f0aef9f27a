// Stand-in for Minecraft's class_3218 (ServerWorld); getPlayers of class_1924 sits here.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_3218 extends class_1937 {
    public final List<class_3222> players = new CopyOnWriteArrayList<>();

    public List<class_3222> method_18456() {
        return players;
    }

    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        // Nothing is rendered here.
        return 0;
    }
}
