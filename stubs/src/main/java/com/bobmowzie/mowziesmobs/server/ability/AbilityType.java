// Stand-in for Mowzie's Mobs' AbilityType: only the members this mod calls.
package com.bobmowzie.mowziesmobs.server.ability;

public class AbilityType {
}
