// Stand-in for Goety's MobsConfig: only the members this mod calls.
package com.Polarice3.Goety.config;

public class MobsConfig {
    public static class ServantsMasterImmune {
    }

    public static class ServantHealHalt {
    }

    public static class ServantRideAutonomous {
    }

    public static class RedstoneMonstrosityTexture {
    }

    public static class OwnerAttackCancel {
    }
}
