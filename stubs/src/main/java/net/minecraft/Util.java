// Stand-in for Minecraft 1.20.1's Util: only the members this mod calls.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class Util {
    public static final UUID f_137441_ = new UUID(0L, 0L);

    /** The list's last element. */
    public static <T> T m_137509_(List<T> list) {
        return list.get(list.size() - 1);
    }

    /** The function, computing each input's result once and keeping it. */
    public static <T, R> Function<T, R> m_143827_(Function<T, R> function) {
        Map<T, R> results = new ConcurrentHashMap<>();
        return input -> results.computeIfAbsent(input, function);
    }
}
