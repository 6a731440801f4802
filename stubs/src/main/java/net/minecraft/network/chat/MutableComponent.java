// Stand-in for Minecraft 1.20.1's MutableComponent: only the members this mod calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final StringBuilder text;

    MutableComponent(String text) {
        this.text = new StringBuilder(text);
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        text.append(sibling.m_130668_());
        return this;
    }

    @Override
    public String m_130668_() {
        return text.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent other && other.m_130668_().equals(m_130668_());
    }

    @Override
    public int hashCode() {
        return m_130668_().hashCode();
    }

    @Override
    public String toString() {
        return m_130668_();
    }
}
