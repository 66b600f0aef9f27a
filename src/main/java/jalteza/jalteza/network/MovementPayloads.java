/*
 * Declares the movement system's custom packets and registers their codecs with
 * PayloadTypeRegistry: three empty client-to-server requests for double jump, dash and roll, and
 * one server-to-client animation event carrying an entity id and an animation id. register has to
 * run before any of these payloads is sent or received, because the registry is what links each
 * TYPE to its CODEC.
 */
package jalteza.jalteza.network;

import jalteza.jalteza.Jalteza;
import jalteza.jalteza.animation.MovementAnimationType;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class MovementPayloads {
    private MovementPayloads() {
    }

    public static void register() {
        // Direction matters: the three requests are registered only for client to server, the
        // animation event only for server to client.
        PayloadTypeRegistry.playC2S().register(DoubleJumpRequestPayload.TYPE, DoubleJumpRequestPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DashRequestPayload.TYPE, DashRequestPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RollRequestPayload.TYPE, RollRequestPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(AnimationEventPayload.TYPE, AnimationEventPayload.CODEC);
    }

    public record DoubleJumpRequestPayload() implements class_8710 {
        /**
         * The payload has no fields, so this one shared instance is what the decoder hands back
         * for every packet.
         */
        public static final DoubleJumpRequestPayload INSTANCE = new DoubleJumpRequestPayload();
        public static final class_8710.class_9154<DoubleJumpRequestPayload> TYPE = new class_8710.class_9154<>(Jalteza.id("double_jump"));
        /**
         * The encoder writes nothing and the decoder reads nothing; the packet's TYPE alone says
         * which move is requested.
         */
        public static final class_9139<class_9129, DoubleJumpRequestPayload> CODEC = class_9139.method_56437(
                (buffer, payload) -> {
                },
                buffer -> INSTANCE
        );

        @Override
        public class_8710.class_9154<DoubleJumpRequestPayload> method_56479() {
            return TYPE;
        }
    }

    public record DashRequestPayload() implements class_8710 {
        public static final DashRequestPayload INSTANCE = new DashRequestPayload();
        /**
         * Same empty codec pattern as DoubleJumpRequestPayload, told apart only by its TYPE id.
         */
        public static final class_8710.class_9154<DashRequestPayload> TYPE = new class_8710.class_9154<>(Jalteza.id("dash"));
        public static final class_9139<class_9129, DashRequestPayload> CODEC = class_9139.method_56437(
                (buffer, payload) -> {
                },
                buffer -> INSTANCE
        );

        @Override
        public class_8710.class_9154<DashRequestPayload> method_56479() {
            return TYPE;
        }
    }

    public record RollRequestPayload() implements class_8710 {
        public static final RollRequestPayload INSTANCE = new RollRequestPayload();
        /**
         * Same empty codec pattern as the other requests, told apart only by its TYPE id.
         */
        public static final class_8710.class_9154<RollRequestPayload> TYPE = new class_8710.class_9154<>(Jalteza.id("roll"));
        public static final class_9139<class_9129, RollRequestPayload> CODEC = class_9139.method_56437(
                (buffer, payload) -> {
                },
                buffer -> INSTANCE
        );

        @Override
        public class_8710.class_9154<RollRequestPayload> method_56479() {
            return TYPE;
        }
    }

    public record AnimationEventPayload(int entityId, int animationId) implements class_8710 {
        public static final class_8710.class_9154<AnimationEventPayload> TYPE = new class_8710.class_9154<>(Jalteza.id("animation_event"));
        public static final class_9139<class_9129, AnimationEventPayload> CODEC = class_9139.method_56437(
                (buffer, payload) -> {
                    // The two ids are written in this order; the decoder's two method_10816 calls
                    // run left to right as Java evaluates arguments, so entityId is read first and
                    // must stay first here.
                    buffer.method_10804(payload.entityId);
                    buffer.method_10804(payload.animationId);
                },
                buffer -> new AnimationEventPayload(buffer.method_10816(), buffer.method_10816())
        );

        public static AnimationEventPayload of(int entityId, MovementAnimationType animationType) {
            // Sends the type's networkId rather than the enum itself, so the receiver has to map
            // that number back to the same MovementAnimationType.
            return new AnimationEventPayload(entityId, animationType.networkId());
        }

        @Override
        public class_8710.class_9154<AnimationEventPayload> method_56479() {
            return TYPE;
        }
    }
}
