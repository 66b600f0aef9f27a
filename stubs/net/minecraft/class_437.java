// Stand-in for Minecraft's class_437 (Screen).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 implements class_4068, class_4069 {
    public final class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    @Override
    public List<? extends class_364> method_25396() {
        return children;
    }

    /**
     * Minecraft's Screen keeps separate drawable and selectable lists; this stub keeps one.
     */
    protected <T extends class_364 & class_4068> T method_37063(T drawableElement) {
        children.add(drawableElement);
        return drawableElement;
    }

    protected void method_37067() {
        children.clear();
    }

    /**
     * Draws nothing here, unlike Minecraft, which paints a background behind the widgets.
     */
    public void method_52752(class_332 context) {
    }

    protected void method_57735(class_332 context) {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 child : List.copyOf(children)) {
            ((class_4068) child).method_25394(context, mouseX, mouseY, delta);
        }
    }
}
