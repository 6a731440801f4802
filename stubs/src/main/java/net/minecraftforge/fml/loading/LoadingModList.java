// Stand-in for Forge 1.20.1's LoadingModList: answers for the mod ids the host was started with.
package net.minecraftforge.fml.loading;

import net.minecraftforge.fml.ModList;

public class LoadingModList {
    private static final LoadingModList INSTANCE = new LoadingModList();

    public static LoadingModList get() {
        return INSTANCE;
    }

    /** A loaded mod's file, or null when no mod file has that id. */
    public ModFileInfo getModFileById(String modId) {
        return ModList.get().isLoaded(modId) ? new ModFileInfo(modId) : null;
    }

    public record ModFileInfo(String modId) {
    }
}
