// Stand-in for Minecraft's class_1792 (Item).
package net.minecraft;

public class class_1792 implements class_1935 {
}
