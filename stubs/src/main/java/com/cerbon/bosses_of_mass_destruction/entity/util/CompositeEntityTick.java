// Stand-in for Bosses of Mass Destruction's CompositeEntityTick: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.util;

public class CompositeEntityTick implements IEntityTick {
    public CompositeEntityTick(IEntityTick... ticks) {
    }
}
