// Stand-in for Bosses of Mass Destruction's IBoneLight: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.client.render;

/** Lights single bones of a SimpleLivingGeoRenderer's model; the mod only hands these over. */
public interface IBoneLight {
}
