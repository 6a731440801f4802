// Stand-in for Minecraft 1.20.1's Tag: only the members this mod calls.
package net.minecraft.nbt;

public interface Tag {
    byte getId();

    Tag m_6426_();

    String m_7916_();

    /** A rough size: the length of the tag's text. */
    default int m_263179_() {
        return m_7916_().length();
    }
}
