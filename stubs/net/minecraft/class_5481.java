// Stand-in for Minecraft's class_5481 (OrderedText): one line of text ready to draw.
package net.minecraft;

public interface class_5481 {
    String text();
}
