// Stand-in for Mowzie's Mobs' ConfigHandler: only the members this mod calls.
package com.bobmowzie.mowziesmobs.server.config;

public class ConfigHandler {
    public static class CombatConfig {
    }
}
