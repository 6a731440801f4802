// Stand-in for Patchouli's IStateMatcher: only the members this mod calls.
package vazkii.patchouli.api;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public interface IStateMatcher {
    BlockState getDisplayedState(long ticks);

    TriPredicate<BlockGetter, BlockPos, BlockState> getStatePredicate();
}
