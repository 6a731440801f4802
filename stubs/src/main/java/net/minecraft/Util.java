// Stand-in for Minecraft 1.20.1's Util: only the members this mod calls.
package net.minecraft;

import java.util.List;
import java.util.UUID;
import java.util.function.BiFunction;

public class Util {
    public static Object m_137509_(List arg0) { return null; }

    public static final UUID f_137441_ = new UUID(0L, 0L);

    public static BiFunction m_143827_(BiFunction arg0) { return null; }
}
