// Stand-in for Minecraft's class_5321 (RegistryKey), compared by its id.
package net.minecraft;

public record class_5321<T>(class_2960 id) {
}
