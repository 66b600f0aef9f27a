// Stand-in for Minecraft's class_332 (DrawContext): records the text drawn instead of rendering.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawnText = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        drawnText.add(text.getString());
    }

    public void method_35719(class_327 textRenderer, class_5481 text, int centerX, int y, int color) {
        drawnText.add(text.text());
    }
}
