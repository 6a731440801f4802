// Stand-in for Bosses of Mass Destruction's IEntityTick: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.util;

public interface IEntityTick {
}
