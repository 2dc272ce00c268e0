// Stand-in for Minecraft 1.20.1's InteractionResult.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

    /** True when the action was done (success or consume). */
    public boolean m_19077_() {
        return this == SUCCESS || this == CONSUME;
    }

    /** Success on the client, consume on the server. */
    public static InteractionResult sidedSuccess(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }
}
