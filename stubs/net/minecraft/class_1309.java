// Stand-in for Minecraft's class_1309 (LivingEntity), which also holds the class_1297 (Entity) and
// class_5568 members: the entity's state sits in plain fields.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public final int id = NEXT_ID.incrementAndGet();
    public final UUID uuid = UUID.randomUUID();
    public class_1937 world;
    public double x;
    public double y;
    public double z;
    public float yaw;
    public float pitch;
    public class_243 velocity = new class_243(0.0, 0.0, 0.0);
    public boolean onGround = true;
    public boolean touchingWater;
    public boolean inLava;
    public boolean climbing;
    public boolean riding;
    public boolean fallFlying;
    public boolean field_5976;
    public boolean field_34927;
    public boolean field_6037;
    public float field_6017;
    public float health = 20.0F;
    public final Set<String> commandTags = new HashSet<>();
    public final List<class_1293> effects = new ArrayList<>();

    public class_1309(class_1937 world) {
        this.world = world;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public class_243 method_5720() {
        double pitchRadians = Math.toRadians(pitch);
        double yawRadians = Math.toRadians(-yaw);
        return new class_243(Math.sin(yawRadians) * Math.cos(pitchRadians), -Math.sin(pitchRadians), Math.cos(yawRadians) * Math.cos(pitchRadians));
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18800(double x, double y, double z) {
        velocity = new class_243(x, y, z);
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5799() {
        return touchingWater;
    }

    public boolean method_5771() {
        return inLava;
    }

    public boolean method_6101() {
        return climbing;
    }

    public boolean method_5765() {
        return riding;
    }

    public boolean method_6128() {
        return fallFlying;
    }

    public boolean method_5805() {
        return health > 0.0F;
    }

    public void method_38785() {
        field_6017 = 0.0F;
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    public boolean method_5780(String tag) {
        // There is no tag limit here, unlike Minecraft, which refuses tags past 1024.
        return commandTags.add(tag);
    }

    public float method_6032() {
        return health;
    }

    public boolean method_6092(class_1293 effect) {
        // Each call appends here, so one effect can be listed twice; Minecraft instead upgrades or
        // keeps the existing instance.
        return effects.add(effect);
    }

    /**
     * Fires ServerLivingEntityEvents.ALLOW_DAMAGE first, as Fabric API does in the game, and lowers
     * the health only when every listener allows it.
     */
    public boolean method_5643(class_1282 source, float amount) {
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        // Health only drops by the amount here, clamped at zero; Minecraft also applies armor,
        // invulnerability ticks and death.
        health = Math.max(0.0F, health - amount);
        return true;
    }
}
