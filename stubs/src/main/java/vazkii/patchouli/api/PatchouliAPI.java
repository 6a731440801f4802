// Stand-in for Patchouli's PatchouliAPI: only the members this mod calls.
package vazkii.patchouli.api;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * A single shared registry of book multiblocks keyed by id, plus a builder that pairs pattern
 * characters with their matchers.
 */
public class PatchouliAPI {
    private static final IPatchouliAPI INSTANCE = new IPatchouliAPI();

    public static IPatchouliAPI get() {
        return INSTANCE;
    }

    /** The registry of book multiblocks. */
    public static class IPatchouliAPI {
        private final Map<ResourceLocation, IMultiblock> multiblocks = new LinkedHashMap<>();

        public IMultiblock registerMultiblock(ResourceLocation id, IMultiblock multiblock) {
            if (multiblocks.putIfAbsent(id, multiblock) != null) {
                throw new IllegalArgumentException("Multiblock " + id + " is already registered");
            }
            return multiblock;
        }

        public IMultiblock getMultiblock(ResourceLocation id) {
            return multiblocks.get(id);
        }

        /** A multiblock from its layers and the matcher of each character, given as character, matcher pairs. */
        public IMultiblock makeMultiblock(String[][] pattern, Object... targets) {
            if (targets.length % 2 == 1) {
                throw new IllegalArgumentException("Illegal argument length for targets array " + targets.length);
            }
            Map<Character, IStateMatcher> matchers = new HashMap<>();
            for (int i = 0; i < targets.length; i += 2) {
                matchers.put((Character) targets[i], (IStateMatcher) targets[i + 1]);
            }
            for (String[] layer : pattern) {
                for (String row : layer) {
                    for (char c : row.toCharArray()) {
                        if (c != '_' && c != ' ' && !matchers.containsKey(c)) {
                            throw new IllegalArgumentException("Character " + c + " has no mapping");
                        }
                    }
                }
            }
            return new IMultiblock(pattern, matchers);
        }
    }
}
