// Stand-in for Minecraft's class_746 (ClientPlayerEntity); connection is the server player that
// this client plays as, which the stand-in networking sends to and receives for.
package net.minecraft;

public class class_746 extends class_1657 {
    public final class_3222 connection;

    public class_746(class_638 world, class_3222 connection) {
        super(world);
        this.connection = connection;
    }
}
