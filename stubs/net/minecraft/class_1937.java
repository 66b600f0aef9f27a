// Stand-in for Minecraft's class_1937 (World): a tick counter and the items dropped in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1937 {
    public long time;
    public final List<class_1542> items = new ArrayList<>();

    public long method_8510() {
        return time;
    }

    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Nothing is played here.
    }
}
