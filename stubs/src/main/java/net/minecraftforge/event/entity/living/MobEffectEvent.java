// Stand-in for Forge 1.20.1's MobEffectEvent: only the members this mod calls.
package net.minecraftforge.event.entity.living;

public class MobEffectEvent extends LivingEvent {
    public static class Added {
    }

    public static class Applicable {
    }

    public static class Expired {
    }

    public static class Remove {
    }
}
