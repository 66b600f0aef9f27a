// Stand-in for Minecraft's class_310 (MinecraftClient): one instance, a fixed window size.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, 854, 480);
        }
    }

    public void method_1574() {
        // Only END_CLIENT_TICK fires here, without START_CLIENT_TICK or the game's own tick.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
