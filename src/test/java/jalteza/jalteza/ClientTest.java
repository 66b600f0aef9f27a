/*
 * Drives the mod end to end through TestGame: simulated key taps run JaltezaClient's tick handler,
 * become request payloads and change the server player's velocity, so most checks read that
 * velocity. Other tests click the settings screen's widgets by label and read back the saved
 * config, check how the fall-distance slider snaps, confirm that each client mixin's injection
 * targets exist, and check that animation events start only for their own entity. The config and
 * the started game are shared by every test in the run.
 */
package jalteza.jalteza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.Inject;

import jalteza.jalteza.animation.MovementAnimationType;
import jalteza.jalteza.client.animation.MovementAnimationRegistry;
import jalteza.jalteza.client.gui.MovementConfigScreen;
import jalteza.jalteza.config.MovementConfig;
import jalteza.jalteza.config.MovementConfigManager;
import jalteza.jalteza.network.MovementPayloads;
import jalteza.jalteza.player.MovementStateTracker;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_3222;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_364;
import net.minecraft.class_429;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_591;

class ClientTest {
    /**
     * Tolerance for velocities that come out of floating-point sums such as 0.54.
     */
    private static final double EPSILON = 1.0E-9;

    @BeforeAll
    static void startGame() {
        // start does nothing after its first call, so both test classes can call it.
        TestGame.start();
    }

    @Test
    void keysSendTheMovesToTheServer() {
        class_3222 player = TestGame.join();
        TestGame.leaveGround(player);
        TestGame.ticks(5);
        // With W and Shift held, Space in the air is a dash, not a double jump: vertical speed is
        // the dash's 0.46 and the double jump stays unused.
        class_304.setKeyPressed(TestGame.KEY_W, true);
        class_304.setKeyPressed(TestGame.KEY_SHIFT, true);
        TestGame.press(TestGame.KEY_SPACE);
        assertEquals(0.46, player.method_18798().field_1351, EPSILON);
        assertFalse(MovementStateTracker.get(player).doubleJumpConsumed);

        // With W and Shift released, the same airborne Space now asks for a double jump and gives
        // 0.54 upward.
        class_304.setKeyPressed(TestGame.KEY_W, false);
        class_304.setKeyPressed(TestGame.KEY_SHIFT, false);
        player.method_18800(0.0, 0.0, 0.0);
        TestGame.press(TestGame.KEY_SPACE);
        assertEquals(0.54, player.method_18798().field_1351, EPSILON);

        player.onGround = true;
        TestGame.ticks(10);
        player.method_18800(0.0, 0.0, 0.0);
        class_304.setKeyPressed(TestGame.KEY_W, true);
        // Each press runs one client tick, so these two Shift taps are one tick apart, inside the
        // six-tick window; with W held they send a roll that pushes 0.44 forward.
        TestGame.press(TestGame.KEY_SHIFT);
        TestGame.press(TestGame.KEY_SHIFT);
        assertEquals(0.44, player.method_18798().field_1350, EPSILON);
    }

    @Test
    void sneakTapsTooFarApartSendNoRoll() {
        class_3222 player = TestGame.join();
        class_304.setKeyPressed(TestGame.KEY_W, true);
        // The first tap stamps tick t; ticks(6) and the next press bring the client to t + 7,
        // which is past the six-tick window, so the second tap only starts a new pair.
        TestGame.press(TestGame.KEY_SHIFT);
        TestGame.ticks(6);
        TestGame.press(TestGame.KEY_SHIFT);
        assertEquals(0.0, player.method_18798().field_1350);
    }

    @Test
    void keyOOpensTheSettingsWhereSaveKeepsAndCancelDropsTheChanges() throws IOException {
        openSettings();
        // Toggling the double-jump button and then cancelling leaves the live config enabled.
        click("Enabled: On");
        click("Cancel");
        assertNull(TestGame.CLIENT.field_1755);
        assertTrue(MovementConfigManager.getConfig().doubleJump.enabled);

        openSettings();
        click("Enabled: On");
        click("Save");
        assertFalse(MovementConfigManager.getConfig().doubleJump.enabled);
        // Save also writes the file, and reading it back with Gson checks what was stored, not
        // only the config in memory.
        String file = Files.readString(MovementConfigManager.getConfigPath());
        assertFalse(new Gson().fromJson(file, MovementConfig.class).doubleJump.enabled);

        // Defaults change only the working copy until Save.
        openSettings();
        click("Defaults");
        assertFalse(MovementConfigManager.getConfig().doubleJump.enabled);
        click("Save");
        // After this Save the config is back to its defaults, so later tests again have the double
        // jump enabled.
        assertTrue(MovementConfigManager.getConfig().doubleJump.enabled);
    }

    @Test
    void slidersSnapOntoTheirStepAndRange() {
        openSettings();
        click("Roll");
        class_357 slider = (class_357) widget("Minimum fall distance: 6.0 blocks");
        // The x position puts 7.3 on a 3.0 to 40.0 range (span 37) across the slider's width less
        // 4 pixels of padding on each side; the label then reads 7.5, so the value snapped.
        slider.method_25348(slider.x + 4 + (slider.width - 8) * (7.3 - 3.0) / 37.0, 0.0);
        assertEquals("Minimum fall distance: 7.5 blocks", slider.method_25369().getString());
        // A click 50 pixels past the right edge clamps to the top of the range, 40.0.
        slider.method_25348(slider.x + slider.width + 50, 0.0);
        assertEquals("Minimum fall distance: 40.0 blocks", slider.method_25369().getString());
        click("Cancel");
    }

    @Test
    void mixinConfigListsTheClientMixinsWhoseTargetsExist() throws Exception {
        Map<String, Class<?>> targets = Map.of(
                "client.MixinOptionsScreen", class_429.class,
                "client.MixinPauseScreen", class_433.class,
                "client.MixinPlayerModel", class_591.class);
        JsonObject config = readJson("jalteza.mixins.json");
        assertTrue(readJson("fabric.mod.json").getAsJsonArray("mixins").contains(new JsonPrimitive("jalteza.mixins.json")));
        Set<String> listed = new HashSet<>();
        for (JsonElement name : config.getAsJsonArray("client")) {
            listed.add(name.getAsString());
            // For each listed mixin, every @Inject handler's parameters without the last one, the
            // callback info, must match a method declared on the target class under the first name
            // in the annotation; getDeclaredMethod throws if none does, and that fails the test.
            for (Method handler : Class.forName(config.get("package").getAsString() + "." + name.getAsString()).getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject != null) {
                    Class<?>[] parameters = Arrays.copyOf(handler.getParameterTypes(), handler.getParameterCount() - 1);
                    targets.get(name.getAsString()).getDeclaredMethod(inject.method()[0], parameters);
                }
            }
        }
        // The listed names must be exactly the three mapped above, so an extra or a missing entry
        // fails.
        assertEquals(targets.keySet(), listed);
    }

    @Test
    void animationEventsStartTheAnimationForThatEntityOnly() throws InterruptedException {
        class_3222 player = TestGame.join();
        class_3222 other = new class_3222(TestGame.SERVER.worlds.get(0));
        // The dash request is what starts the player's own DASH animation, which the first
        // assertion below reads.
        ClientPlayNetworking.send(MovementPayloads.DashRequestPayload.INSTANCE);
        // No MovementAnimationType has id 99, so byNetworkId gives null and the client drops this
        // event; the other entity then has strength 0 for every type.
        ServerPlayNetworking.send(player, new MovementPayloads.AnimationEventPayload(other.method_5628(), 99));
        assertTrue(MovementAnimationRegistry.getStrength(player.method_5628(), MovementAnimationType.DASH) > 0.0F);
        for (MovementAnimationType type : MovementAnimationType.values()) {
            assertEquals(0.0F, MovementAnimationRegistry.getStrength(other.method_5628(), type));
        }
        // 450 ms is past the 400 ms fade, so the strength is back to 0.
        Thread.sleep(450L);
        assertEquals(0.0F, MovementAnimationRegistry.getStrength(player.method_5628(), MovementAnimationType.DASH));
    }

    private static void openSettings() {
        TestGame.press(TestGame.KEY_O);
        assertInstanceOf(MovementConfigScreen.class, TestGame.CLIENT.field_1755);
    }

    private static void click(String label) {
        // Calls the widget's click handler directly at (0, 0); the slider test passes a computed x
        // instead.
        widget(label).method_25348(0.0, 0.0);
    }

    /**
     * Returns the first child whose current message equals the label exactly, so labels must
     * include their state, as in "Enabled: On"; when none matches, the test fails.
     */
    private static class_339 widget(String label) {
        class_437 screen = TestGame.CLIENT.field_1755;
        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_339 widget && widget.method_25369().getString().equals(label)) {
                return widget;
            }
        }
        throw new AssertionError("No widget " + label);
    }

    private static JsonObject readJson(String resource) throws IOException {
        // A missing resource makes getResourceAsStream give null, and the reader constructor then
        // throws.
        try (Reader reader = new InputStreamReader(ClientTest.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
