package com.privavan.goetybossservants;

import static org.junit.jupiter.api.Assertions.assertNull;

import com.privavan.goetybossservants.compat.PatchouliMolds;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;
import host.ModHost;
import java.util.Set;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import vazkii.patchouli.api.PatchouliAPI;

/** Without Patchouli the common setup registers no multiblock (a JVM of its own: the host starts once per JVM). */
class PatchouliAbsentTest {
    @BeforeAll
    static void start() throws Exception {
        ModHost.start(Set.of("meowhem"));
    }

    @Test
    void noMoldIsRegisteredWithoutPatchouli() {
        for (MonstrosityMaterial material : MonstrosityMaterial.values()) {
            assertNull(PatchouliAPI.get().getMultiblock(PatchouliMolds.id(material)));
        }
        assertNull(PatchouliAPI.get().getMultiblock(PatchouliMolds.MIRA));
    }
}
