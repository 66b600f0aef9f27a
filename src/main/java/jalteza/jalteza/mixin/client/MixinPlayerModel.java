/*
 * Bends the player model's parts by four movement animation strengths that
 * MovementAnimationRegistry keeps per entity id. Each strength is clamped and eased, and each
 * nonzero one adds its own rotation offsets. The four blocks are independent, so overlapping
 * animations sum their offsets on the same parts.
 */
package jalteza.jalteza.mixin.client;

import jalteza.jalteza.animation.MovementAnimationType;
import jalteza.jalteza.client.animation.MovementAnimationRegistry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_3532;
import net.minecraft.class_591;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_591.class)
public abstract class MixinPlayerModel {
    /**
     * Runs just after the biped pose is set, so the offsets below add to that pose instead of being
     * overwritten, and the sleeves, pants and jacket then copy the offset pose.
     */
    @Inject(method = "method_17087", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_572;method_17087(Lnet/minecraft/class_1309;FFFFF)V", shift = At.Shift.AFTER))
    private void jalteza$applyMovementAnimations(
            class_1309 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci
    ) {
        class_591 model = (class_591) (Object) this;
        // Strengths are looked up by entity id, so each rendered player uses only its own
        // animation state; any strength at or below zero eases to 0 and skips its block.
        float doubleJump = ease(MovementAnimationRegistry.getStrength(entity.method_5628(), MovementAnimationType.DOUBLE_JUMP));
        float dash = ease(MovementAnimationRegistry.getStrength(entity.method_5628(), MovementAnimationType.DASH));
        float roll = ease(MovementAnimationRegistry.getStrength(entity.method_5628(), MovementAnimationType.ROLL));
        float wallRun = ease(MovementAnimationRegistry.getStrength(entity.method_5628(), MovementAnimationType.WALL_RUN));

        if (doubleJump > 0.0F) {
            // Offsets scale with the eased strength, so they shrink toward nothing as the strength
            // falls; at full strength field_3401 and field_27433 turn by -0.65.
            model.field_3391.field_3654 -= 0.12F * doubleJump;
            model.field_3398.field_3654 += 0.08F * doubleJump;
            model.field_3401.field_3654 -= 0.65F * doubleJump;
            model.field_27433.field_3654 -= 0.65F * doubleJump;
            model.field_3392.field_3654 += 0.2F * doubleJump;
            model.field_3397.field_3654 += 0.2F * doubleJump;
        }

        if (dash > 0.0F) {
            model.field_3391.field_3654 += 0.6F * dash;
            model.field_3398.field_3654 -= 0.18F * dash;
            model.field_3401.field_3654 += 0.85F * dash;
            model.field_27433.field_3654 += 0.85F * dash;
            model.field_3392.field_3654 -= 0.15F * dash;
            model.field_3397.field_3654 += 0.15F * dash;
        }

        if (roll > 0.0F) {
            model.field_3391.field_3654 += 1.0F * roll;
            model.field_3398.field_3654 -= 0.55F * roll;
            model.field_3401.field_3654 += 1.45F * roll;
            model.field_27433.field_3654 += 1.45F * roll;
            // Only the roll also changes field_3674 on field_3401 and field_27433, by equal and
            // opposite amounts.
            model.field_3401.field_3674 += 0.25F * roll;
            model.field_27433.field_3674 -= 0.25F * roll;
            model.field_3392.field_3654 -= 0.75F * roll;
            model.field_3397.field_3654 -= 0.75F * roll;
        }

        if (wallRun > 0.0F) {
            // Lean direction is picked from the entity id's parity
            float side = (entity.method_5628() & 1) == 0 ? 1.0F : -1.0F;
            // Only the field_3674 offsets use side: an even id such as 42 gives side = 1 and +0.28
            // here at full strength, an odd id the mirror image, and a given entity always leans
            // the same way.
            model.field_3391.field_3674 += 0.28F * wallRun * side;
            model.field_3398.field_3674 -= 0.12F * wallRun * side;
            model.field_3391.field_3654 += 0.25F * wallRun;
            model.field_3401.field_3654 -= 0.45F * wallRun;
            model.field_27433.field_3654 -= 0.45F * wallRun;
            model.field_3392.field_3654 += 0.25F * wallRun;
            model.field_3397.field_3654 -= 0.25F * wallRun;
        }
    }

    // Ease-out curve over the clamped strength
    private static float ease(float strength) {
        // Clamping keeps strengths below 0 or above 1 from overshooting; 0.5 eases to 1 - 0.5 *
        // 0.5 = 0.75, while 0 stays 0 and 1 stays 1.
        float clamped = class_3532.method_15363(strength, 0.0F, 1.0F);
        return 1.0F - (1.0F - clamped) * (1.0F - clamped);
    }
}
