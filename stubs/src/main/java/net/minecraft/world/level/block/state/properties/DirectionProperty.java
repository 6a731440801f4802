// Stand-in for Minecraft 1.20.1's DirectionProperty: only the members this mod calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import net.minecraft.core.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
    protected DirectionProperty(String name, Collection<Direction> values) {
        super(name, values);
    }
}
