// Stand-in for Minecraft's class_1935 (ItemConvertible).
package net.minecraft;

public interface class_1935 {
}
