// Stand-in for Minecraft 1.20.1's UseOnContext: only the members this mod calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A player's use of an item on a block face. */
public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos clickedPos;
    private final Direction clickedFace;

    public UseOnContext(Level level, Player player, InteractionHand hand, BlockPos clickedPos, Direction clickedFace) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.clickedPos = clickedPos;
        this.clickedFace = clickedFace;
    }

    public BlockPos m_8083_() {
        return clickedPos;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public Direction m_43719_() {
        return clickedFace;
    }

    public Level m_43725_() {
        return level;
    }

    public Player m_43723_() {
        return player;
    }

    /**
     * This stub reads the hand's item on each call, so a null player throws; the game's context
     * keeps the stack it was given when made.
     */
    public ItemStack m_43722_() {
        return player.m_21120_(hand);
    }

    public Direction m_8125_() {
        return player == null ? Direction.NORTH : Direction.m_122364_(player.m_146908_());
    }

    public float m_7074_() {
        return player == null ? 0.0F : player.m_146908_();
    }
}
