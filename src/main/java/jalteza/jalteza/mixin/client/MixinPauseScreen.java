/*
 * Adds a settings button to class_433 that opens MovementConfigScreen with this screen as its
 * parent. It is injected at the tail of method_25426, so it is added after the screen's own
 * buttons each time that method runs, placed in the bottom-right corner.
 */
package jalteza.jalteza.mixin.client;

import jalteza.jalteza.client.gui.MovementConfigScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_433.class)
public abstract class MixinPauseScreen extends class_437 {
    protected MixinPauseScreen(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void jalteza$addConfigButton(CallbackInfo callbackInfo) {
        int buttonWidth = 132;
        // Right-aligns the button with an 8-unit margin: a width of 854 gives x = 854 - 132 - 8 =
        // 714.
        int x = this.field_22789 - buttonWidth - 8;
        // With a height of 240, y = 212 and the 20-high button ends at 232, leaving the same
        // 8-unit margin below as at the side.
        int y = this.field_22790 - 28;

        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43471("screen.jalteza.open_settings"),
                        button -> {
                            if (this.field_22787 != null) {
                                this.field_22787.method_1507(new MovementConfigScreen(this));
                            }
                        }
                ).method_46434(x, y, buttonWidth, 20).method_46431()
        );
    }
}
