// Stand-in for Minecraft 1.20.1's Registry: only the members this mod calls.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
    default Holder.Reference m_246971_(ResourceKey arg0) { return null; }

    default Optional m_203636_(int arg0) { return null; }
}
