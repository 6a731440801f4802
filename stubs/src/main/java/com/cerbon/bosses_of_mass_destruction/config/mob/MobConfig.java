// Stand-in for Bosses of Mass Destruction's MobConfig: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.config.mob;

public class MobConfig {
    public VoidBlossomConfig voidBlossomConfig = new VoidBlossomConfig();
    public LichConfig lichConfig = new LichConfig();
}
