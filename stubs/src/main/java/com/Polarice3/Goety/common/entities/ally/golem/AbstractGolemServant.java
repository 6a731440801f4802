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

    protected void method_5959() {}

    public void method_6007() {}

    public boolean method_6121(class_1297 target) { return false; }

    public void method_5711(byte id) {}

    protected class_3414 method_6011(class_1282 source) { return null; }

    protected class_3414 method_6002() { return null; }

    protected void method_5712(class_2338 pos, class_2680 state) {}

    public boolean method_18395(class_1309 target) { return false; }

    protected void m_7355_(BlockPos pos, BlockState state) {}
}
