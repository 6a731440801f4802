// Stand-in for Minecraft 1.20.1's Component: only the members this mod calls.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        StringBuilder text = new StringBuilder(key);
        for (Object arg : args) {
            text.append(' ').append(arg instanceof Component component ? component.getString() : arg);
        }
        return new MutableComponent(text.toString());
    }

    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }

    default MutableComponent m_6881_() {
        return new MutableComponent(getString());
    }

    /** The plain text: a translatable component shows its key and arguments. */
    String getString();
}
