/*
 * Tests the server half of each move by sending request payloads straight from the client and
 * checking the server player's velocity, exhaustion, effects and health. It also covers config
 * loading: the default file written at start, recovery from broken JSON, and clamping of values
 * read. Joining and leaving are checked for the guide book and for the per-player state in
 * MovementStateTracker.
 */
package jalteza.jalteza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jalteza.jalteza.config.MovementConfig;
import jalteza.jalteza.config.MovementConfigManager;
import jalteza.jalteza.network.MovementPayloads;
import jalteza.jalteza.player.MovementPlayerState;
import jalteza.jalteza.player.MovementStateTracker;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1294;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_9334;

class ServerMovesTest {
    private static final double EPSILON = 1.0E-9;

    @BeforeAll
    static void startGame() {
        TestGame.start();
    }

    @Test
    void startWritesTheConfigFileWithTheDefaults() throws IOException {
        Path configPath = MovementConfigManager.getConfigPath();
        // This is the same file TestGame deletes before start, so its contents are the defaults
        // that load wrote.
        assertEquals(Path.of("config", "jalteza.json").toAbsolutePath(), configPath);
        MovementConfig written = new Gson().fromJson(Files.readString(configPath), MovementConfig.class);
        assertEquals(0.54, written.doubleJump.verticalBoost);
        assertEquals(0.54, MovementConfigManager.getConfig().doubleJump.verticalBoost);
    }

    @Test
    void badConfigFilesGiveDefaultsAndClampedValues() throws IOException {
        Path configPath = MovementConfigManager.getConfigPath();
        // Truncated JSON falls back to the defaults, such as a 3.5 second dash cooldown.
        Files.writeString(configPath, "{ \"dash\": ");
        MovementConfigManager.load();
        assertEquals(3.5, MovementConfigManager.getConfig().dash.cooldownSeconds);

        // A null section takes its defaults, a damageReduction of 2.0 is clamped to 0.9, and the
        // clamped value is written back to the file.
        Files.writeString(configPath, "{ \"dash\": null, \"roll\": { \"damageReduction\": 2.0 } }");
        MovementConfigManager.load();
        assertEquals(3.5, MovementConfigManager.getConfig().dash.cooldownSeconds);
        assertEquals(0.9, MovementConfigManager.getConfig().roll.damageReduction);
        assertEquals(0.9, new Gson().fromJson(Files.readString(configPath), MovementConfig.class).roll.damageReduction);

        // A NaN cooldown ends up as 0.0.
        Files.writeString(configPath, "{ \"dash\": { \"cooldownSeconds\": NaN } }");
        MovementConfigManager.load();
        assertEquals(0.0, MovementConfigManager.getConfig().dash.cooldownSeconds);

        // With the file deleted, load writes the defaults again, so later tests, which share the
        // config, see them.
        Files.delete(configPath);
        MovementConfigManager.load();
    }

    @Test
    void doubleJumpWaitsFiveAirTicksAndIsUsedUpUntilLanding() {
        class_3222 player = TestGame.join();
        TestGame.leaveGround(player);
        // Four air ticks are too few, so the request leaves vertical velocity at 0; after the
        // fifth, the same request gives the 0.54 boost and 0.35 exhaustion.
        TestGame.ticks(4);
        ClientPlayNetworking.send(MovementPayloads.DoubleJumpRequestPayload.INSTANCE);
        assertEquals(0.0, player.method_18798().field_1351);

        TestGame.ticks(1);
        ClientPlayNetworking.send(MovementPayloads.DoubleJumpRequestPayload.INSTANCE);
        assertEquals(0.54, player.method_18798().field_1351, EPSILON);
        assertEquals(0.35F, player.exhaustion);

        player.method_18800(0.0, 0.0, 0.0);
        // Twenty-five more air ticks do not bring it back: the double jump stays used until the
        // player lands.
        TestGame.ticks(25);
        ClientPlayNetworking.send(MovementPayloads.DoubleJumpRequestPayload.INSTANCE);
        assertEquals(0.0, player.method_18798().field_1351);

        // One tick on the ground makes it usable again, after another five air ticks.
        player.onGround = true;
        TestGame.ticks(1);
        player.onGround = false;
        TestGame.ticks(5);
        ClientPlayNetworking.send(MovementPayloads.DoubleJumpRequestPayload.INSTANCE);
        assertEquals(0.54, player.method_18798().field_1351, EPSILON);
    }

    @Test
    void wallClimbGoesBeforeTheDoubleJump() {
        class_3222 player = playerFiveTicksInTheAir();
        // Setting field_5976 is what makes the server take a wall climb here: 0.34 upward, with
        // the double jump left unused.
        player.field_5976 = true;
        ClientPlayNetworking.send(MovementPayloads.DoubleJumpRequestPayload.INSTANCE);
        assertEquals(0.34, player.method_18798().field_1351, EPSILON);
        assertFalse(MovementStateTracker.get(player).doubleJumpConsumed);
    }

    @Test
    void dashPushesAlongTheLookDirection() {
        class_3222 player = TestGame.join();
        // A yaw of -90 faces positive x, so the 0.78 push lands on the x component, with 0.46
        // upward and status effect field_5904 added.
        player.yaw = -90.0F;
        ClientPlayNetworking.send(MovementPayloads.DashRequestPayload.INSTANCE);
        assertEquals(0.78, player.method_18798().field_1352, EPSILON);
        assertEquals(0.46, player.method_18798().field_1351, EPSILON);
        assertTrue(player.effects.stream().anyMatch(effect -> effect.effect == class_1294.field_5904));
    }

    @Test
    void dashWaitsForItsCooldown() {
        class_3222 player = TestGame.join();
        ClientPlayNetworking.send(MovementPayloads.DashRequestPayload.INSTANCE);
        player.method_18800(0.0, 0.0, 0.0);
        // The default 3.5 second cooldown is 70 ticks at 20 ticks per second: 69 ticks after the
        // first dash the request is refused, and at 70 it goes through.
        TestGame.ticks(69);
        ClientPlayNetworking.send(MovementPayloads.DashRequestPayload.INSTANCE);
        assertEquals(0.0, player.method_18798().field_1351);
        TestGame.ticks(1);
        ClientPlayNetworking.send(MovementPayloads.DashRequestPayload.INSTANCE);
        assertEquals(0.46, player.method_18798().field_1351, EPSILON);
    }

    @Test
    void rollOnTheGroundMovesForwardOnEachTickOfItsLength() {
        class_3222 player = TestGame.join();
        // The request tick gives 0.44 forward; with velocity zeroed before each tick, ticks 1 to 8
        // still push forward and tick 9 gives nothing.
        ClientPlayNetworking.send(MovementPayloads.RollRequestPayload.INSTANCE);
        assertEquals(0.44, player.method_18798().field_1350, EPSILON);
        for (int tick = 1; tick <= 8; tick++) {
            player.method_18800(0.0, 0.0, 0.0);
            TestGame.ticks(1);
            assertTrue(player.method_18798().field_1350 > 0.0, "tick " + tick);
        }
        player.method_18800(0.0, 0.0, 0.0);
        TestGame.ticks(1);
        assertEquals(0.0, player.method_18798().field_1350);
    }

    @Test
    void queuedRollCutsTheFallDamage() {
        class_3222 player = playerFiveTicksInTheAir();
        // A roll requested in the air is queued, and the 13-block fall's 10 damage then takes only
        // 6, leaving 14 of 20 health.
        ClientPlayNetworking.send(MovementPayloads.RollRequestPayload.INSTANCE);
        player.field_6017 = 13.0F;
        player.method_5643(TestGame.FALL, 10.0F);
        assertEquals(14.0F, player.method_6032(), 1.0E-4F);
    }

    @Test
    void queuedRollIsSpentByTheFirstFallDamageEvenAShortFall() {
        class_3222 player = playerFiveTicksInTheAir();
        ClientPlayNetworking.send(MovementPayloads.RollRequestPayload.INSTANCE);
        // The 4-block fall takes its full 1 damage yet still spends the queued roll, so the
        // 13-block fall afterwards takes the full 10, leaving 9.
        player.field_6017 = 4.0F;
        player.method_5643(TestGame.FALL, 1.0F);
        assertEquals(19.0F, player.method_6032());
        player.field_6017 = 13.0F;
        player.method_5643(TestGame.FALL, 10.0F);
        assertEquals(9.0F, player.method_6032());
    }

    @Test
    void joiningGivesTheGuideBookOnceAndDropsItWhenTheInventoryIsFull() {
        class_3222 player = TestGame.join();
        // The first slot holds the book, whose field_49606 component has 3 entries; a rejoin adds
        // nothing, so the inventory keeps 1 item.
        assertEquals(3, player.inventory.get(0).method_57824(class_9334.field_49606).comp_2422().size());
        TestGame.SERVER.disconnect(new class_3244(player));
        TestGame.SERVER.connect(player);
        assertEquals(1, player.inventory.size());

        class_3218 world = TestGame.SERVER.worlds.get(0);
        class_3222 fullPlayer = new class_3222(world);
        fullPlayer.x = 12.0;
        // Filling all 36 slots leaves no room, so the book is dropped at the player's own
        // position; x 12.0 tells this drop apart from others.
        for (int slot = 0; slot < 36; slot++) {
            fullPlayer.inventory.add(new class_1799(new class_1792()));
        }
        TestGame.SERVER.connect(fullPlayer);
        class_1542 dropped = world.items.get(world.items.size() - 1);
        assertTrue(dropped.stack.method_57824(class_9334.field_49606) != null);
        assertEquals(12.0, dropped.pos.field_1352);
    }

    @Test
    void leavingClearsTheMovementState() {
        class_3222 player = TestGame.join();
        MovementPlayerState state = MovementStateTracker.get(player);
        TestGame.SERVER.disconnect(new class_3244(player));
        // Disconnect drops the tracked state, so get afterwards gives a different object for the
        // same player.
        assertNotSame(state, MovementStateTracker.get(player));
    }

    /**
     * Five air ticks is the wait that the double jump test shows, so requests made from here are
     * not held back by it.
     */
    private static class_3222 playerFiveTicksInTheAir() {
        class_3222 player = TestGame.join();
        TestGame.leaveGround(player);
        TestGame.ticks(5);
        return player;
    }
}
