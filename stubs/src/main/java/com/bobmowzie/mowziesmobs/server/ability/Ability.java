// Stand-in for Mowzie's Mobs' Ability: only the members this mod calls.
package com.bobmowzie.mowziesmobs.server.ability;

public class Ability {
}
