// Stand-in for Minecraft 1.20.1's NoteBlockInstrument: only the members this mod calls.
package net.minecraft.world.level.block.state.properties;

public enum NoteBlockInstrument {
    CUSTOM_HEAD;
}
