// Stand-in for Bosses of Mass Destruction's ParticleFactories: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.particle;

import com.cerbon.cerbons_api.api.general.particle.ClientParticleBuilder;

public class ParticleFactories {
    public static ClientParticleBuilder cometTrail() {
        return new ClientParticleBuilder();
    }

    public static ClientParticleBuilder soulFlame() {
        return new ClientParticleBuilder();
    }
}
