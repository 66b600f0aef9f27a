// Stand-in for Minecraft's class_357 (SliderWidget): a click sets the value from the mouse x.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    protected abstract void method_25344();

    protected abstract void method_25346();

    @Override
    public void method_25348(double mouseX, double mouseY) {
        field_22753 = class_3532.method_15350((mouseX - (x + 4)) / (width - 8), 0.0, 1.0);
        // Runs even for an unchanged value, unlike Minecraft.
        method_25344();
        method_25346();
    }
}
