// Stand-in for Goety's IAutoRideable: a marker for servants that a player can ride and that may
// steer themselves; the riding members this mod overrides come from Minecraft's entity classes.
package com.Polarice3.Goety.api.entities;

public interface IAutoRideable {
}
