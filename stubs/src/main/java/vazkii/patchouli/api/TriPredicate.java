// Stand-in for Patchouli's TriPredicate: only the members this mod calls.
package vazkii.patchouli.api;

@FunctionalInterface
public interface TriPredicate<A, B, C> {
    boolean test(A a, B b, C c);
}
