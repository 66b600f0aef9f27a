/*
 * Client-side record of when each animation last started, keyed by entity id and then by type;
 * start stamps the current time and getStrength turns the elapsed time into a linear fade.
 */
package jalteza.jalteza.client.animation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jalteza.jalteza.animation.MovementAnimationType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;

/**
 * Remembers when each entity last started each animation; its strength falls from 1 to 0 over
 * ANIMATION_MILLIS.
 */
@Environment(EnvType.CLIENT)
public final class MovementAnimationRegistry {
    private static final long ANIMATION_MILLIS = 400L;
    private static final Map<Integer, Map<MovementAnimationType, Long>> START_TIMES = new ConcurrentHashMap<>();

    private MovementAnimationRegistry() {
    }

    public static void start(int entityId, MovementAnimationType type) {
        START_TIMES.computeIfAbsent(entityId, ignored -> new ConcurrentHashMap<>()).put(type, class_156.method_658());
    }

    public static float getStrength(int entityId, MovementAnimationType type) {
        // An entity with no entry reads an empty map, so unknown ids give 0 rather than failing.
        Long startTime = START_TIMES.getOrDefault(entityId, Map.of()).get(type);
        if (startTime == null) {
            return 0.0F;
        }
        long elapsed = class_156.method_658() - startTime;
        // For example, 100 ms after start gives 1 - 100/400 = 0.75, and from 400 ms on it clamps
        // to 0; entries are only overwritten by a restart, never removed.
        return Math.max(0.0F, 1.0F - elapsed / (float) ANIMATION_MILLIS);
    }
}
