// Stand-in for Minecraft 1.20.1's IdMap: values with a numeric id each.
package net.minecraft.core;

public interface IdMap<T> extends Iterable<T> {
    /** The value's id, or -1. */
    int m_7447_(T value);
}
