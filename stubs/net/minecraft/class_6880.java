// Stand-in for Minecraft's class_6880 (RegistryEntry).
package net.minecraft;

public interface class_6880<T> {
}
