// Stand-in for Minecraft's class_429 (OptionsScreen), the target of MixinOptionsScreen.
package net.minecraft;

public class class_429 extends class_437 {
    public class_429() {
        super(class_2561.method_43471("options.title"));
    }

    @Override
    protected void method_25426() {
    }
}
