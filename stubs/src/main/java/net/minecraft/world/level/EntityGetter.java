// Stand-in for Minecraft 1.20.1's EntityGetter: only the members this mod calls.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    default List m_6907_() { return null; }

    default List m_6443_(Class arg0, AABB arg1, Predicate arg2) { return null; }
}
