// Stand-in for Minecraft's class_327 (TextRenderer): measures nothing and keeps each text on one line.
package net.minecraft;

import java.util.List;

public class class_327 {
    public List<class_5481> method_1728(class_5348 text, int width) {
        String line = text.getString();
        return List.of(() -> line);
    }
}
