// Stand-in for Bosses of Mass Destruction's BMDEntities: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity;

import com.cerbon.bosses_of_mass_destruction.config.mob.MobConfig;

public class BMDEntities {
    public static final MobConfig mobConfig = new MobConfig();
}
