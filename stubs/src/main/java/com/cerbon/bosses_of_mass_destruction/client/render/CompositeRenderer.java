// Stand-in for Bosses of Mass Destruction's CompositeRenderer: only the members this mod calls.
package com.cerbon.bosses_of_mass_destruction.client.render;

public class CompositeRenderer<T> implements IRenderer<T> {
    @SafeVarargs
    public CompositeRenderer(IRenderer<T>... renderers) {
    }
}
