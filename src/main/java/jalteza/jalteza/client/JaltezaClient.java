package jalteza.jalteza.client;

import jalteza.jalteza.animation.MovementAnimationType;
import jalteza.jalteza.client.animation.MovementAnimationRegistry;
import jalteza.jalteza.client.gui.MovementConfigScreen;
import jalteza.jalteza.network.MovementPayloads;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;

@Environment(EnvType.CLIENT)
public final class JaltezaClient implements ClientModInitializer {
    /**
     * GLFW key code for O, the default settings key.
     */
    private static final int KEY_O = 79;
    // Two sneak taps at most this many client ticks apart make a roll.
    private static final long ROLL_TAP_WINDOW_TICKS = 6L;

    private class_304 openSettingsKey;
    private long clientTicks;
    /**
     * Far in the past, so the first tap can never complete a roll. A quarter of Long.MIN_VALUE
     * keeps clientTicks minus it from overflowing.
     */
    private long lastSneakTapTick = Long.MIN_VALUE / 4L;

    @Override
    public void onInitializeClient() {
        // The payload types are registered by the common entrypoint, which runs on both sides.
        ClientPlayNetworking.registerGlobalReceiver(MovementPayloads.AnimationEventPayload.TYPE, (payload, context) -> {
            MovementAnimationType type = MovementAnimationType.byNetworkId(payload.animationId());
            if (type != null) {
                MovementAnimationRegistry.start(payload.entityId(), type);
            }
        });
        openSettingsKey = KeyBindingHelper.registerKeyBinding(new class_304("key.jalteza.open_settings", KEY_O, "key.categories.jalteza"));
        ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);
    }

    private void onEndTick(class_310 client) {
        clientTicks++;
        // Drains every press queued since the last tick.
        while (openSettingsKey.method_1436()) {
            client.method_1507(new MovementConfigScreen(client.field_1755));
        }

        // With no player, no movement key is handled, and nothing is sent; the settings key above
        // still works.
        if (client.field_1724 == null) {
            return;
        }

        class_315 options = client.field_1690;
        boolean forward = options.field_1894.method_1434();
        while (options.field_1832.method_1436()) {
            // Forward is read once per tick. With W held, taps at ticks 100 and 106 roll, but taps
            // at 100 and 107 do not.
            if (forward && clientTicks - lastSneakTapTick <= ROLL_TAP_WINDOW_TICKS) {
                ClientPlayNetworking.send(MovementPayloads.RollRequestPayload.INSTANCE);
                // Reset after a roll so that a third tap starts a new pair instead of rolling
                // again.
                lastSneakTapTick = Long.MIN_VALUE / 4L;
            } else {
                // A tap without W held also only records its tick.
                lastSneakTapTick = clientTicks;
            }
        }

        while (options.field_1903.method_1436()) {
            // W + Shift + Space dashes, on the ground or in the air; any other jump in the air asks
            // for a double jump, and the server picks a wall climb instead when a wall is touched.
            if (forward && options.field_1832.method_1434()) {
                ClientPlayNetworking.send(MovementPayloads.DashRequestPayload.INSTANCE);
            } else if (!client.field_1724.method_24828()) {
                ClientPlayNetworking.send(MovementPayloads.DoubleJumpRequestPayload.INSTANCE);
            }
        }
    }
}
