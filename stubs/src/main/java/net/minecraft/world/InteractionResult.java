// Stand-in for Minecraft 1.20.1's InteractionResult: only the members this mod calls.
package net.minecraft.world;

public enum InteractionResult {
    FAIL,
    PASS,
    CONSUME,
    SUCCESS;

    /** SUCCESS on the client side, CONSUME on the server. */
    public static InteractionResult m_19078_(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }
}
