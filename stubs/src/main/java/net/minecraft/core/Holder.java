// Stand-in for Minecraft 1.20.1's Holder: only the members this mod calls.
package net.minecraft.core;

import java.util.Optional;

public interface Holder<T> {
    public static class Reference {
    }

    default Optional m_203543_() { return null; }
}
