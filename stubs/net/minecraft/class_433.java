// Stand-in for Minecraft's class_433 (GameMenuScreen), the target of MixinPauseScreen.
package net.minecraft;

public class class_433 extends class_437 {
    public class_433() {
        super(class_2561.method_43471("menu.game"));
    }

    @Override
    protected void method_25426() {
    }
}
