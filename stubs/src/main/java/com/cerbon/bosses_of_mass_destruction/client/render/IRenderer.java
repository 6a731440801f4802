// Stand-in for Bosses of Mass Destruction's IRenderer: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.client.render;

/** A part a SimpleLivingGeoRenderer draws besides the model; the mod only hands these over. */
public interface IRenderer<T> {
}
