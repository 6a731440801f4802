// Stand-in for Goety's AbstractGolemServant: only the members this mod calls.
package com.Polarice3.Goety.common.entities.ally.golem;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class AbstractGolemServant extends Summoned {
    public AbstractGolemServant(EntityType<? extends AbstractGolemServant> type, Level level) {
        super(type, level);
    }

    /**
     * Empty, so no step sound plays, where the Entity method it overrides plays the block's step
     * sound.
     */
    protected void m_7355_(BlockPos pos, BlockState state) {}
}
