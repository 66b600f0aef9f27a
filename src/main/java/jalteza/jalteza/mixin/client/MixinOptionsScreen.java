/*
 * Adds a button to class_429 that opens MovementConfigScreen. The injection runs at the tail of
 * method_25426, so the button is added after the screen's own widgets each time that method runs,
 * and the config screen receives this screen as its parent.
 */
package jalteza.jalteza.mixin.client;

import jalteza.jalteza.client.gui.MovementConfigScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_429;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_429.class)
public abstract class MixinOptionsScreen extends class_437 {
    protected MixinOptionsScreen(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void jalteza$addSettingsEntry(CallbackInfo callbackInfo) {
        int buttonWidth = 200;
        // Centers the 200-wide button: a width of 854 gives x = (854 - 200) / 2 = 327.
        int x = (this.field_22789 - buttonWidth) / 2;
        // Placed 52 units above the bottom edge; a height of 240 gives y = 188.
        int y = this.field_22790 - 52;

        this.method_37063(
                class_4185.method_46430(
                        class_2561.method_43471("screen.jalteza.settings_entry"),
                        button -> {
                            // The null check stops the click from failing when field_22787 is not
                            // set.
                            if (this.field_22787 != null) {
                                this.field_22787.method_1507(new MovementConfigScreen(this));
                            }
                        }
                ).method_46434(x, y, buttonWidth, 20).method_46431()
        );
    }
}
