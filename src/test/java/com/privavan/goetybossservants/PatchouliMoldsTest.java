/*
 * Starts the host with Patchouli as its only optional mod. For every monstrosity material, the
 * test rebuilds in one shared level the multiblock registered under that material's id, around a
 * core of its own. It then asks MaterialMonstrosityMold.findMaterial at that core and expects the
 * same material back. At the end it checks that no Mira mold is registered.
 */
package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privavan.goetybossservants.compat.PatchouliMolds;
import com.privavan.goetybossservants.construct.MaterialMonstrosityMold;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;
import host.ModHost;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import vazkii.patchouli.api.IMultiblock;
import vazkii.patchouli.api.PatchouliAPI;

/** With Patchouli loaded, the common setup registers each mold as a book multiblock. */
class PatchouliMoldsTest {
    @BeforeAll
    static void start() throws Exception {
        // Only Patchouli is named here, so the Mira mold, which the last assertion says needs
        // Meowhem, must stay unregistered.
        ModHost.start(Set.of("patchouli"));
    }

    @Test
    void buildingWhatEachMoldsMultiblockShowsMakesThatMaterialsMold() {
        ServerLevel level = new ServerLevel();
        for (MonstrosityMaterial material : MonstrosityMaterial.values()) {
            IMultiblock multiblock = PatchouliAPI.get().getMultiblock(PatchouliMolds.id(material));
            // Cores sit 30 blocks apart along x: ordinal 0 at x 0, ordinal 2 at x 60. Each
            // footprint spans core x - 7 to x + 7, so no two molds in the shared level overlap.
            BlockPos core = new BlockPos(material.ordinal() * 30, 64, 0);
            // The top layer stands at the core's height, rows run along x and columns along z.
            for (int y = 0; y < 2; y++) {
                for (int x = 0; x < 15; x++) {
                    for (int z = 0; z < 15; z++) {
                        // The pattern is indexed by layer, then row, then column. For x and z from
                        // 0 to 14, the offsets x - 7 and z - 7 run from -7 to 7, which centres the
                        // 15 by 15 grid on the core.
                        char cell = multiblock.pattern()[y][x].charAt(z);
                        // '_' cells are left as they are. Any other character is looked up in the
                        // matchers for the state to place.
                        if (cell != '_') {
                            level.m_46597_(core.m_7918_(x - 7, -y, z - 7), multiblock.matchers().get(cell).getDisplayedState(0));
                        }
                    }
                }
            }
            // findMaterial is given only the core position, so it must work out the whole mold
            // from the centre cell at row 7, column 7 of layer 0.
            assertEquals(material, MaterialMonstrosityMold.findMaterial(level, core));
        }
        assertNull(PatchouliAPI.get().getMultiblock(PatchouliMolds.MIRA), "the Mira mold needs Meowhem");
    }
}
