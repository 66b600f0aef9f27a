// Stand-in for Minecraft's class_3414 (SoundEvent).
package net.minecraft;

public class class_3414 {
}
