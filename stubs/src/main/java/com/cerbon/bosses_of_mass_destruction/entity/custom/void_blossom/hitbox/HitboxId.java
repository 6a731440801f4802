// Stand-in for Bosses of Mass Destruction's HitboxId: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.entity.custom.void_blossom.hitbox;

public enum HitboxId {
    Idle,
    Spike,
    SpikeWave1,
    SpikeWave2,
    SpikeWave3,
    Spore,
    Petal;

    public byte getId() {
        return (byte) this.ordinal();
    }
}
