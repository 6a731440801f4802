// Stand-in for Twilight Forest's TFLootTables: only the members this mod calls.
package twilightforest.loot;

/** Only a mixin target here: the mod names the class and none of its members. */
public class TFLootTables {
}
