// Stand-in for Forge 1.20.1's ChunkRenderTypeSet: only the members this mod calls.
package net.minecraftforge.client;

import java.util.Collections;
import java.util.Iterator;
import net.minecraft.client.renderer.RenderType;

/** The render types of a block model: none, in the stand-in. */
public final class ChunkRenderTypeSet implements Iterable<RenderType> {
    @Override
    public Iterator<RenderType> iterator() { return Collections.emptyIterator(); }
}
