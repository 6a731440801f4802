// Stand-in for Knight Quest's KQConfigValues: only the members this mod calls.
package dev.xylonity.knightquest.config.values;

public class KQConfigValues {
    public static int DARKNESS_ATTACK_MIN_TIME;
    public static int DARKNESS_ATTACK_MAX_TIME;
    public static int FIRE_ATTACK_MIN_TIME;
    public static int FIRE_ATTACK_MAX_TIME;
    public static int CLONE_EXPLOSION_FREEZE_TICKS;
}
