package jalteza.jalteza.animation;

/**
 * The moves that play a player-model animation; each keeps a fixed network id for the animation
 * event packet.
 */
public enum MovementAnimationType {
    /**
     * These ids travel in packets, so renumbering breaks a client and server that disagree;
     * byNetworkId gives null for unknown ids.
     */
    DOUBLE_JUMP(0),
    DASH(1),
    ROLL(2),
    WALL_RUN(3);

    private final int networkId;

    MovementAnimationType(int networkId) {
        this.networkId = networkId;
    }

    public int networkId() {
        return networkId;
    }

    /**
     * Returns null for an id that no type has.
     */
    public static MovementAnimationType byNetworkId(int networkId) {
        for (MovementAnimationType type : values()) {
            if (type.networkId == networkId) {
                return type;
            }
        }
        return null;
    }
}
