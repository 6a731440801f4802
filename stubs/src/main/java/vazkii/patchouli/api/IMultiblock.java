// Stand-in for Patchouli's IMultiblock: a book multiblock, its layers of characters and what each character matches.
package vazkii.patchouli.api;

import java.util.Map;

public record IMultiblock(String[][] pattern, Map<Character, IStateMatcher> matchers) {
}
