// Stand-in for Minecraft's class_572 (BipedEntityModel).
package net.minecraft;

public class class_572 {
    public final class_630 field_3391 = new class_630();
    public final class_630 field_3398 = new class_630();
    public final class_630 field_3401 = new class_630();
    public final class_630 field_27433 = new class_630();
    public final class_630 field_3392 = new class_630();
    public final class_630 field_3397 = new class_630();

    /**
     * Poses nothing here; Minecraft sets each part's angles.
     */
    public void method_17087(class_1309 entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
    }
}
