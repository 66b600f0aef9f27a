// Stand-in for Minecraft's class_2540 (PacketByteBuf): a queue of bytes, read in the order written.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

public class class_2540 {
    private final Queue<Byte> bytes = new ArrayDeque<>();

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            bytes.add((byte) (value & 0x7F | 0x80));
            value >>>= 7;
        }
        bytes.add((byte) value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            // Reading past the end throws NoSuchElementException here, not Netty's
            // IndexOutOfBoundsException.
            byte next = bytes.remove();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }
}
