// Stand-in for Minecraft's class_591 (PlayerEntityModel), the target of MixinPlayerModel.
package net.minecraft;

public class class_591 extends class_572 {
    @Override
    public void method_17087(class_1309 entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        super.method_17087(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
    }
}
